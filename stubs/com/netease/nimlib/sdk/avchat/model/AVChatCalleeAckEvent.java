/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

/**
 * The called party's answer to a call.
 */
public class AVChatCalleeAckEvent {
    private final AVChatEventType event;

    public AVChatCalleeAckEvent(AVChatEventType event) {
        this.event = event;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
