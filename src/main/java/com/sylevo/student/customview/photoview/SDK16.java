/*
 * Schedules a Runnable to run on a View's next animation frame, using the View API introduced in
 * Jelly Bean.
 */
package com.sylevo.student.customview.photoview;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.view.View;

@TargetApi(VERSION_CODES.JELLY_BEAN)
class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
