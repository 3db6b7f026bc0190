/*
 * Subclasses the push SDK's OppoAppPushMessageService with binding refused and two message
 * handlers that do nothing and don't call super, so AppMessage and SptDataMessage deliveries get
 * no handling here.
 */
package com.sylevo.student.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.netease.nimlib.sdk.mixpush.OppoAppPushMessageService;

/**
 * oppo
 * 到时候如果需要增加新的处理可以在这里增加
 */
public class OppoAppMessageService extends OppoAppPushMessageService {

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
