/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat.model;

/**
 * A block of audio samples handed to a frame filter; the stand-in captures no audio, so none is
 * made.
 */
public class AVChatAudioFrame {
}
