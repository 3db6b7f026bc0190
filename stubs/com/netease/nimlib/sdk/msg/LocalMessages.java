/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory message store behind {@link MsgService} and {@link MsgServiceObserve}: the
 * conversations of each signed-in account, their messages in the order kept and their unread
 * counts. There is no peer and no server, so a sent message only lands in its own conversation;
 * nothing is received unless the app (or a test) saves a message whose direction is In. Results
 * and events reach the app on the main thread.
 */
public final class LocalMessages implements MsgService, MsgServiceObserve {
    public static final LocalMessages INSTANCE = new LocalMessages();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Conversations per account, keyed by session type and id. */
    private final Map<String, Map<String, Session>> accounts = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private MsgAttachmentParser customParser;
    private String chattingKey;
    private long lastServerId;

    private LocalMessages() {
    }

    /**
     * Drops every conversation and observer, as when the client starts afresh.
     */
    public static void reset() {
        INSTANCE.accounts.clear();
        INSTANCE.receiveObservers.clear();
        INSTANCE.statusObservers.clear();
        INSTANCE.recentObservers.clear();
        INSTANCE.chattingKey = null;
    }

    /**
     * Turns the JSON form of a custom attachment back into one with the registered parser; null
     * without a parser.
     */
    public static MsgAttachment parseCustomAttachment(String json) {
        return INSTANCE.customParser == null ? null : INSTANCE.customParser.parse(json);
    }

    /**
     * Once signed in, sending always succeeds on a later main-loop turn, with a server id counted
     * up in this process. The NIM SDK instead takes both the outcome and the server id from its
     * server, and can fail when the connection is lost.
     */
    @Override
    public AbortableFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        final AbortableFuture<Void> future = new AbortableFuture<>();
        final String account = NIMClient.getAccount();
        message.setStatus(MsgStatusEnum.sending);
        if (account == null) {
            message.setStatus(MsgStatusEnum.fail);
            report(statusObservers, message);
            complete(future, ResponseCode.RES_TIMEOUT);
            return future;
        }
        message.setFromAccount(account);
        if (!resend || find(message) == null) {
            keep(message);
        }
        report(statusObservers, message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((LocalMessage) message).setServerId(++lastServerId);
                message.setStatus(MsgStatusEnum.success);
                report(statusObservers, message);
                reportRecent(message);
                future.succeed(null);
            }
        });
        return future;
    }

    @Override
    public AbortableFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        AbortableFuture<Void> future = new AbortableFuture<>();
        String account = NIMClient.getAccount();
        if (account == null) {
            complete(future, ResponseCode.RES_EUNAUTHORIZED);
            return future;
        }
        boolean received = message.getDirect() == MsgDirectionEnum.In;
        if (message.getStatus() == MsgStatusEnum.sending) {
            message.setStatus(received ? MsgStatusEnum.unread : MsgStatusEnum.success);
        }
        ((LocalMessage) message).setServerId(++lastServerId);
        Session session = keep(message);
        if (session != null && received && !key(message).equals(chattingKey)
                && (message.getConfig() == null || message.getConfig().enableUnreadCount)) {
            session.unread++;
        }
        if (notify) {
            if (received) {
                report(receiveObservers, Collections.singletonList(message));
            } else {
                report(statusObservers, message);
            }
            reportRecent(message);
        }
        complete(future, 0);
        return future;
    }

    /**
     * Only messages kept in memory by this process are searched, so nothing outlives it, whereas
     * the NIM SDK also keeps its messages in a local database across launches.
     */
    @Override
    public AbortableFuture<List<IMMessage>> queryMessageList(String sessionId,
                                                             SessionTypeEnum sessionType,
                                                             long time, int limit) {
        final AbortableFuture<List<IMMessage>> future = new AbortableFuture<>();
        final List<IMMessage> result = new ArrayList<>();
        Session session = sessions().get(sessionType.name() + "/" + sessionId);
        if (session != null) {
            for (IMMessage message : session.messages) {
                if (time <= 0 || message.getTime() < time) {
                    result.add(message);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                future.succeed(new ArrayList<>(
                        result.subList(Math.max(0, result.size() - limit), result.size())));
            }
        });
        return future;
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        Session session = find(message);
        if (session != null) {
            session.remove(message.getUuid());
            reportRecent(message);
        }
    }

    /**
     * Any successful outgoing message that is still kept can be revoked here, however old it is,
     * and no other side is told. The NIM SDK's server instead refuses a revoke once its time
     * window has passed, and it notifies the other side.
     */
    @Override
    public AbortableFuture<Void> revokeMessage(IMMessage message) {
        AbortableFuture<Void> future = new AbortableFuture<>();
        Session session = find(message);
        if (session == null) {
            complete(future, ResponseCode.RES_NOT_FOUND);
        } else if (message.getDirect() != MsgDirectionEnum.Out
                || message.getStatus() != MsgStatusEnum.success) {
            complete(future, ResponseCode.RES_FORBIDDEN);
        } else {
            session.remove(message.getUuid());
            reportRecent(message);
            complete(future, 0);
        }
        return future;
    }

    /**
     * Files stay on this device, so fetching an attachment only checks that its file is there.
     */
    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        AbortableFuture<Void> future = new AbortableFuture<>();
        MsgAttachment attachment = message.getAttachment();
        boolean present = attachment instanceof FileAttachment
                && new File(((FileAttachment) attachment).getPath()).exists();
        message.setAttachStatus(present ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        report(statusObservers, message);
        complete(future, present ? 0 : ResponseCode.RES_NOT_FOUND);
        return future;
    }

    @Override
    public AbortableFuture<List<RecentContact>> queryRecentContacts() {
        final AbortableFuture<List<RecentContact>> future = new AbortableFuture<>();
        final List<RecentContact> result = recentContacts();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                future.succeed(result);
            }
        });
        return future;
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        for (Session session : sessions().values()) {
            total += session.unread;
        }
        return total;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        Session session = sessions().get(sessionType.name() + "/" + account);
        if (session != null && session.unread > 0) {
            session.unread = 0;
            if (session.latest != null) {
                report(recentObservers, Collections.<RecentContact>singletonList(session));
            }
        }
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingKey = account == null ? null : sessionType.name() + "/" + account;
        if (account != null) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        customParser = parser;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer,
                                    boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private static <T> void report(final List<Observer<T>> observers, final T event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : new ArrayList<>(observers)) {
                    observer.onEvent(event);
                }
            }
        });
    }

    private static <T> void complete(final AbortableFuture<T> future, final int failCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failCode == 0) {
                    future.succeed(null);
                } else {
                    future.fail(failCode);
                }
            }
        });
    }

    private void reportRecent(IMMessage message) {
        Session session = sessions().get(key(message));
        if (session != null && session.latest != null) {
            report(recentObservers, Collections.<RecentContact>singletonList(session));
        }
    }

    private static String key(IMMessage message) {
        return message.getSessionType().name() + "/" + message.getSessionId();
    }

    /**
     * The signed-in account's conversations (none while signed out).
     */
    private Map<String, Session> sessions() {
        String account = NIMClient.getAccount();
        if (account == null) {
            return new HashMap<>();
        }
        Map<String, Session> sessions = accounts.get(account);
        if (sessions == null) {
            sessions = new HashMap<>();
            accounts.put(account, sessions);
        }
        return sessions;
    }

    /**
     * Adds the message to its conversation, unless its config turns history off.
     */
    private Session keep(IMMessage message) {
        if (message.getConfig() != null && !message.getConfig().enableHistory) {
            return null;
        }
        Map<String, Session> sessions = sessions();
        Session session = sessions.get(key(message));
        if (session == null) {
            session = new Session(message.getSessionId(), message.getSessionType());
            sessions.put(key(message), session);
        }
        session.messages.add(message);
        session.latest = message;
        return session;
    }

    /**
     * The conversation that holds this message, or null.
     */
    private Session find(IMMessage message) {
        Session session = sessions().get(key(message));
        if (session == null) {
            return null;
        }
        for (IMMessage kept : session.messages) {
            if (kept.getUuid().equals(message.getUuid())) {
                return session;
            }
        }
        return null;
    }

    private List<RecentContact> recentContacts() {
        List<RecentContact> result = new ArrayList<>();
        for (Session session : sessions().values()) {
            if (session.latest != null) {
                result.add(session);
            }
        }
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    /**
     * One conversation; as a recent contact it shows its latest message.
     */
    private static final class Session implements RecentContact {
        final String contactId;
        final SessionTypeEnum sessionType;
        final List<IMMessage> messages = new ArrayList<>();
        IMMessage latest;
        int unread;

        Session(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        void remove(String uuid) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getUuid().equals(uuid)) {
                    messages.remove(i);
                    break;
                }
            }
            latest = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getRecentMessageId() {
            return latest.getUuid();
        }

        @Override
        public String getFromAccount() {
            return latest.getFromAccount();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return latest.getMsgType();
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return latest.getStatus();
        }

        @Override
        public String getContent() {
            return latest.getContent();
        }

        @Override
        public MsgAttachment getAttachment() {
            return latest.getAttachment();
        }

        @Override
        public long getTime() {
            return latest.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }
}
