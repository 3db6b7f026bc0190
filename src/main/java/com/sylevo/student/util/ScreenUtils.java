/*
 * Reads the display metrics of the given context's resources for screen width and height, and
 * looks up the platform's status bar height dimension by name. Each call reads the values afresh
 * rather than caching them.
 */
package com.sylevo.student.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Height of the status bar, from the system's status_bar_height dimension.
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0 instead of asking for an invalid resource id.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
