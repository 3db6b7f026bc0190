/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: chat rooms, kept in memory
 * within this process.
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

/**
 * An account present in a chat room, with its role and when it came in.
 */
public class ChatRoomMember {
    private final MemberType memberType;
    private final long enterTime;

    public ChatRoomMember(MemberType memberType, long enterTime) {
        this.memberType = memberType;
        this.enterTime = enterTime;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public long getEnterTime() {
        return enterTime;
    }
}
