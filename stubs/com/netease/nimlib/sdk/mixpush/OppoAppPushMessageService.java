/*
 * Stand-in for the OPPO push bridge of the NetEase IM (NIM) SDK, which no registry serves: an
 * Android Service base that receives no pushes (there is no push channel here).
 */
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Context;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

/**
 * Receives OPPO push messages meant for the app rather than for the IM client. Subclasses
 * override the two handlers; no push channel exists here, so no message ever comes.
 */
public abstract class OppoAppPushMessageService extends Service {

    public void processMessage(Context context, AppMessage appMessage) {
    }

    public void processMessage(Context context, SptDataMessage sptDataMessage) {
    }
}
