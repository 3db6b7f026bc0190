/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat.video;

/**
 * Feeds camera frames to the chat. The stand-in has no camera, so it captures nothing.
 */
public class AVChatCameraCapturer {
    AVChatCameraCapturer() {
    }
}
