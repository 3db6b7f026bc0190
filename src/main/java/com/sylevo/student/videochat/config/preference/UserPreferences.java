package com.sylevo.student.videochat.config.preference;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM notification settings.
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";

    private static StatusBarNotificationConfig statusConfig;

    /**
     * IM notifications are on unless the user turned them off.
     */
    public static boolean getNotificationToggle() {
        return Preferences.prefs().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        return statusConfig;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        statusConfig = config;
    }
}
