package com.sylevo.student.util;

import android.util.Log;

/**
 * Debug logging of any value.
 */
public class LG {

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Logs under the class's simple name, with a label before the message.
     */
    public static void d(Class<?> cls, String label, String message) {
        Log.d(cls.getSimpleName(), label + message);
    }

    public static void i(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }
}
