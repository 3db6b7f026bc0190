/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat.model;

/**
 * A control command the other side of a call sent (see AVChatControlCommand).
 */
public class AVChatControlEvent {
    private final byte controlCommand;

    public AVChatControlEvent(byte controlCommand) {
        this.controlCommand = controlCommand;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
