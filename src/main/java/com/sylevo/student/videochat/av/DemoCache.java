package com.sylevo.student.videochat.av;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The signed-in IM account and the default notification set-up of the IM client.
 */
public class DemoCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void clear() {
        account = null;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return new StatusBarNotificationConfig();
    }
}
