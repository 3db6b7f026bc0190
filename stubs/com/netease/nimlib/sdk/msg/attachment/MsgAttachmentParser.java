/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.attachment;

/**
 * Turns the JSON form of an app-defined (custom) attachment back into an attachment; the app
 * registers one with {@code MsgService.registerCustomAttachmentParser}.
 */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
