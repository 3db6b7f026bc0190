/*
 * Subclasses the push SDK's OppoPushMessageService with binding refused and two message handlers
 * that do nothing and don't call super, so AppMessage and SptDataMessage deliveries get no
 * handling here.
 */
package com.sylevo.student.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.netease.nimlib.sdk.mixpush.OppoPushMessageService;

/**
 * oppo push message service
 */
public class OppoMessageService extends OppoPushMessageService {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binds; the service can still be started.
        return null;
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {

    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {

    }
}
