/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.LocalChatRooms;
import com.netease.nimlib.sdk.msg.LocalMessages;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the IM client: its services, its online state and its notification switches.
 * Results and events reach the app on the main thread, as the SDK delivers them.
 */
public class NIMClient {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static StatusCode status = StatusCode.UNLOGIN;
    private static LoginInfo loginInfo;
    private static boolean notificationEnabled = true;
    private static StatusBarNotificationConfig notificationConfig;
    private static Context appContext;

    /**
     * Starts the client; with a stored account it signs in again at once. Messages, chat rooms and
     * calls kept from an earlier start are dropped.
     */
    public static void init(Context context, LoginInfo autoLogin) {
        appContext = context.getApplicationContext();
        LocalMessages.reset();
        LocalChatRooms.reset();
        AVChatManager.reset();
        statusObservers.clear();
        status = StatusCode.UNLOGIN;
        loginInfo = null;
        if (autoLogin != null) {
            AUTH.login(autoLogin);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) {
            return (T) AUTH;
        }
        if (service == AuthServiceObserver.class) {
            return (T) AUTH_OBSERVER;
        }
        if (service == MsgService.class || service == MsgServiceObserve.class) {
            return (T) LocalMessages.INSTANCE;
        }
        if (service == ChatRoomService.class || service == ChatRoomServiceObserver.class) {
            return (T) LocalChatRooms.INSTANCE;
        }
        throw new IllegalArgumentException("no IM service " + service.getName());
    }

    /**
     * The application context the client was started with (the UI kit hands it out).
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * The signed-in account, or null while the client is not signed in.
     */
    public static String getAccount() {
        return status == StatusCode.LOGINED ? loginInfo.getAccount() : null;
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    private static void setStatus(StatusCode newStatus) {
        status = newStatus;
        for (Observer<StatusCode> observer : new ArrayList<>(statusObservers)) {
            observer.onEvent(newStatus);
        }
    }

    private static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            final AbortableFuture<LoginInfo> future = new AbortableFuture<>();
            setStatus(StatusCode.LOGINING);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (future.isAborted()) {
                        setStatus(StatusCode.UNLOGIN);
                    } else if (info.getAccount() == null || info.getAccount().isEmpty()
                            || info.getToken() == null || info.getToken().isEmpty()) {
                        setStatus(StatusCode.UNLOGIN);
                        future.fail(ResponseCode.RES_EUNAUTHORIZED);
                    } else {
                        loginInfo = info;
                        setStatus(StatusCode.LOGINED);
                        future.succeed(info);
                    }
                }
            });
            return future;
        }

        @Override
        public void logout() {
            loginInfo = null;
            setStatus(StatusCode.UNLOGIN);
        }
    };

    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            if (register) {
                statusObservers.add(observer);
            } else {
                statusObservers.remove(observer);
            }
        }
    };
}
