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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One-to-one whiteboard sessions that another account offers. The teacher offers one only through
 * the device stand-in {@link #offer(String)}; accepting or closing a session that was not offered
 * fails with 404. Nobody sends data, commands or hang-ups in a session, so its observers are never
 * told anything and are not kept. Results and events reach the app on the main thread.
 */
public class RTSManager {
    private static final RTSManager instance = new RTSManager();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Set<String> offered = new HashSet<>();
    private final List<Observer<RTSData>> incomingSessionObservers = new ArrayList<>();
    private long lastSessionId;

    public static RTSManager getInstance() {
        return instance;
    }

    /**
     * Device stand-in for the teacher offering this device a whiteboard session with the extra
     * text {@code extra}: the session gets an id and the incoming-session observers hear it.
     */
    public RTSData offer(String extra) {
        final RTSData data = new RTSData(String.valueOf(++lastSessionId), extra);
        offered.add(data.getLocalSessionId());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<RTSData> observer : new ArrayList<>(incomingSessionObservers)) {
                    observer.onEvent(data);
                }
            }
        });
        return data;
    }

    public void accept(String sessionId, RTSOptions options, RTSCallback<Boolean> callback) {
        finish(callback, offered.contains(sessionId), true);
    }

    public void close(String sessionId, RTSCallback<Void> callback) {
        finish(callback, offered.remove(sessionId), null);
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
     * Hears sessions the teacher offers.
     */
    public void observeIncomingSession(Observer<RTSData> observer, boolean register) {
        if (register) {
            incomingSessionObservers.add(observer);
        } else {
            incomingSessionObservers.remove(observer);
        }
    }

    private static <T> void finish(final RTSCallback<T> callback, final boolean found,
                                   final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (found) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(ResponseCode.RES_NOT_FOUND);
                }
            }
        });
    }
}
