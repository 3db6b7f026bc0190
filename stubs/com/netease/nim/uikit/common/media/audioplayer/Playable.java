/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.common.media.audioplayer;

/**
 * Something the audio control can play: a sound file and its length in milliseconds.
 */
public interface Playable {
    long getDuration();

    String getPath();
}
