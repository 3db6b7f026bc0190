/*
 * Draws the header of a pull-to-refresh frame from the in.srain cube ptr library: it inflates its
 * own layout once, then reacts to the frame's PtrUIHandler callbacks. While the user drags,
 * onUIPositionChange compares the current and previous pull offsets against the frame's refresh
 * threshold and flips the arrow and tip text whenever that threshold is crossed in either
 * direction. onUIRefreshBegin swaps the arrow for a progress bar and starts a sliding, animated
 * runner image; onUIRefreshPrepare and onUIRefreshComplete restore the arrow state. The two rotate
 * animations are built once and reused, and one MediaPlayer field is stopped and released when the
 * view leaves the window.
 */
package com.valrovo.corelib.customview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrovo.corelib.R;
import com.valrovo.corelib.util.AndroidUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullToRefreshHeader extends FrameLayout implements PtrUIHandler {


    ImageView img_arrow;
    ProgressBar mProgressBar;
    TextView tv_tips;
    ImageView img_run;

    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;
    /**
     * Duration in milliseconds for both arrow rotations; it is read only in buildAnimation, so
     * changing it afterwards does not affect animations already built.
     */
    private int mRotateAniTime = 150;

    public PullToRefreshHeader(Context context) {
        this(context, null);
    }

    public PullToRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getChildCount() == 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflating with attachToRoot false returns the layout root itself, so the child views
            // are looked up in it before addView attaches it; buildAnimation runs only on this
            // path, so the flip animations stay null if children already existed.
            ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.pullretofreshheader_layout, this, false);
            img_arrow = ButterKnife.findById(view, R.id.ptr_image_arrow);
            mProgressBar = ButterKnife.findById(view, R.id.ptr_progress);
            tv_tips = ButterKnife.findById(view, R.id.ptr_tv_tip);
            img_run = ButterKnife.findById(view, R.id.img_run_to_station);
            addView(view);
            buildAnimation();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Resets to the pull prompt ("pull down to refresh") with the arrow shown and no spinner,
        // the same state onUIRefreshComplete restores.
        tv_tips.setText("下拉即可刷新");
        img_arrow.clearAnimation();
        img_arrow.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tv_tips.setText("正在刷新");
        img_arrow.setVisibility(GONE);
        img_arrow.clearAnimation();
        mProgressBar.setVisibility(VISIBLE);
        // The runner image slides 100 dp to the right over 500 ms and, with no fill-after set,
        // jumps back when the slide ends while its drawable animation keeps running; the drawable
        // must implement Animatable or the cast below throws ClassCastException.
        int itemWidth = AndroidUtil.dp2Px(100);
        Animation animation = new TranslateAnimation(0, itemWidth, 0, 0);
        animation.setDuration(500);
        img_run.startAnimation(animation);
        ((Animatable) img_run.getDrawable()).start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        tv_tips.setText("下拉即可刷新");
        img_arrow.clearAnimation();
        img_arrow.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Crossing back below the threshold, e.g. last 120, current 90 with a threshold of 100:
        // while still touching in the prepare state, the arrow turns back from -180 to 0 and the
        // tip returns to the pull prompt.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                tv_tips.setText("下拉即可刷新");
                tv_tips.setVisibility(VISIBLE);
                if (img_arrow != null) {
                    img_arrow.clearAnimation();
                    img_arrow.startAnimation(mReverseFlipAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                tv_tips.setVisibility(VISIBLE);
                tv_tips.setText("松开即可刷新");
                if (img_arrow != null) {
                    img_arrow.clearAnimation();
                    img_arrow.startAnimation(mFlipAnimation);
                }
            }
        }
    }


    private void buildAnimation() {
        // Both rotations pivot on the image centre and keep their end angle through fill-after, so
        // the arrow stays flipped until the reverse animation or clearAnimation resets it.
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(mRotateAniTime);
        mFlipAnimation.setFillAfter(true);

        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(mRotateAniTime);
        mReverseFlipAnimation.setFillAfter(true);
    }

    private MediaPlayer mCurrentMediaPlayer;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and releases the player when the view is detached from the window.
        if (mCurrentMediaPlayer != null) {
            mCurrentMediaPlayer.stop();
            mCurrentMediaPlayer.release();

        }
    }

    private void playSound(int resId) {
        // Any earlier player is released before a new one is created, so only one sound plays at a
        // time; MediaPlayer.create returns null when it fails, hence the check before start.
        if (mCurrentMediaPlayer != null) {
            mCurrentMediaPlayer.stop();
            mCurrentMediaPlayer.release();
        }
        mCurrentMediaPlayer = MediaPlayer.create(getContext(), resId);
        if (mCurrentMediaPlayer != null) mCurrentMediaPlayer.start();
    }
}
