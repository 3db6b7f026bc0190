/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * The record of a finished call, as a message of the conversation; no call takes place here, so
 * none is written.
 */
public class AVChatAttachment implements MsgAttachment, Serializable {
    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
