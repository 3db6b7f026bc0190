package com.sylevo.student.videochat.avchat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.sylevo.student.R;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.videochat.avchat.constant.CallStateEnum;

/**
 * The one-to-one video lesson on screen: joins the lesson's room (making it first when it does
 * not exist yet), shows the own camera small and the teacher's video large once the teacher is in,
 * opens the teacher's whiteboard (AVChatRTS) when the teacher offers it, and leaves the room on
 * hang-up.
 */
public class AVChatUI implements AVChatUIListener {
    /** The whiteboard's channel is up. */
    public static boolean RTS_STATE = false;
    /** The teacher has switched the whiteboard on. */
    public static boolean ACTIVE_STATE = false;
    /** The lesson shows video (false: voice only, the whiteboard takes the screen). */
    public static boolean VEDIO_STATE = true;

    private final Activity activity;
    private final TextView stateView;
    private final FrameLayout largeContainer;
    private final FrameLayout smallContainer;
    private final AVChatRTS avChatRTS;
    private AVChatSurfaceViewRenderer localRender;
    private AVChatSurfaceViewRenderer remoteRender;
    /** The teacher's IM account; for an answered call it is known once the teacher is in. */
    private String account;
    private String roomName;
    private boolean inRoom;
    /** The room has been left (hang-up or failure); a join that completes later leaves again. */
    private boolean closed;

    public AVChatUI(Activity activity, View root, String account) {
        this.activity = activity;
        this.account = account;
        stateView = root.findViewById(R.id.tv_avchat_state);
        largeContainer = root.findViewById(R.id.fl_avchat_large);
        smallContainer = root.findViewById(R.id.fl_avchat_small);
        root.findViewById(R.id.iv_avchat_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHangUp();
            }
        });
        avChatRTS = new AVChatRTS(activity, root.findViewById(R.id.avchat_rts_layout), this, this);
        RTS_STATE = false;
        ACTIVE_STATE = false;
        VEDIO_STATE = true;
        onCallStateChange(CallStateEnum.VIDEO_CONNECTING);
    }

    /**
     * Starts the camera and joins the room; an unknown room is made and then joined.
     */
    public void joinRoom(final String roomName) {
        this.roomName = roomName;
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().setupVideoCapturer(AVChatVideoCapturerFactory.createCamera2Capturer(true, true));
        AVChatManager.getInstance().startVideoPreview();
        showLocalVideo();
        AVChatManager.getInstance().joinRoom2(roomName, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                inRoom = true;
                if (closed) {
                    leaveRoom();
                    return;
                }
                AVChatManager.getInstance().setSpeaker(true);
            }

            @Override
            public void onFailed(int code) {
                if (code == 404) {
                    createRoom(roomName);
                } else if (code == 408) {
                    Toast.makeText(activity, "您的网络不佳，正在连接中...", Toast.LENGTH_SHORT).show();
                    CaiboSetting.setManualLoginListener(new CaiboSetting.ManualLoginListener() {
                        @Override
                        public void onSuccess() {
                            joinRoom(roomName);
                        }

                        @Override
                        public void onFail() {
                            Toast.makeText(activity, "您的网络不佳，请切换网络重新进入", Toast.LENGTH_SHORT).show();
                            onHangUp();
                        }
                    });
                    CaiboSetting.loginNimAccount();
                } else {
                    Toast.makeText(activity, "进入课堂失败,请重新进入", Toast.LENGTH_SHORT).show();
                    onHangUp();
                }
            }

            @Override
            public void onException(Throwable exception) {
                onHangUp();
            }
        });
    }

    private void createRoom(final String roomName) {
        AVChatManager.getInstance().createRoom(roomName, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo info) {
                joinRoom(roomName);
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(activity, "进入课堂失败,请重新进入", Toast.LENGTH_SHORT).show();
                onHangUp();
            }

            @Override
            public void onException(Throwable exception) {
                onHangUp();
            }
        });
    }

    public void onCallStateChange(CallStateEnum state) {
        switch (state) {
            case VIDEO_CONNECTING:
                stateView.setText("等待老师进入课堂…");
                break;
            case VIDEO:
                stateView.setText("上课中");
                break;
            case RTS:
                stateView.setText("白板上课中");
                break;
        }
        avChatRTS.onCallStateChange(state);
    }

    /**
     * The teacher came into the room: the teacher's video goes large.
     */
    public void onUserJoined(String account) {
        this.account = account;
        if (remoteRender == null) {
            remoteRender = new AVChatSurfaceViewRenderer(activity);
        }
        AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRender, false, 2);
        addRender(largeContainer, remoteRender);
        onCallStateChange(CallStateEnum.VIDEO);
    }

    /**
     * The teacher left the room: back to waiting.
     */
    public void onUserLeave(String account) {
        AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 2);
        largeContainer.removeAllViews();
        onCallStateChange(CallStateEnum.VIDEO_CONNECTING);
    }

    /**
     * The teacher opened a whiteboard session: it takes the screen.
     */
    public void acceptRts(RTSData rtsData) {
        onCallStateChange(CallStateEnum.RTS);
        avChatRTS.acceptSession(activity, rtsData, account);
    }

    /**
     * Sets the whiteboard up once the teacher switches it on.
     */
    public void initSession() {
        avChatRTS.initSession(activity);
    }

    /**
     * The teacher switched the call: to voice only, the whiteboard (when it is on) is set up;
     * back to video, it waits.
     */
    public void onControl(byte command) {
        if (command == AVChatControlCommand.SWITCH_VIDEO_TO_AUDIO) {
            VEDIO_STATE = false;
            if (ACTIVE_STATE) {
                initSession();
            }
        } else if (command == AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO) {
            VEDIO_STATE = true;
        }
    }

    private void showLocalVideo() {
        if (localRender == null) {
            localRender = new AVChatSurfaceViewRenderer(activity);
        }
        AVChatManager.getInstance().setupLocalVideoRender(localRender, false, 2);
        addRender(smallContainer, localRender);
        localRender.setZOrderMediaOverlay(true);
    }

    private void addRender(FrameLayout container, View render) {
        if (render.getParent() != null) {
            ((ViewGroup) render.getParent()).removeView(render);
        }
        container.removeAllViews();
        container.addView(render);
    }

    /**
     * Leaves the room (if in it) and closes the screen.
     */
    @Override
    public void onHangUp() {
        leaveRoom();
        activity.finish();
    }

    /**
     * Stops the camera and leaves the room (if in it).
     */
    public void leaveRoom() {
        closed = true;
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        if (!inRoom) {
            AVChatManager.getInstance().disableRtc();
            return;
        }
        inRoom = false;
        AVChatManager.getInstance().leaveRoom2(roomName, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        AVChatManager.getInstance().disableRtc();
    }
}
