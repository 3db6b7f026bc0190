/*
 * Static helpers that build explicit Intents for the login, password-recovery and settings screens
 * without starting them; the first two helpers both target IdentifyingActivity.
 */
package com.sylevo.student.util;

import android.content.Context;
import android.content.Intent;

import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.ui.activity.FindPasswdActivity;
import com.sylevo.student.ui.activity.SettingActivity;

public class Navigator {
    /**
     * Returns the same IdentifyingActivity Intent as getLoginIntent; the caller must start it.
     */
    public static Intent getResterLoginGuidIntent(Context aContext){
        return new Intent(aContext, IdentifyingActivity.class);
    }
    public static Intent getLoginIntent(Context aContext){
        return new Intent(aContext, IdentifyingActivity.class);
    }
    public static Intent getFindPasswdIntent(Context aContext){
        return new Intent(aContext, FindPasswdActivity.class);
    }
    public static Intent getSettingIntent(Context aContext){
        return new Intent(aContext, SettingActivity.class);
    }
}
