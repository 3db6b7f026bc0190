package com.sylevo.student.util;

import android.content.Context;
import android.os.Handler;

/**
 * Handler on the main thread of the given screen that drives a cycling banner; the banner
 * overrides handleMessage.
 */
public class CycleViewPagerHandler extends Handler {

    public CycleViewPagerHandler(Context context) {
        super(context.getMainLooper());
    }
}
