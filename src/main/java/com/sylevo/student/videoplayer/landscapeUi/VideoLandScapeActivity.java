/*
 * Shows one video full-screen in an immersive window and starts playback at once. onCreate sets up
 * the window and registers this activity both as the player's custom-action host and as the
 * player's static user-action listener. initData then reads the URL and origin from the intent and
 * starts the player. onEvent and keyBack close the screen. onDestroy calls the player's static
 * release and progress-clearing helpers and clears the static listener.
 */
package com.sylevo.student.videoplayer.landscapeUi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.BangUtil;
import com.sylevo.student.videoplayer.JCUserAction;
import com.sylevo.student.videoplayer.JCUserCusAction;
import com.sylevo.student.videoplayer.JCVideoPlayer;
import com.sylevo.student.videoplayer.JCVideoPlayerStandard;

public class VideoLandScapeActivity extends BaseActivity implements JCUserAction, JCUserCusAction {
    @BindView(R.id.iv_video)
    JCVideoPlayerStandard iv_video;
    private String videoUrl;
    private String fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, otherwise Android
        // throws, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // 隐藏导航栏，布局延伸到系统栏下方的沉浸模式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_video_land);
        BangUtil.setStatusBarTransparent(this);
        iv_video.setJCUserCusAction(this);
        // Registered through a static setter; onDestroy passes null to undo this registration.
        JCVideoPlayerStandard.setJcUserAction(this);
        setSwipeBackEnable(false);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra makes getStringExtra return null, so videoUrl and fromWhere can both be
        // null when they reach the checks below.
        if (intent != null) {
            videoUrl = getIntent().getStringExtra("videoUrl");
            fromWhere = getIntent().getStringExtra("fromWhere");
            // Only the origins teachersDetails and attendClass hide the full-screen button and set
            // video type 0. Any other origin, including null, keeps the player's defaults.
            if (TextUtils.equals("teachersDetails", fromWhere) || TextUtils.equals("attendClass", fromWhere)){
                iv_video.fullscreenButton.setVisibility(View.GONE);
                iv_video.setVideoType(0);
            }
            // The player is configured in normal orientation and started immediately, with no user
            // tap needed.
            iv_video.setUp(videoUrl, JCVideoPlayerStandard.NORMAL_ORIENTATION, "");
            iv_video.startPlayLogic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs after super.onDestroy. The release helper runs first, then saved progress
        // is cleared with a null URL argument, then the static listener set in onCreate is
        // cleared.
        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.clearSavedProgress(this, null);
        JCVideoPlayerStandard.setJcUserAction(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        // Only event codes 6 and 8 close the screen; every other code is ignored.
        if (type == 6) {
            finish();
        }
        if (type == 8) {
            finish();
        }
    }

    @Override
    public void keyBack() {
        // Invoked by the player through JCUserCusAction, so the player's back key closes the
        // screen.
        finish();
    }
}
