/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: chat rooms, kept in memory
 * within this process.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import java.util.List;

/**
 * Enters and leaves chat rooms, sends to them and reads their members and past messages.
 */
public interface ChatRoomService {
    AbortableFuture<Void> enterChatRoom(EnterChatRoomData data);

    void exitChatRoom(String roomId);

    AbortableFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);

    /**
     * Up to {@code limit} members that came in before {@code time} (0 = now), latest first.
     */
    AbortableFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type,
                                                           long time, int limit);

    /**
     * Up to {@code limit} messages sent before {@code time}, latest first.
     */
    AbortableFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long time, int limit);
}
