/*
 * Adds the standard control layer on top of the base video player. setUp fills the title and
 * decides whether the back key shows. Every state change reported through setUiWitStateAndScreen
 * redraws the cover, spinner, start icon, bars and full-screen key. onClick routes taps on the
 * cover, the video surface and the back key by view id, and leaves any other id to the base class.
 * controlsShown links the two paths: a tap flips it only while playing or paused, and each state
 * change sets it back to true.
 */
package com.sylevo.student.videoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylevo.student.R;

/**
 * 带控制栏的播放器：顶部返回键和标题，中间封面、开始键和加载圈，底部进度和全屏键。
 * 点画面空白处显示/隐藏控制栏。返回键在全屏时退出全屏，否则交给 JCUserCusAction。
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView backButton;
    public TextView titleTextView;
    public ImageView thumbImageView;
    public ProgressBar loadingProgressBar;

    /**
     * Optional listener; while it is null, the back key does nothing outside full screen.
     */
    private JCUserCusAction jcUserCusAction;
    /**
     * 0：只在本页播放的短片（老师介绍、体验课宣传），全屏键一直隐藏；1（默认）：可以全屏。
     */
    private int videoType = 1;
    /**
     * Whether the top bar, bottom bar and start key are currently shown by a tap. Only
     * toggleControls flips it, and setUiWitStateAndScreen resets it.
     */
    private boolean controlsShown = true;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    /**
     * The views are looked up right after super(...) returns, so they must already be in the view
     * tree by then, or the setOnClickListener calls below fail on null. The surface container's
     * clicks also come back to onClick here.
     */
    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = findViewById(R.id.jc_back);
        titleTextView = findViewById(R.id.jc_title);
        thumbImageView = findViewById(R.id.jc_thumb);
        loadingProgressBar = findViewById(R.id.jc_loading);
        backButton.setOnClickListener(this);
        thumbImageView.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // The title is the first extra argument as text, e.g. setUp(url, screen, "Lesson 1") shows
        // "Lesson 1". With no extras the title is emptied.
        titleTextView.setText(objects != null && objects.length > 0 ? String.valueOf(objects[0]) : "");
        // 竖屏页面里的播放器嵌在页面中，由页面自己的标题栏返回
        backButton.setVisibility(screen == NORMAL_ORIENTATION_PORA ? View.GONE : View.VISIBLE);
    }

    public void setJCUserCusAction(JCUserCusAction jcUserCusAction) {
        this.jcUserCusAction = jcUserCusAction;
    }

    /**
     * The key is updated at once here, because otherwise a new type would only show at the next
     * state change, when setUiWitStateAndScreen applies the same rule.
     */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
        fullscreenButton.setVisibility(videoType == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 从封面开始播放
     */
    public void startPlayLogic() {
        // Preparation is requested first and the cover-start event is reported after it.
        prepareVideo();
        onEvent(JCUserActionStandard.ON_CLICK_START_THUMB);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A cover tap starts playback only from the idle state. In any other state it just shows
        // or hides the controls.
        if (id == R.id.jc_thumb) {
            if (currentState == CURRENT_STATE_NORMAL) {
                startPlayLogic();
            } else {
                toggleControls();
            }
        } else if (id == R.id.jc_back) {
            // In full screen the back key leaves full screen through backPress. Anywhere else it
            // goes to the listener, or is ignored if none was set.
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else if (jcUserCusAction != null) {
                jcUserCusAction.keyBack();
            }
        } else if (id == R.id.jc_surface_container) {
            // The tap is reported as ON_CLICK_BLANK even when the toggle did nothing because the
            // player was neither playing nor paused.
            toggleControls();
            onEvent(JCUserActionStandard.ON_CLICK_BLANK);
        } else {
            super.onClick(v);
        }
    }

    private void toggleControls() {
        // Limited to playing or paused, because in other states setUiWitStateAndScreen owns these
        // views; for example, the start key must stay hidden while preparing.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            controlsShown = !controlsShown;
            // INVISIBLE rather than GONE keeps the bars' space, so the video does not shift when
            // they toggle.
            int visibility = controlsShown ? View.VISIBLE : View.INVISIBLE;
            topContainer.setVisibility(visibility);
            bottomContainer.setVisibility(visibility);
            startButton.setVisibility(visibility);
        }
    }

    @Override
    protected void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        // Any state change starts over with the controls shown, so the flag agrees with the top
        // bar made visible next and the next tap hides them.
        controlsShown = true;
        topContainer.setVisibility(View.VISIBLE);
        // In play or pause the cover is removed and the bottom bar shown. Otherwise the cover
        // shows and the bottom bar is hidden but keeps its space.
        boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
        thumbImageView.setVisibility(playing ? View.GONE : View.VISIBLE);
        bottomContainer.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        // During preparation the spinner takes the start key's place, and the key stays INVISIBLE
        // so the layout holds.
        loadingProgressBar.setVisibility(state == CURRENT_STATE_PREPARING ? View.VISIBLE : View.GONE);
        startButton.setVisibility(state == CURRENT_STATE_PREPARING ? View.INVISIBLE : View.VISIBLE);
        // The start key shows pause while playing and restart after completion or an error. In
        // every other state, pause included, it shows play.
        if (state == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.jc_pause);
        } else if (state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR) {
            startButton.setImageResource(R.drawable.jc_restart);
        } else {
            startButton.setImageResource(R.drawable.jc_play);
        }
        // Applied again after super on every state change, so a type-0 clip keeps the full-screen
        // key hidden whatever the base class set.
        fullscreenButton.setVisibility(videoType == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 不在 WiFi 下时提醒用户：继续播放，或先暂停。
     */
    public void showWifiDialog() {
        // Both buttons close the dialog first. The positive button then resumes the current
        // player, and the negative button pauses it.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.jc_tips_not_wifi)
                .setPositiveButton(R.string.jc_tips_not_wifi_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        resumeCurrent();
                    }
                })
                .setNegativeButton(R.string.jc_tips_not_wifi_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pauseCurrent();
                    }
                })
                .show();
    }
}
