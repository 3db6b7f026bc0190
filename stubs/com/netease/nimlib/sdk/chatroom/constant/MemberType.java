/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: chat rooms, kept in memory
 * within this process.
 */
package com.netease.nimlib.sdk.chatroom.constant;

/**
 * Role of a chat room member; whoever enters here is a normal member, as the client has no way
 * to appoint an admin.
 */
public enum MemberType {
    ADMIN, NORMAL
}
