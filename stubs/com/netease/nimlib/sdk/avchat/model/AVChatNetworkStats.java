/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat.model;

/**
 * Network figures of one member of the room; the stand-in measures none, so none is made.
 */
public class AVChatNetworkStats {
}
