/*
 * Stand-in for NetEase NRTC, the media engine under the NIM audio/video chat, which no registry
 * serves: it lets the code run on a device without camera or media engine (no frames flow).
 */
package com.netease.nrtc.sdk.video;

/**
 * A captured video frame; the stand-in captures none.
 */
public class VideoFrame {
}
