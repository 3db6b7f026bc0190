/*
 * Keeps the notification channel name and the running, success and failed texts in one shared
 * instance. load must run with a context before the fields are read, since they stay null until
 * then.
 */
package com.sylevo.student.down.util;

import android.content.Context;
import android.content.res.Resources;

import com.sylevo.student.R;

/**
 * Texts the download manager shows in notifications, read once from the app's resources.
 */
public final class DLResource {
    private static DLResource sInstance;
    public String mNotifyChannel;
    public String mNotifyRunning;
    public String mNotifySuccess;
    public String mNotifyFailed;

    private DLResource() {
    }

    /**
     * Synchronized, so threads that ask at the same time still share one instance.
     */
    public static synchronized DLResource getInstance() {
        if (sInstance == null) {
            sInstance = new DLResource();
        }
        return sInstance;
    }

    /**
     * Each call reads all four strings again and replaces the fields.
     */
    public void load(Context context) {
        Resources resources = context.getResources();
        mNotifyChannel = resources.getString(R.string.dl_notify_channel);
        mNotifyRunning = resources.getString(R.string.dl_notify_running);
        mNotifySuccess = resources.getString(R.string.dl_notify_success);
        mNotifyFailed = resources.getString(R.string.dl_notify_failed);
    }
}
