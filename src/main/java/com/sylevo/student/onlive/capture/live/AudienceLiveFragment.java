/*
 * Plays a live stream or a replay inside LiveRoomActivity with the NetEase live player. onCreate
 * reads the URL argument and initialises the player SDK, onCreateView inflates and binds the
 * views, and onActivityCreated builds a control layout and a LivePlayerController, picking live or
 * replay from the activity's isReplay flag. Resume, pause and destroy are forwarded to that
 * controller. As PlayerUi it receives completion and error callbacks. The activity drives
 * full-screen switching and teacher leave/return, which show an exit overlay and pause, resume or
 * restart playback.
 */
package com.sylevo.student.onlive.capture.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.neliveplayer.proxy.config.NEPlayerConfig;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NESDKConfig;
import com.sylevo.student.R;
import com.sylevo.student.onlive.LiveRoomActivity;
import com.sylevo.student.onlive.capture.live.liveplayer.LivePlayerController;
import com.sylevo.student.onlive.capture.live.liveplayer.NEVideoControlLayout;
import com.sylevo.student.onlive.capture.live.liveplayer.NEVideoView;
import com.sylevo.student.onlive.capture.live.liveplayer.PlayerContract;
import com.sylevo.student.onlive.capture.live.liveplayer.VideoConstant;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.ToastUtil;

public class AudienceLiveFragment extends BaseFragment implements PlayerContract.PlayerUi {
    @BindView(R.id.ne_videoView)
    public NEVideoView neVideoView;
    @BindView(R.id.mediacontroller_play_pause)
    ImageView mediacontrollerPlayPause;
    @BindView(R.id.mediacontroller_time_current)
    TextView mediacontrollerTimeCurrent;
    @BindView(R.id.mediacontroller_time_total)
    TextView mediacontrollerTimeTotal;
    @BindView(R.id.mediacontroller_seekbar)
    SeekBar mediacontrollerSeekbar;
    @BindView(R.id.controller_rl)
    RelativeLayout controller_rl;
    @BindView(R.id.full_screen)
    public ImageView fullScreen;
    @BindView(R.id.exit_rl)
    RelativeLayout exit_rl;
    @BindView(R.id.exit_img)
    ImageView exit_img;


    /**
     * Null until onActivityCreated, which is why every lifecycle forwarder checks it.
     */
    public LivePlayerController mediaPlayController;
    /**
     * Set by casting the host in onAttach, so hosting this fragment in any other activity throws
     * ClassCastException; cleared again in onDetach.
     */
    private LiveRoomActivity liveActivity;
    private Unbinder unbinder;

    public View view;
    private NEVideoControlLayout controlLayout;
    /**
     * Defaults to true but is overwritten from the activity's isReplay flag before the controller
     * is built.
     */
    public boolean isLive = true;
    private String mUrl;
    public boolean isFullScreen;
    /**
     * Written from the teacher leave/return methods; volatile so a write is seen by other threads.
     */
    public volatile boolean isTeacher = true;
    /**
     * Set by onError and consumed by exitEnterTeacherLiveRoom, which restarts the player instead
     * of resuming it and then clears the flag.
     */
    private boolean isOnErrorTeacher;

    /**
     * The URL is stored under the "mUrl" key that onCreate reads back; a null url simply leaves
     * mUrl null.
     */
    public static AudienceLiveFragment newInstance(String url) {
        AudienceLiveFragment liveFragment = new AudienceLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mUrl", url);
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        liveActivity = (LiveRoomActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        liveActivity = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created without newInstance, and mUrl then stays
        // null.
        if (getArguments() != null) {
            mUrl = getArguments().getString("mUrl");
        }
        // The SDK is initialised here, before onActivityCreated creates the controller that uses
        // it.
        initNESDKConfig();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_capture_live_layout, container, false);
        // The unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first because the replay controller is handed the controlLayout it
        // creates.
        initView();
        initAudienceParam();
    }

    @OnClick(R.id.full_screen)
    public void onViewFullScreenClicked() {
        if (isFullScreen) {
            isFullScreen = false;
            showNormalViewLive();
        } else if (!isFullScreen) {
            isFullScreen = true;
            showFullScreenViewLive();
        }
    }

    /**
     * 网易云直播sdk配置 init sdk
     */
    private void initNESDKConfig() {
        NESDKConfig nesdkConfig = new NESDKConfig();
        //是否开启超时保护
        nesdkConfig.isCloseTimeOutProtect = false;
        NEPlayerConfig neConfig = new NEPlayerConfig();
        nesdkConfig.privateConfig = neConfig;
        //参数设置完毕 初始化
        NELivePlayer.init(getActivity(), nesdkConfig);
    }

    private void initView() {
        controlLayout = new NEVideoControlLayout(getActivity());
        // The layout is built in code but rooted at the controller_rl view from XML, which is what
        // the isFromXml flag marks.
        controlLayout.mRoot = controller_rl;
        controlLayout.isFromXml = true;
        controlLayout.setChangeVisibleListener(new NEVideoControlLayout.ChangeVisibleListener() {
            @Override
            public void onShown() {
                // The video view is redrawn whenever the controls appear.
                neVideoView.invalidate();
            }

            @Override
            public void onHidden() {
            }
        });
        controlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the control area shows the controls again.
                if (controlLayout != null) {
                    controlLayout.show(0);
                }
            }
        });
    }

    private void initAudienceParam() {
        //直播LIVE OR 回放REPLAY
        isLive = !liveActivity.isReplay;
        if (isLive) {
            // A live stream gets no control layout and a transparent control background. A replay
            // gets controlLayout so playback controls can be shown.
            mediaPlayController = new LivePlayerController(this, getActivity(), this, neVideoView, null, mUrl, VideoConstant.VIDEO_SCALING_MODE_FILL_SCALE, isLive, false);
            controller_rl.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            mediaPlayController = new LivePlayerController(this, getActivity(), this, neVideoView, controlLayout, mUrl, VideoConstant.VIDEO_SCALING_MODE_FILL_SCALE, isLive, false);
        }
        setController(isLive);
        // Playback starts only after the controller exists and the controls match the mode.
        mediaPlayController.initVideo();
    }

    private void setController(boolean isLive) {
        // The play/pause button, both time labels and the seek bar are hidden for live streams and
        // shown for replays.
        mediacontrollerPlayPause.setVisibility(isLive ? View.GONE : View.VISIBLE);
        mediacontrollerTimeCurrent.setVisibility(isLive ? View.GONE : View.VISIBLE);
        mediacontrollerTimeTotal.setVisibility(isLive ? View.GONE : View.VISIBLE);
        mediacontrollerSeekbar.setVisibility(isLive ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The controller is forwarded the resume before super.onResume(). The null check covers a
        // fragment whose view was never created.
        if (mediaPlayController != null) {
            mediaPlayController.onActivityResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mediaPlayController != null) {
            mediaPlayController.onActivityPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder makes a second onDestroyView a no-op.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView, so the player is released after the views were unbound.
        if (mediaPlayController != null) {
            mediaPlayController.onActivityDestroy();
        }
        super.onDestroy();
    }

    public void normalFinishLive() {
        getActivity().onBackPressed();
    }

    public void onBackPressed() {
        // Not a Fragment override; the host must call it. Only the positive button ends the
        // session, through the activity's back handling.
        new AlertDialog.Builder(getActivity()).setTitle("确定结束直播?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        normalFinishLive();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void setFileName(String name) {
    }

    @Override
    public boolean onCompletion() {
        // Live: completion is treated as a dropped stream and the controller restarts. Replay: a
        // non-cancelable dialog appears, and dismissing it leaves both the live room and the chat
        // room. Either way true is returned.
        if (isLive) {
            //直播重连
            showLoading(true);
            mediaPlayController.restart();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("当前视频已经播放完成!")
                    .setCancelable(false)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            liveActivity.exitLiveRoomAndChatRoom();
                        }
                    })
                    .show();
        }
        return true;
    }

    @Override
    public boolean onError(final String errorInfo) {
        // The flag is set even when no activity is attached, so a later teacher return restarts
        // playback.
        isOnErrorTeacher = true;
        if (getActivity() != null) {
            // The UI work is posted to the UI thread because it touches views and shows a toast.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only an exact match of the teacher-absent message shows the exit overlay and
                    // keeps the room open. Any other error text is toasted and exits the rooms.
                    if (!TextUtils.equals(errorInfo, "老师不在直播间")) {
                        ToastUtil.getInstance(getActivity()).showToast(getActivity(), errorInfo);
                        liveActivity.exitLiveRoomAndChatRoom();
                    } else {
                        //老师不在直播间
                        exit_rl.setVisibility(View.VISIBLE);
                        exit_img.setImageResource(R.drawable.ic_live_exit_content_bg);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void onBufferingUpdate() {
    }

    @Override
    public void showAudioAnimate(boolean show) {
    }

    @Override
    public void showLoading(boolean isShow) {
    }

    @Override
    public void onSeekComplete() {
    }

    public void showNormalViewLive() {
        // Portrait is requested only when the activity is not already in it.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            liveActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        isFullScreen = false;
        //显示正常模式
        neVideoView.setVideoScalingMode(VideoConstant.VIDEO_SCALING_MODE_FILL_SCALE);
        // The message input bar returns only when the first tab is selected; on any other tab it
        // stays hidden.
        if (liveActivity.liveRoomTabLayout.getSelectedTabPosition() == 0) {
            liveActivity.messageBottomLayout.setVisibility(View.VISIBLE);
        } else {
            liveActivity.messageBottomLayout.setVisibility(View.GONE);
        }
    }

    public void showFullScreenViewLive() {
        // Landscape is requested only when leaving portrait, so a request already in some other
        // orientation is left alone.
        if (liveActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            liveActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        isFullScreen = true;
        //改成全屏显示
        liveActivity.messageBottomLayout.setVisibility(View.GONE);
        neVideoView.setVideoScalingMode(VideoConstant.VIDEO_SCALING_MODE_FIT);
    }

    public void exitTeacherLiveRoom() {
        isTeacher = false;
        // For a status other than these two, the flag is still cleared and playback paused, but no
        // overlay is shown.
        if (TextUtils.equals(liveActivity.status, "2")) {
            //直播中
            exit_rl.setVisibility(View.VISIBLE);
            exit_img.setImageResource(R.drawable.ic_live_exit_content_bg);
        } else if (TextUtils.equals(liveActivity.status, "3")) {
            //回放中
            exit_rl.setVisibility(View.VISIBLE);
            exit_img.setImageResource(R.drawable.ic_live_exit_replay_bg);
        }
        // Calling onPause directly forwards to the controller's onActivityPause and also runs the
        // base onPause.
        onPause();
    }

    public void exitEnterTeacherLiveRoom() {
        isTeacher = true;
        // The overlay is hidden before playback comes back.
        exit_rl.setVisibility(View.GONE);

        // isOnErrorTeacher = false;说明正常在播放时onPause
        // isOnErrorTeacher = true;说明报错时停止了 需重新开启
        if (!isOnErrorTeacher) {
            onResume();
        } else {
            // The flag is cleared before restarting, so the next return after a normal pause
            // resumes instead of restarting.
            isOnErrorTeacher = false;
            mediaPlayController.restart();
        }
    }
}
