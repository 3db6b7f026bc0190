/*
 * Sends debug and error messages to the Android log under the caller's tag; stack traces go out as
 * warnings under one fixed tag.
 */
package com.sylevo.student.down.util;

import android.util.Log;

/**
 * Logging of the download package.
 */
public final class LogWraper {
    private static final String TAG = "download";

    public static void d(String tag, String msg) {
        // String.valueOf writes a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Exception e) {
        Log.w(TAG, e);
    }
}
