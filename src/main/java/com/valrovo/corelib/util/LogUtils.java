package com.valrovo.corelib.util;

import android.util.Log;

/**
 * Log tags and error logging.
 */
public class LogUtils {
    private static final String LOG_PREFIX = "corelib_";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * The class's simple name with a prefix, cut to the length Android allows for a tag.
     */
    public static String makeLogTag(Class cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
