package com.sylevo.student.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the app has been opened before.
 */
public class SPUtils {
    private static final String FILE_NAME = "sp_first_run";
    private static final String KEY_FIRST_RUN = "is_first_run";

    /**
     * True only on the first call after installation. That first run also marks "first_login",
     * so the login guide reports the new install to the server once.
     */
    public static boolean isFirstRun(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        boolean firstRun = sp.getBoolean(KEY_FIRST_RUN, true);
        if (firstRun) {
            sp.edit().putBoolean(KEY_FIRST_RUN, false).apply();
            CaiboSetting.setBooleanAttr("first_login", true);
        }
        return firstRun;
    }
}
