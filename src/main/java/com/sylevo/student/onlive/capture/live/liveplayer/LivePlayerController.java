package com.sylevo.student.onlive.capture.live.liveplayer;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

/**
 * Drives one NEVideoView for a live stream or a replay and follows the host's lifecycle: playback
 * pauses while the screen is away and goes on when it comes back. A replay gets the control layout
 * (play/pause, seek bar); a live stream has none. Playback events go to the PlayerUi.
 */
public class LivePlayerController {

    private final Fragment mFragment;
    private final Activity mActivity;
    private final PlayerContract.PlayerUi mUi;
    private final NEVideoView mVideoView;
    private final NEVideoControlLayout mControlLayout;
    private final String mUrl;
    private final int mScalingMode;
    private final boolean mIsLive;
    /**
     * Hardware decoding; the stand-in player has no decoder to choose, so it is only kept.
     */
    private final boolean mHardware;
    /**
     * Set when onActivityPause stopped a playing video, so onActivityResume starts it again.
     */
    private boolean mPauseInBackground;

    public LivePlayerController(Fragment fragment, Activity activity, PlayerContract.PlayerUi ui,
                                NEVideoView videoView, NEVideoControlLayout controlLayout,
                                String url, int scalingMode, boolean isLive, boolean hardware) {
        mFragment = fragment;
        mActivity = activity;
        mUi = ui;
        mVideoView = videoView;
        mControlLayout = controlLayout;
        mUrl = url;
        mScalingMode = scalingMode;
        mIsLive = isLive;
        mHardware = hardware;
    }

    /**
     * Opens the stream and starts playing it.
     */
    public void initVideo() {
        mVideoView.setVideoScalingMode(mScalingMode);
        mUi.setFileName(Uri.parse(mUrl == null ? "" : mUrl).getLastPathSegment());
        start();
        if (mControlLayout != null) {
            mControlLayout.setMediaPlayer(mVideoView);
            mControlLayout.show(0);
        }
    }

    /**
     * Opens the stream again from the start: a live stream reconnects, an errored player recovers.
     */
    public void restart() {
        mVideoView.release();
        start();
        if (mControlLayout != null) {
            mControlLayout.show(0);
        }
    }

    /**
     * A paused replay goes on where it stopped; a live stream is opened again at its live edge.
     */
    public void onActivityResume() {
        if (mPauseInBackground) {
            mPauseInBackground = false;
            if (mIsLive) {
                restart();
            } else {
                mVideoView.start();
                if (mControlLayout != null) {
                    mControlLayout.show(0);
                }
            }
        }
    }

    public void onActivityPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPauseInBackground = true;
        }
    }

    public void onActivityDestroy() {
        mVideoView.release();
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Opens the stream while the fragment is still added, keeping the screen on as it plays.
     */
    private void start() {
        if (!mFragment.isAdded()) {
            return;
        }
        mUi.showLoading(true);
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mUi.showLoading(false);
    }
}
