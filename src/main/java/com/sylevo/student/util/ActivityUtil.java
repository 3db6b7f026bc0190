/*
 * Records the class name of the most recently resumed activity through application-wide lifecycle
 * callbacks, and answers whether a given class name matches it. isForeground only gives useful
 * answers after watch has run. Before that, and between a pause and the next resume, the stored
 * name is null and a query for any non-null name returns false.
 */
package com.sylevo.student.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Tells whether an activity is the one in front. CaiboApp calls watch() once at start-up.
 */
public class ActivityUtil {
    private static String resumedActivity;

    public static void watch(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Keyed by class name, so two instances of the same activity cannot be told apart.
                resumedActivity = activity.getClass().getName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears the name only if the paused activity is the one recorded; if another
                // activity has already resumed, its name is kept.
                if (TextUtils.equals(resumedActivity, activity.getClass().getName())) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean isForeground(Context context, String className) {
        // Compares against the stored name only. For example, once WebViewShowActivity pauses, the
        // name is null and a query for that class returns false.
        return TextUtils.equals(resumedActivity, className);
    }
}
