/*
 * Runs a banner pager that wraps around by padding its data with a copy of the last item in front
 * and of the first item at the end, so A,B,C becomes C,A,B,C,A. initData builds that padded list
 * and the dots, and on the first call setData attaches the adapter. onPageSelected maps padded
 * positions back to real items. When scrolling settles, onPageScrollStateChanged jumps without
 * animation off a padding page. Auto-advance runs a Runnable posted on a CycleViewPagerHandler,
 * which sends WHEEL or WHEEL_WAIT depending on how long ago the pager was last released.
 */
package com.sylevo.student.login;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylevo.student.HomeFirst.api.CommonParamBean;
import com.sylevo.student.R;
import com.sylevo.student.customview.BaseViewPager;
import com.sylevo.student.customview.NonViewPager;
import com.sylevo.student.login.adapter.LoginGuidBanneAdapter;
import com.sylevo.student.moudel.ADInfo;
import com.sylevo.student.util.CycleViewPagerHandler;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class GuideBannerFragment extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * 填充ViewPager的布局
     */
    private NonViewPager viewPager;
    /**
     * Container made visible by initData when data arrives and hidden by hide().
     */
    private FrameLayout viewPagerFragmentLayout;
    private LoginGuidBanneAdapter adapter;
    private CycleViewPagerHandler handler;
    private LinearLayout indicatorLayout;//图标位置
    private Context mContext;
    private ImageView[] indicators;//图标数组
    private int time = 5000;//播放时间
    /**
     * Index into the padded list, not into the caller's data; onPageSelected maps the padding
     * slots to their real twins.
     */
    private int currentPosition = 0;//当前position

    /**
     * True while the user drags, so a WHEEL message does not advance the page under the finger.
     */
    private boolean isScrolling = false;
    /**
     * When true, onPageSelected subtracts one to skip the leading padding page.
     */
    private boolean isCycle = false;
    private boolean isWheel = false;
    /**
     * Time of the last auto-advance or scroll settle. The runnable advances only once about time -
     * 500 ms have passed since then.
     */
    private long releaseTime = 0;

    /**
     * Message codes the runnable sends to the handler.
     */
    private int WHEEL = 100;
    private int WHEEL_WAIT = 101;

    //滑动接口
    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }

    private ImageCycleViewListener mImageCycleViewListener;
    List<CommonParamBean> bannerEntries = new ArrayList<CommonParamBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.banner_viewpager_login_guide,null);
        viewPager = view.findViewById(R.id.viewPager_guide);
        indicatorLayout = view.findViewById(R.id.layout_viewpager_indicator);
        viewPagerFragmentLayout = view.findViewById(R.id.layout_viewager_content);
        // On WHEEL, when the user is not dragging, the handler moves to the next padded position
        // modulo the list size; with 5 padded entries and currentPosition 4, that is 5 % 5 = 0.
        // Both message codes reschedule the runnable after time ms.
        handler = new CycleViewPagerHandler(getActivity()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHEEL && bannerEntries.size() != 0)  {

                    if (!isScrolling) {
                        int max = bannerEntries.size()+1;
                        int position = (currentPosition + 1) % bannerEntries.size();
                        viewPager.setCurrentItem(position,true);
                        if(position == max){
                            viewPager.setCurrentItem(1,false);
                        }
                    }
                    releaseTime = System.currentTimeMillis();
                    // Removing first leaves at most one pending runnable, so the advance period
                    // does not shrink as posts pile up.
                    handler.removeCallbacks(runnable);
                    handler. postDelayed(runnable, time);
                } else if(msg.what == WHEEL_WAIT && bannerEntries.size() != 0)  {
                    handler.removeCallbacks(runnable);
                    handler. postDelayed(runnable, time);
                }
            }
        };
        // Index 1 is the first real item in the padded list.
        viewPager.setCurrentItem(1,false);
        return view;
    }

    /**
     * 填充bannerData
     *
     * @param bannerData
     */
    public void initData(List<CommonParamBean> bannerData) {
        if (bannerData.size() > 0) {
            int size = bannerData.size();
            viewPagerFragmentLayout.setVisibility(View.VISIBLE);
            bannerEntries.clear();
            // Data [A,B,C] gives bannerEntries [C,A,B,C,A] of size 5; a single item A gives
            // [A,A,A].
            bannerEntries.add(bannerData.get(bannerData.size() - 1));
            bannerEntries.addAll(bannerData);
            bannerEntries.add(bannerData.get(0));

            int pagerSize = bannerEntries.size();

            // only one ad: no cycle
            if (size <= 1) {
                setWheel(false);
                setCycle(false);
                setScrollable(false);
                indicatorLayout.setVisibility(View.GONE);
            } else {
                setWheel(false);
                setCycle(true);
                setScrollable(true);
                indicatorLayout.setVisibility(View.VISIBLE);
            }

            indicators = new ImageView[size];

            if (isCycle) { // add 2 views for cycle
                // The dot count is the padded size minus the two copies, which equals the real
                // item count: 5 - 2 = 3.
                indicators = new ImageView[pagerSize - 2];
            }
            // Old dots are removed so repeated initData calls do not stack them.
            indicatorLayout.removeAllViews();
            for (int i = 0; i < indicators.length; i++) {
                View indcatorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_indicator, null);
                indicators[i] = indcatorView.findViewById(R.id.image_indicator);
                indicatorLayout.addView(indcatorView);
            }

            // The first call creates and attaches the adapter. Later calls refresh it and reset to
            // the first real item and the first dot.
            if (adapter == null) {
                setData();
            } else {
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(1, false);
                setIndicator(0);
            }
        } else {
            hide();
        }
    }

    //填充数据
    public void setData() {

        // The adapter is built with mContext, so setContext belongs before the first initData.
        adapter = new LoginGuidBanneAdapter(mContext, bannerEntries);
        setIndicator(0);
        // Keeps three pages on each side of the current one in memory.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        setIndicator(0);
    }

    /**
     * 垂直中轴线居中
     */

    public void setIndicatorCenter() {
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(params);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 是否要循环
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Forces isCycle to true whatever the argument is. When enabled, this posts the first
        // runnable, so handler must already exist from onCreateView.
        isCycle = true;
        if (isWheel) {
            handler.postDelayed(runnable, time);
        }
    }

    public boolean isWheel() {
        return isWheel;
    }


    /**
     * 广告自动撑满屏幕
     */
    public void releaseHeight() {
        // -1 is MATCH_PARENT, so the banner fills its parent's height; getView is non-null only
        // after onCreateView.
        getView().getLayoutParams().height = -1;
        refreshData();
    }

    /**
     * 设置转动
     */
    public void setTime(int timse) {
        // Period in ms used both for rescheduling and for the release check in the runnable; the
        // default is 5000.
        time = timse;
    }

    /**
     * 刷新广告位数据
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void hide() {
        viewPagerFragmentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is dragging and state 0 is idle. When idle, the pager jumps to currentPosition,
        // which is already mapped off a padding slot: landing on slot 0 of [C,A,B,C,A] jumps to 3,
        // the real C.
        if (state == 1) {
            isScrolling = true;
        } else {
            if (state == 0) {
                releaseTime = System.currentTimeMillis();
                viewPager.setCurrentItem(currentPosition, false);
            }
            isScrolling = false;
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Trace with [C,A,B,C,A], where max is 4: position 0 gives currentPosition 3 and dot 2,
        // position 4 gives currentPosition 1 and dot 0, and position 2 gives dot 1. Without
        // cycling, the dot index equals the position.
        int newPostion = position;

        int max = bannerEntries.size() - 1;
        currentPosition = position;
        if (isCycle) {
            newPostion = position;

            if (position == 0) { // First View,and will be scrolled to last ad
                newPostion = max - 1;
            } else if (position == max) {//last View,and will be scrolled to first ad
                newPostion = 1;
            }
            currentPosition = newPostion;
            newPostion--;
        }

        setIndicator(newPostion);
    }

    /**
     * 自动轮播任务
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stops once the host activity is gone or finishing. Only the handler reposts the
            // runnable, so this also ends the repeat chain.
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (isWheel) {
                long now = System.currentTimeMillis();
                // check if user is scrolling
                if (now - releaseTime > time - 500) {
                    handler.sendEmptyMessage(WHEEL);
                } else {
                    handler.sendEmptyMessage(WHEEL_WAIT);
                }
            }
        }
    };

    public void setScrollable(boolean Scrollable) {
        viewPager.setScrollable(Scrollable);
    }


    public int getCurrentPostion() {
        return currentPosition;
    }


    /**
     * 设置圆点指示图标组
     */
    private void setIndicator(int index) {
        // Resets every dot to the normal drawable, then marks index only if it is below the dot
        // count.
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.drawable.guide_banner_point_n);
        }
        if (indicators.length > index) {
            indicators[index].setBackgroundResource(R.drawable.guide_banner_point_s);
        }
    }

    /**
     * 轮播图禁止滑动时禁止外部ViewPager滑动
     *
     * @param parentViewPager
     */
    public void disableParentViewPagerTouchEvent(
            BaseViewPager parentViewPager) {
        // Does nothing on null, and it only ever turns scrolling off on the outer pager.
        if (parentViewPager != null) {
            parentViewPager.setScrollable(false);
        }
    }
}
