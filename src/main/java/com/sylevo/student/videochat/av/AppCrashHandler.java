/*
 * Hooks into the uncaught-exception path of every thread. The handler found at construction is
 * kept and called after the log line, so the process still ends the way it did before this class
 * was installed.
 */
package com.sylevo.student.videochat.av;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception before the default handler ends the process. getInstance installs
 * it once.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AppCrashHandler";
    private static AppCrashHandler instance;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppCrashHandler() {
        // The previous handler must be read before replacing it; read afterwards it would be this
        // object, and forwarding to it would loop forever.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Synchronized so two racing threads cannot both construct and install one, which would chain
     * the handler to itself and log each crash twice.
     */
    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        // When no handler existed before, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
