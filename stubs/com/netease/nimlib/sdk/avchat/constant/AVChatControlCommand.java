/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat.constant;

/**
 * The control commands the other side of a call sends.
 */
public final class AVChatControlCommand {
    /** The other side switched the call from voice only to video. */
    public static final byte SWITCH_AUDIO_TO_VIDEO = 1;
    /** The other side switched the call from video to voice only. */
    public static final byte SWITCH_VIDEO_TO_AUDIO = 2;

    private AVChatControlCommand() {
    }
}
