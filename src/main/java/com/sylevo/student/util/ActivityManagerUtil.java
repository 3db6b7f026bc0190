/*
 * Holds one process-wide stack of activities, created lazily by the first getAppManager call.
 * Screens register through addActivity, and finishAllActivity finishes every registered activity
 * that is still open.
 */
package com.sylevo.student.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the app's open activities so that all of them can be closed at once.
 */
public class ActivityManagerUtil {
    private static ActivityManagerUtil instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getAppManager() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    /**
     * Entries that are already finishing are pruned before the new one is pushed, so closed
     * screens do not pile up. Duplicates are not checked.
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isFinishing()) {
                iterator.remove();
            }
        }
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied even of activities that were already finishing, so a later call starts from
        // nothing.
        activityStack.clear();
    }
}
