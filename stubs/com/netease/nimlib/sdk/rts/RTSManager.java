/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process and no peer ever sends drawing data.
 */
package com.netease.nimlib.sdk.rts;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;
import com.netease.nimlib.sdk.rts.model.RTSControlEvent;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSOptions;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

/**
 * One-to-one whiteboard sessions that another account offers. Nobody offers one here, so
 * accepting or closing a session fails with 404 (on the main thread) and the observers of such
 * sessions are never told anything and are not kept.
 */
public class RTSManager {
    private static final RTSManager instance = new RTSManager();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RTSManager getInstance() {
        return instance;
    }

    public void accept(String sessionId, RTSOptions options, RTSCallback<Boolean> callback) {
        notFound(callback);
    }

    public void close(String sessionId, RTSCallback<Void> callback) {
        notFound(callback);
    }

    /**
     * Turns the session's voice to the loudspeaker; no voice flows here.
     */
    public void setSpeaker(String sessionId, boolean on) {
    }

    public void observeChannelState(String sessionId, RTSChannelStateObserver observer,
                                    boolean register) {
    }

    public void observeControlNotification(String sessionId, Observer<RTSControlEvent> observer,
                                           boolean register) {
    }

    public void observeHangUpNotification(String sessionId, Observer<RTSCommonEvent> observer,
                                          boolean register) {
    }

    public void observeReceiveData(String sessionId, Observer<RTSTunData> observer,
                                   boolean register) {
    }

    /**
     * Hears sessions other accounts offer; nobody offers one here, so it is never told anything.
     */
    public void observeIncomingSession(Observer<RTSData> observer, boolean register) {
    }

    private static void notFound(final RTSCallback<?> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(ResponseCode.RES_NOT_FOUND);
            }
        });
    }
}
