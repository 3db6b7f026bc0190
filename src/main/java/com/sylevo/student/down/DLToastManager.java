/*
 * Shows toasts from any thread by posting them to a handler on the main looper, using the
 * application context stored by init.
 */
package com.sylevo.student.down;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts of the download manager, shown on the main thread whichever thread asks.
 */
public final class DLToastManager {
    private static Context sContext;
    private static Handler sHandler;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * init must run first, since both fields are null until then.
     */
    public static void showToast(final String text, final int duration) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, text, duration).show();
            }
        });
    }
}
