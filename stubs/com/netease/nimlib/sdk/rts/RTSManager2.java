/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process, and only the device stand-ins send in them.
 */
package com.netease.nimlib.sdk.rts;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Named whiteboard sessions several accounts join. Joining needs the IM client signed in (408
 * otherwise); it then connects the data channel, which the session's channel observers hear.
 * The teacher draws in a joined session only through the device stand-in {@link #send}. Results
 * and events reach the app on the main thread.
 */
public class RTSManager2 {
    private static final RTSManager2 instance = new RTSManager2();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Set<String> joined = new HashSet<>();
    private final SessionObservers<RTSChannelStateObserver> channelObservers =
            new SessionObservers<>();
    private final SessionObservers<Observer<RTSTunData>> dataObservers = new SessionObservers<>();
    private long lastChannelId;

    public static RTSManager2 getInstance() {
        return instance;
    }

    public void joinSession(final String sessionName, boolean recordAudio,
                            final RTSCallback<RTSData> callback) {
        if (NIMClient.getAccount() == null) {
            fail(callback, ResponseCode.RES_TIMEOUT);
            return;
        }
        joined.add(sessionName);
        final long channelId = ++lastChannelId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new RTSData(sessionName, null));
                for (RTSChannelStateObserver observer : channelObservers.of(sessionName)) {
                    observer.onConnectResult(sessionName, RTSTunnelType.DATA, channelId, 200, null);
                    observer.onChannelEstablished(sessionName, RTSTunnelType.DATA);
                }
            }
        });
    }

    /**
     * Device stand-in for the teacher drawing in the joined session {@code sessionName}: its data
     * observers get {@code data} as UTF-8 bytes. False, and nobody hears it, if this device is not
     * in the session.
     */
    public boolean send(String sessionName, String data) {
        if (!joined.contains(sessionName)) {
            return false;
        }
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        SessionObservers.post(mainHandler, dataObservers.of(sessionName),
                new RTSTunData(bytes, bytes.length));
        return true;
    }

    public void leaveSession(String sessionName, final RTSCallback<Void> callback) {
        if (!joined.remove(sessionName)) {
            fail(callback, ResponseCode.RES_NOT_FOUND);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    public void observeChannelState(String sessionName, RTSChannelStateObserver observer,
                                    boolean register) {
        channelObservers.observe(sessionName, observer, register);
    }

    public void observeReceiveData(String sessionName, Observer<RTSTunData> observer,
                                   boolean register) {
        dataObservers.observe(sessionName, observer, register);
    }

    private static void fail(final RequestCallback<?> callback, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code);
            }
        });
    }
}
