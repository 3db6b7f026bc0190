/*
 * Shows a paged banner of pictures with one dot per picture, and can advance it on a timer.
 * onCreateView finds the pager and the dot row. setContext and then initData fill bannerEntries,
 * which BannerAdapter reads for its pages, and rebuild the dots, while onPageSelected keeps the
 * highlighted dot in step with the page. setWheel posts wheelTask on a main-thread Handler, and
 * the task reposts itself after each step. onDestroyView removes the task and drops the adapter,
 * so the next view starts fresh.
 */
package com.sylevo.student.school;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.HomeFirst.HomeJumpPath;
import com.sylevo.student.HomeFirst.api.CommonParamBean;
import com.sylevo.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of the 微课 tab: one page per banner picture, with a dot per picture. A tap opens the
 * picture's target through HomeJumpPath (type 1 a web page, type 2 a screen of the app). With
 * setWheel(true) it moves on by itself every setTime() ms; setCycle(true) lets that go on from
 * the last picture back to the first.
 */
public class WechatBannerFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Starts empty so setIndicator does nothing before initData has built the dots.
     */
    private ImageView[] indicators = new ImageView[0];
    private Context mContext;
    private BannerAdapter adapter;
    /**
     * The adapter's only data source. initData replaces its contents in place, so the list
     * BannerAdapter reads stays the same object.
     */
    private final List<CommonParamBean> bannerEntries = new ArrayList<>();

    private boolean isCycle = false;
    private boolean isWheel = false;
    private int time = 5000;//播放时间
    /**
     * Bound to the main looper, so wheelTask runs on the UI thread and may move the pager
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wechat_banner, container, false);
        viewPager = view.findViewById(R.id.wechat_banner_viewpager);
        indicatorLayout = view.findViewById(R.id.wechat_banner_indicator);
        return view;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 是否从最后一张轮播回第一张
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * 是否自动轮播; switching it on starts the timer.
     */
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Clearing any pending tick first means repeated calls never leave two timers running side
        // by side.
        handler.removeCallbacks(wheelTask);
        if (isWheel) {
            handler.postDelayed(wheelTask, time);
        }
    }

    /**
     * 设置轮播间隔 (ms)
     */
    public void setTime(int time) {
        // A tick already posted keeps its old delay; wheelTask reads the new value when it posts
        // the next one.
        this.time = time;
    }

    /**
     * 指示器底部居中
     */
    public void setIndicatorCenter() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Needs onCreateView to have run, since indicatorLayout is null before that.
        indicatorLayout.setLayoutParams(params);
    }

    /**
     * Shows these pictures from the first one. The list is copied, so the caller may reuse it.
     * setContext must have been called first.
     */
    public void initData(List<CommonParamBean> bannerData) {
        bannerEntries.clear();
        bannerEntries.addAll(bannerData);
        indicatorLayout.removeAllViews();
        // Example: three entries give three dots and a visible row; one or zero entries give a
        // hidden row.
        indicators = new ImageView[bannerEntries.size()];
        for (int i = 0; i < indicators.length; i++) {
            View indicatorView = LayoutInflater.from(mContext).inflate(R.layout.view_cycle_viewpager_indicator, indicatorLayout, false);
            indicators[i] = indicatorView.findViewById(R.id.image_indicator);
            indicatorLayout.addView(indicatorView);
        }
        // A single picture needs no dots.
        indicatorLayout.setVisibility(indicators.length > 1 ? View.VISIBLE : View.GONE);
        // The adapter and the page listener are set up only once per view, so the listener is
        // never added twice; later calls just refresh the pages.
        if (adapter == null) {
            adapter = new BannerAdapter();
            viewPager.addOnPageChangeListener(this);
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Resetting without animation puts the pager and the dot back on the first picture even
        // when the old list was longer.
        viewPager.setCurrentItem(0, false);
        setIndicator(0);
    }

    private void setIndicator(int index) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(i == index ? R.drawable.guide_banner_point_s : R.drawable.guide_banner_point_n);
        }
    }

    /**
     * 自动轮播: one step per tick; without cycle it stops on the last picture.
     */
    private final Runnable wheelTask = new Runnable() {
        @Override
        public void run() {
            // Each return in this method ends the loop, because the task is reposted only after a
            // step; setWheel(true) must be called again to restart it.
            if (!isWheel || viewPager == null || bannerEntries.size() < 2) return;
            int next = viewPager.getCurrentItem() + 1;
            // Example with three entries on item 2: next is 3, so with cycling it becomes 0, and
            // without it the pager stays on the last picture.
            if (next >= bannerEntries.size()) {
                if (!isCycle) return;
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            handler.postDelayed(this, time);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for both swipes and timed steps, so the dots follow either.
        setIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks from running against the destroyed view.
        handler.removeCallbacks(wheelTask);
        // Makes the next initData create an adapter and register the listener on the newly created
        // pager.
        adapter = null;
    }

    /**
     * One ImageView page per banner entry.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerEntries.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The entry is captured by the click listener, so each page opens its own target.
            final CommonParamBean item = bannerEntries.get(position);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(item.getTitle());
            // The default drawable shows while the picture loads and stays if the load fails.
            Glide.with(mContext).load(item.getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.guide_banner_default).error(R.drawable.guide_banner_default))
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeJumpPath.jumpToWhere(mContext, item.getType(), item.getTitle(),
                            item.getParam().getUi(), item.getParam().getParam());
                }
            });
            // The page view itself is the key returned to the pager, and isViewFromObject matches
            // it by identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // New data rebuilds every page.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
