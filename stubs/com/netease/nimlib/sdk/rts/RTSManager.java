/*
 * Stand-in for the whiteboard (RTS) part of the NetEase IM (NIM) SDK, which no registry serves:
 * sessions live in this process, and only the device stand-ins send in them.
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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One-to-one whiteboard sessions that another account offers. The teacher offers one only through
 * the device stand-in {@link #offer(String)}; accepting or closing a session that was not offered
 * fails with 404. In an offered session the teacher sends drawing data and control commands only
 * through the device stand-ins {@link #send} and {@link #control}; nobody hangs up or reports the
 * channel, so those observers are not kept. Results and events reach the app on the main thread.
 */
public class RTSManager {
    private static final RTSManager instance = new RTSManager();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Set<String> offered = new HashSet<>();
    private final List<Observer<RTSData>> incomingSessionObservers = new ArrayList<>();
    private final SessionObservers<Observer<RTSTunData>> dataObservers = new SessionObservers<>();
    private final SessionObservers<Observer<RTSControlEvent>> controlObservers =
            new SessionObservers<>();
    private long lastSessionId;

    public static RTSManager getInstance() {
        return instance;
    }

    /**
     * Device stand-in for the teacher offering this device a whiteboard session with the extra
     * text {@code extra}: the session gets an id and the incoming-session observers hear it.
     */
    public RTSData offer(String extra) {
        RTSData data = new RTSData(String.valueOf(++lastSessionId), extra);
        offered.add(data.getLocalSessionId());
        SessionObservers.post(mainHandler, incomingSessionObservers, data);
        return data;
    }

    /**
     * Device stand-in for the teacher drawing in the offered session {@code sessionId}: its data
     * observers get {@code data} as UTF-8 bytes. False, and nobody hears it, if the session was
     * not offered or is closed.
     */
    public boolean send(String sessionId, String data) {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        return tell(sessionId, dataObservers.of(sessionId), new RTSTunData(bytes, bytes.length));
    }

    /**
     * Device stand-in for the teacher's control command {@code commandInfo} (the line colour, the
     * board switched on or the eraser) in the offered session {@code sessionId}. False, and nobody
     * hears it, if the session was not offered or is closed.
     */
    public boolean control(String sessionId, String commandInfo) {
        return tell(sessionId, controlObservers.of(sessionId), new RTSControlEvent(commandInfo));
    }

    private <T> boolean tell(String sessionId, List<Observer<T>> observers, T event) {
        if (!offered.contains(sessionId)) {
            return false;
        }
        SessionObservers.post(mainHandler, observers, event);
        return true;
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
        controlObservers.observe(sessionId, observer, register);
    }

    public void observeHangUpNotification(String sessionId, Observer<RTSCommonEvent> observer,
                                          boolean register) {
    }

    public void observeReceiveData(String sessionId, Observer<RTSTunData> observer,
                                   boolean register) {
        dataObservers.observe(sessionId, observer, register);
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
