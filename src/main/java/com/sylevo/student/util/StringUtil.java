package com.sylevo.student.util;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * True for null, empty text and the literal "null" that some server fields carry.
     */
    public static boolean checkNull(CharSequence text) {
        return TextUtils.isEmpty(text) || "null".equals(text.toString());
    }
}
