/*
 * Stand-in for NetEase NRTC, the media engine under the NIM audio/video chat, which no registry
 * serves: it lets the code run on a device without camera or media engine (no frames flow).
 */
package com.netease.nrtc.sdk.common;

/**
 * How a captured frame is to be filtered; the stand-in captures no frames, so none is made.
 */
public class VideoFilterParameter {
}
