/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * State of a message: being sent, sent, not sent, and for received ones unread or read.
 */
public enum MsgStatusEnum {
    sending, success, fail, unread, read
}
