package com.sylevo.student.videochat.av;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Process information.
 */
public class SystemUtil {

    /**
     * The name of the process this code runs in, or null if the system does not list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
