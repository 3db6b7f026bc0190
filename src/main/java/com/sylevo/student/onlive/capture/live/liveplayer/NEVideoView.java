package com.sylevo.student.onlive.capture.live.liveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface of a live stream or replay. The NetEase live player would decode the picture into it;
 * the player here (NELivePlayer stand-in) has no engine, so no picture comes and the view only
 * keeps the stream address, the play state and the position, which the controls work on.
 */
public class NEVideoView extends SurfaceView {

    private String mPath;
    private boolean mPlaying;
    private long mPosition;
    /**
     * One of VideoConstant's modes, e.g. VIDEO_SCALING_MODE_FIT (full screen) or
     * VIDEO_SCALING_MODE_FILL_SCALE (normal).
     */
    private int mScalingMode = VideoConstant.VIDEO_SCALING_MODE_NONE;

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoScalingMode(int mode) {
        mScalingMode = mode;
        requestLayout();
    }

    public int getVideoScalingMode() {
        return mScalingMode;
    }

    public void setVideoPath(String path) {
        mPath = path;
        mPosition = 0;
    }

    public String getVideoPath() {
        return mPath;
    }

    public void start() {
        mPlaying = mPath != null;
    }

    public void pause() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Length in milliseconds; nothing is decoded, so 0.
     */
    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return mPosition;
    }

    public void seekTo(long position) {
        mPosition = Math.max(0, Math.min(position, getDuration()));
    }

    public void release() {
        mPlaying = false;
        mPath = null;
        mPosition = 0;
    }
}
