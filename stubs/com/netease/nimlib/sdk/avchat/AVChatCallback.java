/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * How an audio/video chat request ended.
 */
public interface AVChatCallback<T> extends RequestCallback<T> {
}
