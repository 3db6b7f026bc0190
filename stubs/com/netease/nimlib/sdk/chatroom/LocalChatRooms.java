/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: chat rooms, kept in memory
 * within this process.
 */
package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat rooms behind {@link ChatRoomService} and {@link ChatRoomServiceObserver}: each room's
 * present members and the messages sent to it, within this process. Coming in is announced to
 * the room as a notification message; only the account of this client is ever present, so
 * nobody else's messages arrive and nobody puts it out. Results and events reach the app on the
 * main thread.
 */
public final class LocalChatRooms implements ChatRoomService, ChatRoomServiceObserver {
    public static final LocalChatRooms INSTANCE = new LocalChatRooms();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Map<String, Room> rooms = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> receiveObservers = new ArrayList<>();

    private LocalChatRooms() {
    }

    /**
     * Drops every room and observer, as when the client starts afresh.
     */
    public static void reset() {
        INSTANCE.rooms.clear();
        INSTANCE.receiveObservers.clear();
    }

    /**
     * Entering only adds this account to a room kept in this process, so no other client learns of
     * it. Unlike the NIM SDK, which connects to the room's server and can fail there, this can
     * fail only while signed out.
     */
    @Override
    public AbortableFuture<Void> enterChatRoom(EnterChatRoomData data) {
        AbortableFuture<Void> future = new AbortableFuture<>();
        String account = NIMClient.getAccount();
        if (account == null) {
            complete(future, ResponseCode.RES_TIMEOUT, null);
            return future;
        }
        Room room = rooms.get(data.getRoomId());
        if (room == null) {
            room = new Room();
            rooms.put(data.getRoomId(), room);
        }
        room.members.remove(account);
        room.members.put(account,
                new ChatRoomMember(MemberType.NORMAL, System.currentTimeMillis()));
        final ChatRoomMessage notice = notice(data.getRoomId(), account,
                NotificationType.ChatRoomMemberIn, data.getExtension());
        room.history.add(notice);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<ChatRoomMessage> arrived = Collections.singletonList(notice);
                for (Observer<List<ChatRoomMessage>> observer : new ArrayList<>(receiveObservers)) {
                    observer.onEvent(arrived);
                }
            }
        });
        complete(future, 0, null);
        return future;
    }

    /**
     * Leaving is only written into the room's history and reported to no observer, whereas the NIM
     * SDK's server tells the members still present.
     */
    @Override
    public void exitChatRoom(String roomId) {
        Room room = rooms.get(roomId);
        String account = NIMClient.getAccount();
        if (room != null && room.members.remove(account) != null) {
            room.history.add(notice(roomId, account, NotificationType.ChatRoomMemberExit, null));
        }
    }

    /**
     * A sent message is only appended to the room's history, so no other client ever sees it,
     * whereas the NIM SDK delivers it through the server to every member present.
     */
    @Override
    public AbortableFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        AbortableFuture<Void> future = new AbortableFuture<>();
        String account = NIMClient.getAccount();
        Room room = rooms.get(message.getSessionId());
        if (account == null) {
            message.setStatus(MsgStatusEnum.fail);
            complete(future, ResponseCode.RES_TIMEOUT, null);
        } else if (room == null || !room.members.containsKey(account)) {
            message.setStatus(MsgStatusEnum.fail);
            complete(future, ResponseCode.RES_FORBIDDEN, null);
        } else {
            message.setFromAccount(account);
            message.setStatus(MsgStatusEnum.success);
            room.history.add(message);
            complete(future, 0, null);
        }
        return future;
    }

    @Override
    public AbortableFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId,
                                                                  MemberQueryType type,
                                                                  long time, int limit) {
        AbortableFuture<List<ChatRoomMember>> future = new AbortableFuture<>();
        List<ChatRoomMember> result = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null) {
            List<ChatRoomMember> members = new ArrayList<>(room.members.values());
            for (int i = members.size() - 1; i >= 0 && result.size() < limit; i--) {
                if (time <= 0 || members.get(i).getEnterTime() < time) {
                    result.add(members.get(i));
                }
            }
        }
        complete(future, 0, result);
        return future;
    }

    @Override
    public AbortableFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long time,
                                                                     int limit) {
        AbortableFuture<List<ChatRoomMessage>> future = new AbortableFuture<>();
        List<ChatRoomMessage> result = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null) {
            for (int i = room.history.size() - 1; i >= 0 && result.size() < limit; i--) {
                if (room.history.get(i).getTime() < time) {
                    result.add(room.history.get(i));
                }
            }
        }
        complete(future, 0, result);
        return future;
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            receiveObservers.add(observer);
        } else {
            receiveObservers.remove(observer);
        }
    }

    /**
     * Nobody here can put the account out of a room, so this observer is never told anything and
     * is not kept.
     */
    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
    }

    private static ChatRoomMessage notice(String roomId, String account, NotificationType type,
                                          Map<String, Object> extension) {
        ChatRoomMessage notice = new ChatRoomMessage(roomId, MsgTypeEnum.notification,
                new ChatRoomNotificationAttachment(type,
                        extension != null ? extension : new HashMap<String, Object>()));
        notice.setFromAccount(account);
        notice.setStatus(MsgStatusEnum.success);
        return notice;
    }

    private static <T> void complete(final AbortableFuture<T> future, final int failCode,
                                     final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failCode == 0) {
                    future.succeed(result);
                } else {
                    future.fail(failCode);
                }
            }
        });
    }

    /**
     * One room: who is in it, in the order they came, and what was sent to it.
     */
    private static final class Room {
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
    }
}
