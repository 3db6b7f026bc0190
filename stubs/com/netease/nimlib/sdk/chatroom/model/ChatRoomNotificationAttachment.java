/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: chat rooms, kept in memory
 * within this process.
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.Map;

/**
 * A chat room event (a member came in or left) with the extra fields that member entered with.
 */
public class ChatRoomNotificationAttachment extends NotificationAttachment {
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, Map<String, Object> extension) {
        super(type);
        this.extension = extension;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
