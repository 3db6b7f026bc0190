/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat.video;

/**
 * Makes camera capturers.
 */
public class AVChatVideoCapturerFactory {

    /**
     * A capturer on the camera2 API; its two flags only tune how frames would be taken, which
     * never happens here.
     */
    public static AVChatCameraCapturer createCamera2Capturer(boolean first, boolean second) {
        return new AVChatCameraCapturer();
    }
}
