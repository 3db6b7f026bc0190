/*
 * Stand-in for the Huawei HMS helper ActivityMgr, which no registry serves: knows the activity
 * the user is looking at.
 */
package com.huawei.hms.support.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the process's activities from its first use on (it finds the application itself, as
 * the app never hands it over): the current activity is the one last resumed and not yet
 * destroyed.
 */
public enum ActivityMgr {
    INST;

    private WeakReference<Activity> current = new WeakReference<>(null);

    ActivityMgr() {
        Application application;
        try {
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return;
        }
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** The activity last resumed, or null when none has been since the first use. */
    public Activity getCurrentActivity() {
        return current.get();
    }
}
