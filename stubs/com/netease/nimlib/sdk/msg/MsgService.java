/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Sends, keeps, finds and removes the signed-in account's messages, and keeps its recent
 * conversations with their unread counts.
 */
public interface MsgService {
    /**
     * Sends a message; with {@code resend} a message that failed before is sent again.
     */
    AbortableFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * Keeps a message without sending it. With {@code notify}, a received message (direction In)
     * is reported as arriving and an own message as a status change.
     */
    AbortableFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    /**
     * Up to {@code limit} of the conversation's messages made before {@code time} (0 = now),
     * oldest first.
     */
    AbortableFuture<List<IMMessage>> queryMessageList(String sessionId, SessionTypeEnum sessionType,
                                                      long time, int limit);

    void deleteChattingHistory(IMMessage message);

    /**
     * Takes back an own message that was sent.
     */
    AbortableFuture<Void> revokeMessage(IMMessage message);

    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    /**
     * The conversations, latest first.
     */
    AbortableFuture<List<RecentContact>> queryRecentContacts();

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /**
     * The conversation on screen: it is read at once and received messages add no unread count to
     * it. Null for none.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
