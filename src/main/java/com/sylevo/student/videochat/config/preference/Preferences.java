/*
 * Stores the signed-in IM account and token in the private preferences file "nim_preferences".
 * Each save is written asynchronously with apply().
 */
package com.sylevo.student.videochat.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylevo.student.CaiboApp;

/**
 * The IM account last signed in to.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        prefs().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        prefs().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    /**
     * Package-private so UserPreferences reads its settings from the same file.
     */
    static SharedPreferences prefs() {
        return CaiboApp.getInstance().getSharedPreferences("nim_preferences", Context.MODE_PRIVATE);
    }
}
