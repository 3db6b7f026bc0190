package com.sylevo.student.util;

import android.util.Log;

/**
 * Debug logging of any value.
 */
public class LG {

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }
}
