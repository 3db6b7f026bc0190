/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: chat rooms, kept in memory
 * within this process.
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.LocalMessage;

import java.util.Map;

/**
 * A message of a chat room, with the extra fields its sender attached for everyone to read.
 */
public class ChatRoomMessage extends LocalMessage {
    private Map<String, Object> remoteExtension;

    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, MsgAttachment attachment) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, attachment);
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
