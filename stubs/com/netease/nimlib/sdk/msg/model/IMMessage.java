/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * One message of a conversation. Messages are made with {@code MessageBuilder}; the setters let
 * the app (or a test) shape one, e.g. a received message to save with
 * {@code MsgService.saveMessageToLocal}.
 */
public interface IMMessage extends Serializable {
    /** Identifies the message on this device. */
    String getUuid();

    /** Number the server gave the message; 0 until it is sent or saved. */
    long getServerId();

    /** The peer account, team or chat room the message belongs to. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    void setFromAccount(String account);

    MsgTypeEnum getMsgType();

    MsgDirectionEnum getDirect();

    void setDirect(MsgDirectionEnum direct);

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    AttachStatusEnum getAttachStatus();

    void setAttachStatus(AttachStatusEnum status);

    String getContent();

    void setContent(String content);

    MsgAttachment getAttachment();

    /** The attachment's JSON form, or null without one. */
    String getAttachStr();

    /** When the message was made, in milliseconds. */
    long getTime();

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);
}
