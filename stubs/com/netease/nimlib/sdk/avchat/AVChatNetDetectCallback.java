/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat;

/**
 * Result of a network check: its id, a code (200 = done), packet loss in percent, the largest,
 * smallest and mean round trip and its deviation in milliseconds, and a description.
 */
public interface AVChatNetDetectCallback {
    void onDetectResult(String id, int code, int loss, int rttMax, int rttMin, int rttAvg,
                        int mdev, String info);
}
