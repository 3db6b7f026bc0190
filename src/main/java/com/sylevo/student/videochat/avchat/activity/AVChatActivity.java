/*
 * Starts the lesson in one of two ways, told apart by the source extra. start passes the teacher,
 * the order detail id and the seconds left. launch passes only the call data, whose chat id
 * becomes the room name. onCreate builds AVChatUI, registers the SDK observers and joins the room.
 * Every ending event goes through AVChatUI.onHangUp, which leaves the room and finishes the
 * activity. onDestroy then unregisters the same observers, cancels the timer and calls leaveRoom
 * once more.
 */
package com.sylevo.student.videochat.avchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.videochat.avchat.AVChatUI;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The one-to-one video lesson with the teacher, entered from the lesson list (the lesson's room is
 * its order detail id) or by answering the teacher's call (the call's room). It counts down the
 * time left of the lesson and ends it when the time is up, the teacher hangs up, a phone call
 * comes in or the student hangs up.
 */
public class AVChatActivity extends BaseActivity implements AVChatStateObserver {
    /** Opened by answering a call. */
    public static final int FROM_BROADCASTRECEIVER = 0;
    /** Opened from within the app (the lesson list). */
    public static final int FROM_INTERNAL = 1;

    /**
     * Extra names shared by start, launch and onCreate. The two entry paths fill different subsets
     * of them.
     */
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_ORDER_DETAIL_ID = "KEY_ORDER_DETAIL_ID";
    private static final String KEY_LEFT_TIME = "KEY_LEFT_TIME";
    private static final String KEY_NEXT_STATUS = "KEY_NEXT_STATUS";
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";

    private AVChatUI avChatUI;
    private TextView timeView;
    private CountDownTimer lessonTimer;

    /**
     * Enters the lesson {@code orderDetailId} with the teacher {@code account}; {@code leftTime} is
     * what is left of the lesson in seconds.
     */
    public static void start(Context context, String account, int callType, int source, String orderDetailId,
                             int leftTime, int nextStatus) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_ORDER_DETAIL_ID, orderDetailId);
        intent.putExtra(KEY_LEFT_TIME, leftTime);
        intent.putExtra(KEY_NEXT_STATUS, nextStatus);
        context.startActivity(intent);
    }

    /**
     * Takes the teacher's call {@code data}, answered in the call prompt.
     */
    public static void launch(Context context, AVChatData data, int source) {
        // No account extra is sent here, so AVChatUI starts with a null account and learns the
        // teacher's account in onUserJoined.
        Intent intent = new Intent(context, AVChatActivity.class);
        // onCreate reads this back with getSerializableExtra and casts it to AVChatData.
        intent.putExtra(KEY_CALL_CONFIG, data);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before super.onCreate and setContentView,
        // because requestWindowFeature must come before any content is added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat);
        setSwipeBackEnable(false);
        View root = findViewById(R.id.avchat_root);
        timeView = findViewById(R.id.tv_avchat_time);
        Intent intent = getIntent();
        // AVChatUI is created before the observers are registered, because every observer callback
        // dereferences it.
        avChatUI = new AVChatUI(this, root, intent.getStringExtra(KEY_ACCOUNT));
        registerObservers(true);
        // A missing source extra counts as FROM_INTERNAL.
        if (intent.getIntExtra(KEY_SOURCE, FROM_INTERNAL) == FROM_BROADCASTRECEIVER) {
            AVChatData data = (AVChatData) intent.getSerializableExtra(KEY_CALL_CONFIG);
            // For an answered call the room name is the call's chat id as text. No timer runs on
            // this path, so the lesson ends only by a hang-up or an error.
            avChatUI.joinRoom(String.valueOf(data.getChatId()));
        } else {
            avChatUI.joinRoom(intent.getStringExtra(KEY_ORDER_DETAIL_ID));
            startLessonTimer(intent.getIntExtra(KEY_LEFT_TIME, 0));
        }
    }

    /**
     * Counts the lesson's seconds left down on screen; at 0 the lesson is over.
     */
    private void startLessonTimer(int leftSeconds) {
        // Zero or less, which includes a missing extra, starts no countdown, so the time label
        // keeps its layout text.
        if (leftSeconds <= 0) {
            return;
        }
        // Multiplying by 1000L makes the product a long, so a large number of seconds cannot
        // overflow int. The timer ticks every 1000 ms.
        lessonTimer = new CountDownTimer(leftSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125500 ms left gives 125 s and shows 剩余 02:05. The division
                // truncates, so the label can lag by just under a second. From 6000 s upward the
                // minutes take three digits.
                long seconds = millisUntilFinished / 1000;
                timeView.setText(String.format(Locale.CHINA, "剩余 %02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                ToastUtil.getInstance(AVChatActivity.this).showToast(AVChatActivity.this, "本节课已结束");
                // onFinish ends the lesson through the same hang-up path as the button.
                avChatUI.onHangUp();
            }
        };
        lessonTimer.start();
    }

    /**
     * One method handles both directions, so onDestroy unregisters exactly the set that onCreate
     * registered.
     */
    private void registerObservers(boolean register) {
        AVChatManager.getInstance().observeAVChatState(this, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
        // A whiteboard session offered by the teacher is handed to AVChatUI.acceptRts, which
        // switches the screen to the whiteboard state.
        RTSManager.getInstance().observeIncomingSession(incomingSessionObserver, register);
    }

    /**
     * The observers are fields, so the very same instances can be passed again with register set
     * to false.
     */
    private final Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            ToastUtil.getInstance(AVChatActivity.this).showToast(AVChatActivity.this, "对方已挂断");
            // onHangUp finishes the activity, and onDestroy then calls leaveRoom again. The room
            // is left only once, because inRoom is cleared on the first leave.
            avChatUI.onHangUp();
        }
    };

    private final Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent event) {
            // onControl acts only on the video-to-audio and audio-to-video commands; any other
            // command changes nothing.
            avChatUI.onControl(event.getControlCommand());
        }
    };

    private final Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer state) {
            // The state value is not examined, so any notification here ends the lesson.
            ToastUtil.getInstance(AVChatActivity.this).showToast(AVChatActivity.this, "系统来电话了！");
            avChatUI.onHangUp();
        }
    };

    private final Observer<RTSData> incomingSessionObserver = new Observer<RTSData>() {
        @Override
        public void onEvent(RTSData rtsData) {
            avChatUI.acceptRts(rtsData);
        }
    };

    @Override
    public void onBackPressed() {
        // super is not called, so back never just pops the screen; it leaves the room first and
        // then finishes.
        avChatUI.onHangUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps late SDK events from reaching an AVChatUI whose activity is gone.
        registerObservers(false);
        if (lessonTimer != null) {
            // Cancelling keeps onFinish from calling hang-up after the screen is destroyed.
            lessonTimer.cancel();
        }
        // This covers finishes that bypass onHangUp, such as the system ending the activity. It
        // still stops the camera and disables RTC even if the room was already left.
        avChatUI.leaveRoom();
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        // Any code other than 200 counts as a failed join and ends the lesson.
        if (code != 200) {
            ToastUtil.getInstance(this).showToast(this, "连接服务器错误,请切换网络试试");
            avChatUI.onHangUp();
        }
    }

    @Override
    public void onUserJoined(String account) {
        // AVChatUI treats the user who joined as the teacher and shows that user's video in the
        // large container.
        avChatUI.onUserJoined(account);
    }

    @Override
    public void onUserLeave(String account, int event) {
        // The lesson stays open, and AVChatUI goes back to waiting so the teacher can rejoin. The
        // event argument is not examined.
        ToastUtil.getInstance(this).showToast(this, "老师离开课堂了！");
        avChatUI.onUserLeave(account);
    }

    @Override
    public void onDisconnectServer(int code) {
        ToastUtil.getInstance(this).showToast(this, "与服务器的连接已断开");
        // Losing the server connection ends the lesson through the same hang-up path.
        avChatUI.onHangUp();
    }

    /**
     * The remaining AVChatStateObserver callbacks do nothing here; the lesson reacts only to the
     * channel join, users joining or leaving, and disconnection.
     */
    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onProtocolIncompatible(int status) {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // The filter hooks leave the frames untouched and return false.
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame input, VideoFrame[] outputFrames, VideoFilterParameter filterParameter) {
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> set, boolean shouldSelect) {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onAVRecordingStart(String account, String filePath) {
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onAudioRecordingStart(String filePath) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    @Override
    public void onLiveEvent(int event) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    @Override
    public void onAudioMixingProgressUpdated(long progressMs, long durationMs) {
    }

    @Override
    public void onAudioEffectPreload(int effectId, int result) {
    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {
    }

    @Override
    public void onPublishVideoResult(int result) {
    }

    @Override
    public void onUnpublishVideoResult(int result) {
    }

    @Override
    public void onRemotePublishVideo(String account, int[] profiles) {
    }

    @Override
    public void onRemoteUnpublishVideo(String account) {
    }

    @Override
    public void onSubscribeVideoResult(String account, int videoType, int result) {
    }

    @Override
    public void onUnsubscribeVideoResult(String account, int videoType, int result) {
    }

    @Override
    public void onSubscribeAudioResult(int result) {
    }

    @Override
    public void onUnsubscribeAudioResult(int result) {
    }
}
