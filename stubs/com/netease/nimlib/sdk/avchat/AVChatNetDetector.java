/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Checks the network towards the media servers. There are none here to probe, so the check
 * ends at once having lost nothing and waited for nothing.
 */
public class AVChatNetDetector {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void startNetDetect(int type, final AVChatNetDetectCallback callback) {
        final String id = UUID.randomUUID().toString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDetectResult(id, 200, 0, 0, 0, 0, 0, "");
            }
        });
    }
}
