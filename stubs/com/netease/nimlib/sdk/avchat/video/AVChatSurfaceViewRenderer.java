/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;

import com.netease.nrtc.video.render.SurfaceViewRenderer;

/**
 * The chat's own video surface; with no frames flowing it stays empty.
 */
public class AVChatSurfaceViewRenderer extends SurfaceViewRenderer {
    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
