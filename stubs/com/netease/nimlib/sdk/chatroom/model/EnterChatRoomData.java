/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: chat rooms, kept in memory
 * within this process.
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/**
 * What entering a chat room takes: the room, and extra fields the members see in the "member
 * came in" notification.
 */
public class EnterChatRoomData {
    private final String roomId;
    private Map<String, Object> extension;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
