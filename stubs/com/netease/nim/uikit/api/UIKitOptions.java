/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.api;

/**
 * Switches of the UI kit's behaviour.
 */
public class UIKitOptions {
    /** When true, playing a voice message does not go on to the next unread one. */
    public boolean disableAutoPlayNextAudio;
}
