/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.attachment;

/**
 * What a non-text message carries. Its JSON form is what travels with the message and what a
 * {@link MsgAttachmentParser} turns back into an attachment.
 */
public interface MsgAttachment {
    String toJson(boolean send);
}
