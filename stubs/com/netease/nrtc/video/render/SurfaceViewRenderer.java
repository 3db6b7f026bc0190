/*
 * Stand-in for NetEase NRTC, the media engine under the NIM audio/video chat, which no registry
 * serves: it lets the code run on a device without camera or media engine (no frames flow).
 */
package com.netease.nrtc.video.render;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A surface that shows one member's video; with no frames flowing it stays empty.
 */
public class SurfaceViewRenderer extends SurfaceView {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }
}
