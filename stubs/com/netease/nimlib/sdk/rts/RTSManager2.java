/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process and no peer ever sends drawing data.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named whiteboard sessions several accounts join. Joining needs the IM client signed in (408
 * otherwise); it then connects the data channel, which the session's channel observers hear.
 * Nobody else joins, so no drawing data arrives and data observers are not kept. Results and
 * events reach the app on the main thread.
 */
public class RTSManager2 {
    private static final RTSManager2 instance = new RTSManager2();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Set<String> joined = new HashSet<>();
    private final Map<String, List<RTSChannelStateObserver>> channelObservers = new HashMap<>();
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
                for (RTSChannelStateObserver observer : observers(sessionName)) {
                    observer.onConnectResult(sessionName, RTSTunnelType.DATA, channelId, 200, null);
                    observer.onChannelEstablished(sessionName, RTSTunnelType.DATA);
                }
            }
        });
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
        List<RTSChannelStateObserver> list = channelObservers.get(sessionName);
        if (register) {
            if (list == null) {
                list = new ArrayList<>();
                channelObservers.put(sessionName, list);
            }
            list.add(observer);
        } else if (list != null) {
            list.remove(observer);
        }
    }

    public void observeReceiveData(String sessionName, Observer<RTSTunData> observer,
                                   boolean register) {
    }

    private List<RTSChannelStateObserver> observers(String sessionName) {
        List<RTSChannelStateObserver> list = channelObservers.get(sessionName);
        return list == null ? new ArrayList<RTSChannelStateObserver>() : new ArrayList<>(list);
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
