/*
 * Stand-in for the audio/video chat part of the NetEase IM (NIM) SDK, which no registry serves:
 * it lets the code run on a device without camera, media engine or server (no frames flow).
 */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nrtc.video.render.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-person rooms, one-to-one calls and the media engine's switches. Rooms live in this
 * process: a room has to be made before it can be joined (joining an unknown room fails with 404),
 * and the teacher comes into it and switches its video only through the device stand-ins
 * {@link #peerJoin} and {@link #peerControl}; no frames flow. A teacher's call comes in only
 * through the device stand-in {@link #ring()}; the call's room is named by its number. Results and events reach the app on the main thread.
 */
public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Rooms made, by name, with the number each was given. */
    private final Map<String, Long> rooms = new HashMap<>();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new ArrayList<>();
    private long lastChannelId;
    private String joinedRoom;
    private boolean rtcEnabled;
    private boolean speaker;

    public static AVChatManager getInstance() {
        return instance;
    }

    /**
     * Drops every room, call and observer, as when the client starts afresh.
     */
    public static void reset() {
        instance.rooms.clear();
        instance.stateObservers.clear();
        instance.incomingCallObservers.clear();
        instance.hangUpObservers.clear();
        instance.controlObservers.clear();
        instance.joinedRoom = null;
        instance.rtcEnabled = false;
    }

    /**
     * Device stand-in for a teacher calling this device: the call gets a number and a room named
     * by it, and the incoming-call observers hear it. Calls come over the IM link, so a client
     * that is not signed in hears nothing and gets null.
     */
    public AVChatData ring() {
        if (NIMClient.getAccount() == null) {
            return null;
        }
        long chatId = ++lastChannelId;
        rooms.put(String.valueOf(chatId), chatId);
        AVChatData data = new AVChatData(chatId);
        tell(incomingCallObservers, data);
        return data;
    }

    /**
     * Device stand-in for the teacher ending the call {@code chatId}: its room goes and the
     * hang-up observers hear it.
     */
    public void peerHangUp(long chatId) {
        rooms.remove(String.valueOf(chatId));
        tell(hangUpObservers, new AVChatCommonEvent());
    }

    /**
     * Device stand-in for the teacher {@code account} coming into the room {@code roomName}: if
     * this device is in that room, the state observers hear {@code onUserJoined}.
     */
    public void peerJoin(String roomName, final String account) {
        if (!roomName.equals(joinedRoom)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
                    observer.onUserJoined(account);
                }
            }
        });
    }

    /**
     * Device stand-in for the teacher sending the control command {@code command} (see
     * AVChatControlCommand), e.g. switching the call to voice only: if this device is in a room,
     * the control observers hear it.
     */
    public void peerControl(byte command) {
        if (joinedRoom != null) {
            tell(controlObservers, new AVChatControlEvent(command));
        }
    }

    public void enableRtc() {
        rtcEnabled = true;
    }

    public void disableRtc() {
        rtcEnabled = false;
    }

    /*
     * The engine's settings, preview, renderers and mutes below have nothing to act on (no
     * camera, no audio and no frames), so they are taken and dropped.
     */

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void setChannelProfile(int profile) {
    }

    public void setVideoQualityStrategy(int strategy) {
    }

    public void setParameter(String key, Object value) {
    }

    public void setParameters(AVChatParameters params) {
    }

    public void setupVideoCapturer(AVChatCameraCapturer videoCapturer) {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    /**
     * Would show the own video on the renderer (null takes it off); no frames come.
     */
    public void setupLocalVideoRender(SurfaceViewRenderer render, boolean mirror, int scalingType) {
    }

    /**
     * Would show an account's video on the renderer (null takes it off); no frames come.
     */
    public void setupRemoteVideoRender(String account, SurfaceViewRenderer render, boolean mirror,
                                       int scalingType) {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteRemoteAudio(String account, boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void setSpeaker(boolean on) {
        speaker = on;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    /**
     * Makes a room; fails with 417 if one of that name exists and with 408 while the IM client
     * is not signed in.
     */
    public void createRoom(final String roomName, String extraMessage,
                           AVChatCallback<AVChatChannelInfo> callback) {
        if (NIMClient.getAccount() == null) {
            finish(callback, ResponseCode.RES_TIMEOUT, null);
        } else if (rooms.containsKey(roomName)) {
            finish(callback, ResponseCode.RES_EXISTS, null);
        } else {
            rooms.put(roomName, ++lastChannelId);
            finish(callback, 0, new AVChatChannelInfo());
        }
    }

    /**
     * Joins a room made before (404 otherwise; 408 while not signed in). On success the state
     * observers hear {@code onJoinedChannel} with code 200.
     */
    public void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        String account = NIMClient.getAccount();
        if (!rtcEnabled) {
            failWith(callback, new IllegalStateException("enableRtc() was not called"));
        } else if (account == null) {
            finish(callback, ResponseCode.RES_TIMEOUT, null);
        } else if (!rooms.containsKey(roomName)) {
            finish(callback, ResponseCode.RES_NOT_FOUND, null);
        } else {
            joinedRoom = roomName;
            finish(callback, 0, new AVChatData(rooms.get(roomName)));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
                        observer.onJoinedChannel(200, null, null, 0);
                    }
                }
            });
        }
    }

    /**
     * Leaves the joined room (404 if it is not the one joined); the state observers hear
     * {@code onLeaveChannel}.
     */
    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        if (joinedRoom == null || !joinedRoom.equals(roomName)) {
            finish(callback, ResponseCode.RES_NOT_FOUND, null);
            return;
        }
        joinedRoom = null;
        finish(callback, 0, null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
                    observer.onLeaveChannel();
                }
            }
        });
    }

    /**
     * Ends a one-to-one call on this side, which always succeeds: the call's room goes (the
     * teacher has no device here to be told).
     */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        rooms.remove(String.valueOf(chatId));
        finish(callback, 0, null);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) {
            stateObservers.add(observer);
        } else {
            stateObservers.remove(observer);
        }
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer,
                                           boolean register) {
        observe(controlObservers, observer, register);
    }

    /*
     * The teacher stand-in only rings, hangs up, joins rooms and sends control commands: answers
     * and other-device pickups never come, so these observers are never told anything and are not
     * kept.
     */

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer,
                                             boolean register) {
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer,
                                             boolean register) {
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(incomingCallObservers, observer, register);
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer,
                                    boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Tells the observers registered when it runs the event, on the main thread.
     */
    private static <T> void tell(final List<Observer<T>> observers, final T event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : new ArrayList<>(observers)) {
                    observer.onEvent(event);
                }
            }
        });
    }

    private static <T> void finish(final RequestCallback<T> callback, final int failCode,
                                   final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failCode == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(failCode);
                }
            }
        });
    }

    private static void failWith(final RequestCallback<?> callback, final Throwable exception) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onException(exception);
            }
        });
    }
}
