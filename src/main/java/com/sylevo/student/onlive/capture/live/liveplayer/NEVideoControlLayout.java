/*
 * Keeps the replay controls in step with an NEVideoView. setMediaPlayer finds the play/pause
 * button, seek bar and time labels and wires their listeners. show and the delayed fade-out switch
 * mRoot's visibility and tell the ChangeVisibleListener. While the controls are visible and the
 * player plays, mShowProgress refreshes the bar and times once a second on the main-looper
 * handler. mRoot must be set before show, since visibility is read from it.
 */
package com.sylevo.student.onlive.capture.live.liveplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylevo.student.R;

import java.util.Locale;

/**
 * Replay controls: play/pause, seek bar and times. With isFromXml the controls are the layout's
 * mRoot (AudienceLiveFragment's controller_rl); setMediaPlayer wires the views inside it.
 */
public class NEVideoControlLayout extends FrameLayout {

    public RelativeLayout mRoot;
    public boolean isFromXml;

    private NEVideoView mPlayer;
    private ImageView mPauseButton;
    private SeekBar mProgress;
    private TextView mCurrentTime;
    private TextView mEndTime;
    private ChangeVisibleListener mChangeVisibleListener;
    private boolean mDragging;
    /**
     * The layout itself is never attached to a window (its root is mRoot), so its own post() would
     * never run; timed updates go through this handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted by show only for a nonzero timeout. show removes any pending copy first, so a new
     * show restarts the countdown instead of stacking fade-outs.
     */
    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Reposts itself every 1000 ms only while no drag is in progress, the controls are visible and
     * the player plays. Once any of these fails, the loop ends until show posts it again.
     */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (!mDragging && isShowing() && mPlayer.isPlaying()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public NEVideoControlLayout(Context context) {
        super(context);
    }

    public void setChangeVisibleListener(ChangeVisibleListener listener) {
        mChangeVisibleListener = listener;
    }

    /**
     * Attaches the player and wires the play/pause button, seek bar and times found in mRoot.
     */
    public void setMediaPlayer(NEVideoView player) {
        mPlayer = player;
        // With isFromXml the views are looked up inside mRoot, otherwise inside this layout. All
        // four are used below without a null check, so they must exist there.
        View root = isFromXml ? mRoot : this;
        mPauseButton = root.findViewById(R.id.mediacontroller_play_pause);
        mProgress = root.findViewById(R.id.mediacontroller_seekbar);
        mCurrentTime = root.findViewById(R.id.mediacontroller_time_current);
        mEndTime = root.findViewById(R.id.mediacontroller_time_total);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                updatePausePlay();
                show(0);
            }
        });
        // The bar runs 0–1000 as thousandths of the duration, the same scale setProgress and the
        // seek handler use.
        mProgress.setMax(1000);
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek. Progress 250 on a 200000 ms replay seeks to 200000 *
                    // 250 / 1000 = 50000 ms; multiplying before dividing keeps the precision.
                    mPlayer.seekTo(mPlayer.getDuration() * progress / 1000);
                    mCurrentTime.setText(stringForTime(mPlayer.getCurrentPosition()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, mShowProgress stops reposting, so the timer does not move the
                // thumb under the finger. The stop handler calls show(0) to start the updates
                // again.
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                show(0);
            }
        });
        updatePausePlay();
        setProgress();
    }

    /**
     * Shows the controls; they hide again after timeout milliseconds, or stay with 0.
     */
    public void show(int timeout) {
        if (!isShowing()) {
            mRoot.setVisibility(View.VISIBLE);
            if (mChangeVisibleListener != null) {
                mChangeVisibleListener.onShown();
            }
        }
        // Before setMediaPlayer there is no player to read, so only visibility changes. Removing
        // and then posting mShowProgress keeps one update loop however often show is called.
        if (mPlayer != null) {
            updatePausePlay();
            mHandler.removeCallbacks(mShowProgress);
            mHandler.post(mShowProgress);
        }
        mHandler.removeCallbacks(mFadeOut);
        // With 0 the controls stay until something else hides them, because the old fade-out was
        // just removed.
        if (timeout != 0) {
            mHandler.postDelayed(mFadeOut, timeout);
        }
    }

    private void hide() {
        if (isShowing()) {
            mHandler.removeCallbacks(mShowProgress);
            mRoot.setVisibility(View.GONE);
            if (mChangeVisibleListener != null) {
                mChangeVisibleListener.onHidden();
            }
        }
    }

    private boolean isShowing() {
        return mRoot.getVisibility() == View.VISIBLE;
    }

    private void updatePausePlay() {
        mPauseButton.setImageResource(mPlayer.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void setProgress() {
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        // A duration of 0 or less gives progress 0 and avoids a division by zero. Otherwise 30000
        // ms of 120000 ms gives 250.
        mProgress.setProgress(duration > 0 ? (int) (1000 * position / duration) : 0);
        mCurrentTime.setText(stringForTime(position));
        mEndTime.setText(stringForTime(duration));
    }

    /**
     * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    private static String stringForTime(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // 3725000 ms is 3725 s: seconds 5, minutes 62 % 60 = 2, hours 1, giving "01:02:05". 59000
        // ms gives "00:59".
        return hours > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Told when the controls are shown or hidden.
     */
    public interface ChangeVisibleListener {
        void onShown();

        void onHidden();
    }
}
