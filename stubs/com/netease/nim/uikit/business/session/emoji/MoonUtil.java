/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.widget.TextView;

/**
 * Puts message text into a view. The kit would draw its emoticon tags (e.g. "[微笑]") as
 * pictures; this app ships no emoticon pictures, so the tags stay as text.
 */
public class MoonUtil {

    public static void identifyFaceExpression(Context context, TextView textView, String value,
                                              int align) {
        textView.setText(value);
    }
}
