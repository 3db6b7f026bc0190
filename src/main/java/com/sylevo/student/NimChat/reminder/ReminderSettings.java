/*
 * Caps unread-message counts for display at 99.
 */
package com.sylevo.student.NimChat.reminder;

public class ReminderSettings {

    public static final int MAX_UNREAD_SHOW_NUMBER = 99;


    /**
     * For example, 150 gives 99 and 7 stays 7; a negative count passes through unchanged.
     */
    public static int unreadMessageShowRule(int unread) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }
}
