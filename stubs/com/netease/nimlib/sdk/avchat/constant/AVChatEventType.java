/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat.constant;

/**
 * How the called party answered a call.
 */
public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ACK_BUSY
}
