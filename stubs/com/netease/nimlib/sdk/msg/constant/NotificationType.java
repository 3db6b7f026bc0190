/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * Events a notification message reports.
 */
public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit
}
