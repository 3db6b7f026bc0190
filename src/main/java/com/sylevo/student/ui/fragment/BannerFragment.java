package com.sylevo.student.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.HomeFirst.HomeJumpPath;
import com.sylevo.student.HomeFirst.api.CommonParamBean;
import com.sylevo.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel above the home tab's teacher list: one picture per server banner with a dot
 * each. With more than one banner it loops and turns by itself every {@link #setTime} ms (not
 * while the user drags). Tapping a picture opens its target through {@link HomeJumpPath}: type 1 a
 * web page, type 2 a screen of the app.
 */
public class BannerFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private Context mContext;
    private int time = 5000;//播放时间
    private final List<CommonParamBean> bannerEntries = new ArrayList<>();
    private final Handler handler = new Handler();

    /**
     * 自动轮播任务
     */
    private final Runnable wheel = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, time);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banner_viewpager_home, container, false);
        viewPager = view.findViewById(R.id.viewpager_home_banner);
        indicatorLayout = view.findViewById(R.id.layout_viewpager_indicator);
        viewPager.addOnPageChangeListener(this);
        return view;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 设置轮播间隔（毫秒）
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 填充banner数据. No banner hides the carousel.
     */
    public void initData(List<CommonParamBean> bannerData) {
        bannerEntries.clear();
        bannerEntries.addAll(bannerData);
        getView().setVisibility(bannerEntries.isEmpty() ? View.GONE : View.VISIBLE);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < bannerEntries.size(); i++) {
            indicatorLayout.addView(LayoutInflater.from(mContext).inflate(R.layout.view_cycle_viewpager_indicator, indicatorLayout, false));
        }
        indicatorLayout.setVisibility(bannerEntries.size() > 1 ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new BannerAdapter());
        // A looping pager starts in the middle of its range, on the first banner, so it can be
        // swiped both ways.
        int middle = Integer.MAX_VALUE / 2;
        viewPager.setCurrentItem(isCycle() ? middle - middle % bannerEntries.size() : 0, false);
        setIndicator(0);
        handler.removeCallbacks(wheel);
        if (isCycle()) {
            handler.postDelayed(wheel, time);
        }
    }

    private boolean isCycle() {
        return bannerEntries.size() > 1;
    }

    /**
     * 设置圆点指示图标
     */
    private void setIndicator(int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).findViewById(R.id.image_indicator)
                    .setBackgroundResource(i == index ? R.drawable.guide_banner_point_s : R.drawable.guide_banner_point_n);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setIndicator(position % bannerEntries.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The timer waits while the user drags and starts over once the pager settles.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.removeCallbacks(wheel);
        } else if (state == ViewPager.SCROLL_STATE_IDLE && isCycle()) {
            handler.removeCallbacks(wheel);
            handler.postDelayed(wheel, time);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(wheel);
    }

    /**
     * One page per banner; a looping pager repeats them over a very long range.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isCycle() ? Integer.MAX_VALUE : bannerEntries.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final CommonParamBean item = bannerEntries.get(position % bannerEntries.size());
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().placeholder(R.drawable.home_item_ic).error(R.drawable.home_item_ic)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeJumpPath.jumpToWhere(mContext, item.getType(), item.getTitle(), item.getParam().getUi(), item.getParam().getParam());
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
