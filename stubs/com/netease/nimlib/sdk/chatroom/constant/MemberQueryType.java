/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: chat rooms, kept in memory
 * within this process.
 */
package com.netease.nimlib.sdk.chatroom.constant;

/**
 * Which members of a chat room to list: those present in it.
 */
public enum MemberQueryType {
    NORMAL
}
