/*
 * Runs the video call screen. onCreate sets the call options and the two video surfaces. For an
 * outgoing call it sends message 0 to the inherited handler and starts the ringing sound. For an
 * incoming call it attaches the surfaces, or closes if the call has already ended. A call state
 * listener, registered in onCreate, shows and hides the network banner and disconnect overlay, and
 * on DISCONNECTED sets callingState and closes the screen after a 200 ms delay. A self-reposting
 * runnable on uiHandler samples the device traffic counters about once a second to show speeds and
 * build averages, which a second runnable reports through StudentModel. BrightnessDataProcess
 * adjusts camera frames, and onDestroy stops the sampling and monitor loops, releases the
 * renderers and removes the listener.
 */
package com.sylevo.student.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallOptions;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;
import com.superrtc.sdk.VideoView;
import com.sylevo.student.R;
import com.sylevo.student.call.CallActivity;
import com.sylevo.student.call.DemoHelper;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.LG;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

/**
 * 视频通话界面
 */
public class VideoActivity extends CallActivity implements View.OnClickListener {
    /**
     * Binary divisors used by format to pick the unit.
     */
    private static final float MB_SIZE = 1024.0f * 1024.0f; //换算参数
    private static final float KB_SIZE = 1024.0f;
    private static final DecimalFormat decimalFormat = new DecimalFormat("##0.0"); // 保留一位小数
    /**
     * Snapshot of the device traffic counters and the clock, taken in onCreate and again after
     * every sample. mRunnable divides the byte difference since this snapshot by the elapsed
     * milliseconds.
     */
    private long lastUpdateTime;
    private long totalRxBytes;
    private long totalTxBytes;// 发送的总的流量
    /**
     * Latest rates in bytes per second, written by mRunnable and shown in tvDisplaySpeed.
     */
    private long downSpeed;
    private long upSpeed;

    private PopupWindow phoneWindow;
    private boolean isMuteState;
    private boolean isHandsfreeState;
    private boolean isAnswered;
    private boolean isInCalling;
    /**
     * Set by finishClass before it finishes; the DISCONNECTED handling reads it only on the
     * answered path.
     */
    private boolean endCallTriggerByMe = false;
    /**
     * Loop flag of the CallMonitor thread. startMonitor sets it and stopMonitor clears it; the
     * thread checks it after each 1.5 s sleep.
     */
    private boolean monitor = true;
    boolean isRecording = false;
    /**
     * Fetched in onCreate and used in onDestroy to stop a running video recording.
     */
    private EMCallManager.EMVideoCallHelper callHelper;
    /**
     * Created in onCreate on the main thread, so mRunnable, mSubmitSpeedRunnable and the delayed
     * close step all run there.
     */
    private TrafficHandler uiHandler;
    /**
     * Installed as the camera processor at the end of onCreate, replacing the no-op processor set
     * in the outgoing branch.
     */
    private BrightnessDataProcess dataProcessor = new BrightnessDataProcess();
    boolean pointFlag = false;
    private TextView tvUploadSpeed;
    private TextView tvDownloadSpeed;
    private TextView tvFnishTest;
    /**
     * Running sums built by mRunnable and cleared by mSubmitSpeedRunnable after each report.
     */
    private long averageUpSpeed = 0;
    private long averageDownSpeed = 0;
    /**
     * Shared by showDialog and noticeDialog. Each call overwrites the title, message and both
     * buttons before show, so the last caller's settings win.
     */
    private AlertDialog.Builder builder;
    private StudentModel mStudentModel;
    /**
     * Becomes true when the call is ACCEPTED. After that, a DISCONNECTED shows the end-of-class
     * notice, and the close step also shows the confirm dialog.
     */
    private boolean isDISCONN = false;

    @BindView(R.id.iv_end)
    TextView ivEnd;
    @BindView(R.id.iv_speed)
    TextView ivSpeed;
    @BindView(R.id.local_surface)
    EMLocalSurfaceView localSurface;
    @BindView(R.id.opposite_surface)
    EMOppositeSurfaceView oppositeSurface;
    @BindView(R.id.tv_network_status)
    TextView netwrokStatusVeiw;
    @BindView(R.id.tv_display_speed)
    TextView tvDisplaySpeed;
    @BindView(R.id.ll_is_disconn)
    LinearLayout llIsDisconn;
    @BindView(R.id.root_layout)
    RelativeLayout rootContainer;
    @BindView(R.id.ll_btns)
    RelativeLayout llBtns;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_direct_finish_class)
    TextView tvDirectFinishClass;
    @BindView(R.id.tv_re_class)
    TextView tvReClass;
    /**
     * Static and volatile, so the count of samples is shared by every instance of this screen.
     * mRunnable resets it at 60.
     */
    private static volatile int numCount = 0;
    /**
     * Cleared in onCreate. When it is true, the DISCONNECTED handling returns before the close
     * sequence: the listener is not removed and the screen is not finished there.
     */
    public static boolean TIMEOUT = false;


    /**
     * Local end of class: marks the hang-up as ours, sends message 4 to the inherited handler and
     * closes the screen at once, without a dialog.
     */
    @OnClick(R.id.tv_direct_finish_class)
    void finishClass() {
        endCallTriggerByMe = true;
        handler.sendEmptyMessage(4);
        finish();

    }

    /**
     * Undoes the overlay shown on NETWORK_DISCONNECTED, like NETWORK_NORMAL does, but leaves the
     * network banner as it is.
     */
    @OnClick(R.id.tv_re_class)
    void resumeClass() {
        llIsDisconn.setVisibility(View.GONE);
        rootContainer.setVisibility(View.VISIBLE);
        localSurface.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the unit from the magnitude and always prints the absolute value with one decimal.
     * For example, 1,572,864 gives 1.5MB/s, 2,048 gives 2.0KB/s, 500 gives 500.0B/s and -2,048
     * gives 2.0KB/s.
     */
    public String format(float size) {
        if (Math.abs(size) / MB_SIZE >= 1) {
            size = Math.abs(size);
            return decimalFormat.format(size / MB_SIZE) + "MB/s";
        } else if (Math.abs(size) / KB_SIZE >= 1) {
            size = Math.abs(size);
            return decimalFormat.format(size / KB_SIZE) + "KB/s";
        } else {
            size = Math.abs(size);
            return decimalFormat.format(size) + "B/s";
        }
    }

    /**
     * The base onCreate always runs first. When the activity is being recreated from saved state,
     * it finishes before any layout or binding, so uiHandler and the bound views stay null for
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_video);

        ButterKnife.bind(this);
        // Set here and cleared in onDestroy, which also runs after the early finish above.
        DemoHelper.getInstance().isVideoCalling = true;
        callType = 1;
        // Lets the call screen show over the lock screen, wake the display and keep it on for the
        // whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        uiHandler = new TrafficHandler();
        ivEnd.setOnClickListener(this);
        ivSpeed.setOnClickListener(this);
        rootContainer.setOnClickListener(this);

        // A fresh random id for each opening of this screen.
        msgid = UUID.randomUUID().toString();
        isInComingCall = getIntent().getBooleanExtra("isComingCall", false);//是否接听电话
        username = getIntent().getStringExtra("username");//呼叫的名字
        // set preview size
        // the preview size ratio should be consistent to the opengl surface view size ratio
        EMCallOptions callOptions = EMClient.getInstance().callManager().getCallOptions();
        // Fixed 640x480 frames with the bitrate kept between 1000 and 5000 kbps. These are set
        // before either branch attaches the surfaces.
        callOptions.setVideoResolution(640, 480);
        callOptions.setMaxVideoKbps(5000);
        callOptions.setMinVideoKbps(1000);
        callOptions.enableFixedVideoResolution(true);
        oppositeSurface.setZOrderMediaOverlay(true);
        localSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        mStudentModel = new StudentModel();
        // The listener is registered before either branch runs, so state changes that follow from
        // here on reach it.
        addCallStateListener();
        // 如果是主动呼叫
        if (!isInComingCall) {
            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
            EMClient.getInstance().callManager().setCameraDataProcessor(new EMCallManager.EMCameraDataProcessor() {
                @Override
                public void onProcessData(byte[] data, Camera camera, int width, int height, int format) {
                }
            });
            handler.sendEmptyMessage(0);
            // The ringing sound starts one second later; its stream id is kept in the inherited
            // streamID.
            handler.postDelayed(new Runnable() {
                public void run() {
                    streamID = playMakeCallSounds();
                }
            }, 1000);

        } else { // 如果是接听
            // An incoming call that has already gone IDLE or DISCONNECTED before this screen
            // opened has nothing to answer, so the screen closes.
            if (EMClient.getInstance().callManager().getCallState() == EMCallStateChangeListener.CallState.IDLE || EMClient.getInstance().callManager().getCallState() == EMCallStateChangeListener.CallState.DISCONNECTED) {
                finish();
                return;
            }
            else {
                // Ringtone mode with the speaker on while the incoming call waits to be answered.
                audioManager.setMode(AudioManager.MODE_RINGTONE);
                audioManager.setSpeakerphoneOn(true);
                EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
            }

        }
        // Removing any pending timeoutHangup first keeps at most one queued. ACCEPTED and
        // DISCONNECTED remove it again.
        handler.removeCallbacks(timeoutHangup);
        // The hang-up is queued for 50 seconds from now; TIMEOUT starts cleared.
        handler.postDelayed(timeoutHangup, 50000);
        TIMEOUT = false;
        callHelper = EMClient.getInstance().callManager().getVideoCallHelper();
        // Baseline counters taken now, so the first sample, one second later, measures about one
        // second of traffic.
        totalRxBytes = TrafficStats.getTotalRxBytes();
        totalTxBytes = TrafficStats.getTotalTxBytes();
        lastUpdateTime = SystemClock.elapsedRealtime();
        uiHandler.postDelayed(mRunnable, 1 * 1000);
        EMClient.getInstance().callManager().setCameraDataProcessor(dataProcessor);
    }

    /**
     * 设置通话状态监听
     */
    void addCallStateListener() {
        // View work is wrapped in runOnUiThread, so it runs on the main thread whichever thread
        // delivers the callback.
        callStateListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(CallState callState, final CallError fError) {
                LG.d("huaye", callState.toString() + "--------" + fError.toString());
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (!isDISCONN) {
                                }
                            }
                        });
                        break;
                    case CONNECTED: // 双方已经建立连接
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }

                        });
                        break;

                    case ACCEPTED: // 电话接通成功
                        // Once the call is accepted, the first speed report is scheduled a minute
                        // later and the 50-second hang-up is cancelled. isDISCONN then marks the
                        // call as having been answered.
                        uiHandler.postDelayed(mSubmitSpeedRunnable, 1 * 60 * 1000);
                        handler.removeCallbacks(timeoutHangup);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                openSpeakerOn();
                                isHandsfreeState = true;
                                isInCalling = true;
                                callingState = CallingState.NORMAL;
                                startMonitor();
                                isDISCONN = true;
                            }

                        });
                        break;
                    // Shows the banner and swaps the video area for the disconnect overlay, whose
                    // buttons call finishClass or resumeClass.
                    case NETWORK_DISCONNECTED: // 网络断开
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                netwrokStatusVeiw.setVisibility(View.VISIBLE);
                                netwrokStatusVeiw.setText(R.string.network_unavailable);
                                llIsDisconn.setVisibility(View.VISIBLE);
                                rootContainer.setVisibility(View.GONE);
                            }
                        });
                        break;
                    case NETWORK_UNSTABLE: //网络不稳定
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                netwrokStatusVeiw.setVisibility(View.VISIBLE);
                                // ERROR_NO_DATA gets its own text; any other error on an unstable
                                // network gets the generic one.
                                if (fError == CallError.ERROR_NO_DATA) {
                                    netwrokStatusVeiw.setText("没有通话数据");
                                } else {
                                    netwrokStatusVeiw.setText("网络不稳定");
                                }
                            }
                        });
                        break;
                    // Restores exactly the views hidden by NETWORK_DISCONNECTED and hides the
                    // banner again.
                    case NETWORK_NORMAL: //网络恢复正常
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llIsDisconn.setVisibility(View.GONE);
                                rootContainer.setVisibility(View.VISIBLE);
                                localSurface.setVisibility(View.VISIBLE);
                                netwrokStatusVeiw.setVisibility(View.INVISIBLE);
                            }
                        });
                        break;
                    case VIDEO_PAUSE://视频传输暂停
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case VIDEO_RESUME://视频传输恢复
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case VOICE_PAUSE://语音传输暂停
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case VOICE_RESUME://语音传输恢复
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    // Outgoing calls send message 0 again. A call that was answered gets the
                    // end-of-class notice before the TIMEOUT check, so the notice appears even
                    // when TIMEOUT stops the close sequence.
                    case DISCONNECTED: // 电话断了
                        if (!isInComingCall) {
                            handler.sendEmptyMessage(0);
                        }
                        if (isDISCONN) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    noticeDialog("提示", "老师已选择结课，是否退出视频", "确定");
                                }
                            });
                        }

                        if (TIMEOUT) {
                            return;
                        }
                        handler.removeCallbacks(timeoutHangup);
                        final CallError fError1 = fError;
                        runOnUiThread(new Runnable() {
                            // 200 ms later: unregisters the listener, saves the call record,
                            // starts a 1.2 s fade, shows the confirm dialog if the call was
                            // answered, and finishes in the same step.
                            private void postDelayedCloseMsg() {
                                uiHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        removeCallStateListener();
                                        saveCallRecord();
                                        Animation animation = new AlphaAnimation(1.0f, 0.0f);
                                        animation.setDuration(1200);
                                        rootContainer.startAnimation(animation);

                                        if (isDISCONN) {
                                            showDialog();
                                        }
                                        finish();
                                    }

                                }, 200);
                            }

                            @Override
                            public void run() {
                                getResources().getString(R.string.The_other_party_refused_to_accept);
                                getResources().getString(R.string.Connection_failure);
                                getResources().getString(R.string.The_other_party_is_not_online);
                                getResources().getString(R.string.The_other_is_on_the_phone_please);
                                getResources().getString(R.string.The_other_party_did_not_answer);
                                getResources().getString(R.string.hang_up);
                                getResources().getString(R.string.The_other_is_hang_up);
                                getResources().getString(R.string.did_not_answer);
                                getResources().getString(R.string.Has_been_cancelled);
                                getResources().getString(R.string.Refused);

                                // Specific errors are checked first, then the local refusal flag
                                // from showDialog, then the answered flag, then the call
                                // direction. For example, an outgoing call that reached ACCEPTED
                                // already has callingState NORMAL, so it keeps NORMAL. An outgoing
                                // call that never connected becomes CANCELLED, and an incoming one
                                // that was never answered becomes UNANSWERED.
                                if (fError1 == CallError.REJECTED) {
                                    callingState = CallingState.BEREFUSED;
                                } else if (fError1 == CallError.ERROR_TRANSPORT) {
                                } else if (fError1 == CallError.ERROR_UNAVAILABLE) {
                                    callingState = CallingState.OFFLINE;
                                } else if (fError1 == CallError.ERROR_BUSY) {
                                    callingState = CallingState.BUSY;
                                } else if (fError1 == CallError.ERROR_NORESPONSE) {
                                    callingState = CallingState.NO_RESPONSE;
                                } else if (fError1 == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED || fError1 == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                    callingState = CallingState.VERSION_NOT_SAME;
                                } else if (isRefused) {
                                    callingState = CallingState.REFUSED;
                                } else if (isAnswered) {
                                    callingState = CallingState.NORMAL;
                                    if (endCallTriggerByMe) {
                                    }
                                } else {
                                    if (isInComingCall) {
                                        callingState = CallingState.UNANSWERED;
                                    } else {
                                        if (callingState != CallingState.NORMAL) {
                                            callingState = CallingState.CANCELLED;
                                        }
                                    }
                                }
                                // Every branch, including ERROR_TRANSPORT, which leaves
                                // callingState unchanged, ends in the delayed close.
                                postDelayedCloseMsg();
                            }
                        });

                        break;

                    default:
                        break;
                }
            }
        };
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }

    /**
     * Called from the close step and again from onDestroy, so after a normal hang-up it runs
     * twice.
     */
    void removeCallStateListener() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
    }

    /**
     * Confirming sets isRefused and sends message 3. If the call then disconnects with no specific
     * error, the classification yields REFUSED. Cancelling only dismisses the dialog.
     */
    private void showDialog() {
        if (builder == null) builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择").setMessage("是否结束").setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isRefused = true;
                handler.sendEmptyMessage(3);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.common_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_speed:
                initPopWindow();
                phoneWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_end:
                showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        DemoHelper.getInstance().isVideoCalling = false;
        stopMonitor();
        if (uiHandler != null) {
            uiHandler.removeCallbacks(mRunnable);
            uiHandler.removeCallbacks(mSubmitSpeedRunnable);
        }
        if (isRecording) {
            callHelper.stopVideoRecord();
            isRecording = false;
        }
        // views are unbound when onCreate finished early
        if (localSurface != null) {
            // The renderers are released and the fields cleared so the surfaces are not disposed a
            // second time.
            localSurface.getRenderer().dispose();
            localSurface = null;
        }
        if (oppositeSurface != null) {
            oppositeSurface.getRenderer().dispose();
            oppositeSurface = null;
        }

        removeCallStateListener();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Starts a background thread named CallMonitor that posts an empty runnable to the main thread
     * every 1.5 s. It stops within one sleep after stopMonitor; each call starts a new thread.
     */
    void startMonitor() {
        monitor = true;
        new Thread(new Runnable() {
            public void run() {
                while (monitor) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                    }
                }
            }

        }, "CallMonitor").start();
    }

    void stopMonitor() {
        monitor = false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (isInCalling) {
            try {
                EMClient.getInstance().callManager().pauseVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInCalling) {
            try {
                EMClient.getInstance().callManager().resumeVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes messages straight to the base Handler; here it is only used to queue runnables.
     */
    private class TrafficHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Builds a new popup on every click. The first of the six dots starts selected. It also posts
     * mRunnable at once, which adds an immediate sample.
     */
    private void initPopWindow() {
        View popView = getLayoutInflater().inflate(R.layout.pop_cesu_layout, null);
        phoneWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // An empty background drawable lets outside touches dismiss the popup on older Android
        // versions.
        phoneWindow.setBackgroundDrawable(new BitmapDrawable());
        phoneWindow.setFocusable(true);
        phoneWindow.setOutsideTouchable(true);
        phoneWindow.setContentView(popView);
        tvUploadSpeed = popView.findViewById(R.id.tv_upload_speed);
        tvDownloadSpeed = popView.findViewById(R.id.tv_download_speed);
        tvFnishTest = popView.findViewById(R.id.tv_finish);
        tvFnishTest.setVisibility(View.GONE);
        pointList = new ArrayList<>();
        pointList.add((ImageView) popView.findViewById(R.id.point_1));
        pointList.add((ImageView) popView.findViewById(R.id.point_2));
        pointList.add((ImageView) popView.findViewById(R.id.point_3));
        pointList.add((ImageView) popView.findViewById(R.id.point_4));
        pointList.add((ImageView) popView.findViewById(R.id.point_5));
        pointList.add((ImageView) popView.findViewById(R.id.point_6));
        pointList.get(0).setSelected(true);
        uiHandler.post(mRunnable);
        tvFnishTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });

    }

    private void dismissPopWindow() {
        if (phoneWindow != null && phoneWindow.isShowing()) {
            phoneWindow.dismiss();
        }
    }

    /**
     * One sample. If no time has passed since the last snapshot, it returns without reposting
     * itself. For example, 3,000,000 bytes received in 1,500 ms gives 2,000,000 B/s, shown as
     * 1.9MB/s.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (uiHandler != null) {
                long nowTotalRxBytes = Math.abs(TrafficStats.getTotalRxBytes());
                long nowTotalTxBytes = Math.abs(TrafficStats.getTotalTxBytes());
                long time = SystemClock.elapsedRealtime() - lastUpdateTime;
                if (time == 0) {
                    return;
                }
                downSpeed = Math.abs((nowTotalRxBytes - totalRxBytes) * 1000 / time);
                upSpeed = Math.abs((nowTotalTxBytes - totalTxBytes) * 1000 / time);
                // Every sample, the first after a reset included, adds one sixtieth of itself,
                // e.g. 60,000 then 120,000 give 1,000 + 2,000 = 3,000.
                // mSubmitSpeedRunnable sets it back to 0, so the next minute starts afresh.
                if (averageDownSpeed == 0) {
                    averageDownSpeed = downSpeed / 60;
                } else {
                    averageDownSpeed = averageDownSpeed + downSpeed / 60;
                }
                if (averageUpSpeed == 0) {
                    averageUpSpeed = upSpeed / 60;
                } else {
                    averageUpSpeed = averageUpSpeed + upSpeed / 60;
                }
                // After 60 samples, about a minute, another report is scheduled a minute later, on
                // top of the one queued at ACCEPTED.
                numCount++;
                totalRxBytes = TrafficStats.getTotalRxBytes();
                totalTxBytes = TrafficStats.getTotalTxBytes();
                lastUpdateTime = SystemClock.elapsedRealtime();
                // Dropping any queued copy before reposting keeps a single sampling chain, even
                // after initPopWindow posts an extra one.
                uiHandler.removeCallbacks(mRunnable);
                if (numCount == 60) {
                    numCount = 0;
                    uiHandler.postDelayed(mSubmitSpeedRunnable, 1 * 60 * 1000);
                }
                uiHandler.postDelayed(this, 1000);
                tvDisplaySpeed.setText("发送:" + format(upSpeed) + " 接收:" + format(downSpeed));
            }
        }
    };


    /**
     * Registers callbacks that do nothing, then sends one report. speeds holds the timestamp,
     * average upload and average download, joined by commas, and its timestamp is the same
     * millisecond value as submitTime. The averages are zeroed afterwards, so the next window
     * starts from the first new sample.
     */
    public Runnable mSubmitSpeedRunnable = new Runnable() {
        @Override
        public void run() {
            if (uiHandler != null) {
                mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback() {
                    @Override
                    public void onSuccess(Object model) {

                    }

                    @Override
                    public void onNetFailure(Call call, Throwable t) {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onReLogin() {

                    }
                });
                long time = System.currentTimeMillis();
                StringBuffer strBuffer = new StringBuffer();
                strBuffer.append(time).append(",").append(averageUpSpeed).append(",").append(averageDownSpeed);
                HashMap<String, String> map = new HashMap<>();
                // The user is identified by the stored phone number, with a fixed userType of 2.
                map.put("userName", CaiboSetting.getStringAttr("user_phone_number"));
                map.put("userType", "2");
                map.put("speeds", strBuffer.toString());
                map.put("submitTime", String.valueOf(time));
                map.put("function", "plSubmitNetSpeed");
                mStudentModel.submitSpeed(map);
                averageDownSpeed = 0;
                averageUpSpeed = 0;
            }
        }
    };


    /**
     * Filled by initPopWindow; it stays null until the speed popup is first opened.
     */
    private List<ImageView> pointList = null;


    /**
     * Confirming sends message 3, dismisses the dialog and finishes the screen; cancelling only
     * dismisses it. It uses the same shared builder as showDialog.
     */
    private void noticeDialog(String title, String msg, String positiveInfo) {
        if (builder == null) builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(msg).setPositiveButton(positiveInfo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.sendEmptyMessage(3);
                dialog.dismiss();
                finish();
            }
        }).setNegativeButton(R.string.common_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Adjusts camera frames in place before the SDK uses them. The first width*height bytes are
     * treated as luma, and the format argument is not consulted.
     */
    class BrightnessDataProcess implements EMCallManager.EMCameraDataProcessor {
        byte yDelta = 0;

        /**
         * Synchronized setter that logs and stores the offset onProcessData adds to each luma
         * byte.
         */
        synchronized void setYDelta(byte yDelta) {
            Log.d("VideoCallActivity", "brigntness uDelta:" + yDelta);
            this.yDelta = yDelta;
        }

        @Override
        public void onProcessData(byte[] data, Camera camera, int width, int height, int format) {
            // shift the Y (luma) plane and clamp it to 16..235
            final int frameSize = width * height;
            for (int i = 0; i < frameSize; i++) {
                // Masking reads the byte as 0..255. With yDelta 20, 230 becomes 250 and clamps to
                // 235. With yDelta -10, 20 becomes 10 and clamps to 16.
                int d = ((int) data[i] & 0xff) + yDelta;
                d = d < 16 ? 16 : d;
                d = d > 235 ? 235 : d;
                data[i] = (byte) d;
            }
        }
    }
}
