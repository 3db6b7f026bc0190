/*
 * Shows a swipeable image banner whose list is padded with a copy of the last image in front and a
 * copy of the first at the end, so swiping past either end lands on a copy that is then swapped
 * for the matching real page without animation. Callers set the context and then pass images to
 * initData once the view exists. initData builds one indicator dot per image and turns on
 * auto-advance and swiping only when there are two or more. A runnable and a handler drive
 * auto-advance: the runnable checks how long ago the user released the pager, and the handler
 * either advances a page or waits another period. onPageSelected maps padded positions back to
 * real ones and updates the dots.
 */
package com.sylevo.student.mall;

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

import com.sylevo.student.R;
import com.sylevo.student.adapter.GoodsBannerAdapter;
import com.sylevo.student.customview.BaseViewPager;
import com.sylevo.student.customview.NonViewPager;
import com.sylevo.student.mobileapi.beans.GoodsInfoBean;
import com.sylevo.student.moudel.ADInfo;
import com.sylevo.student.util.CycleViewPagerHandler;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class GoodsBannerFragment extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * Auto-advance period in milliseconds; it is also the delay before each repost of the
	 * runnable.
	 */
	private int time = 5000;
	/**
	 * Index in the padded list, so 1 is the first real image; it is never left on a padded copy
	 * after onPageSelected.
	 */
	private int currentPosition = 0;
	private boolean isScrolling = false;// 用于判断是否正在滚动中
	private boolean isCycle = false; // 是否循环，默认不循环
	private boolean isWheel = false; // 是否轮播，默认不轮播
	/**
	 * Last time the user let go of the pager or the banner advanced; the runnable measures idle
	 * time from here.
	 */
	private long releaseTime = 0;// 释放时的时间
	/**
	 * Message codes sent by the runnable: advance now, or only schedule the next check.
	 */
	private int WHEEL = 100; // 转动
	private int WHEEL_WAIT = 101; // 等待转动
	private ImageView[] indicators;
	private LinearLayout indicatorLayout;
	private NonViewPager viewPager;
	private FrameLayout viewPagerFragmentLayout;
	private GoodsBannerAdapter adapter;
	private Context mContext;
	private CycleViewPagerHandler handler;
	/**
	 * Padded list of n+2 entries. The same list object is handed to the adapter, and initData
	 * refills it in place before calling notifyDataSetChanged.
	 */
	List<GoodsInfoBean.CommodityImageListBean> bannerEntries = new ArrayList<GoodsInfoBean.CommodityImageListBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_goosd_layout, null);
		viewPager = view.findViewById(R.id.viewPager);
		indicatorLayout = view.findViewById(R.id.layout_viewpager_indicator);
		viewPagerFragmentLayout = view.findViewById(R.id.layout_viewager_content);
		// The handler exists only after this method runs, so setWheel and initData must not be
		// called before the view is created.
		handler = new CycleViewPagerHandler(getActivity()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Skipped while the user is dragging, but the timer is still reset and reposted so
				// the banner keeps cycling afterwards.
				if (msg.what == WHEEL && bannerEntries.size() != 0) {
					if (!isScrolling) {
						int max = bannerEntries.size() + 1;
						// With 3 images the list holds 5 entries; from currentPosition 3 this
						// moves to 4, the copy of the first, and onPageSelected then maps it back
						// to 1.
						int currentItem = (currentPosition + 1) % bannerEntries.size();
						viewPager.setCurrentItem(currentItem, true);
						if (currentItem == max) {
							viewPager.setCurrentItem(1, false);
						}
					}
					releaseTime = System.currentTimeMillis();
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, time);
					return;
				}
				// The user released the pager too recently, so no page changes and the runnable is
				// only reposted after another full period.
				if (msg.what == WHEEL_WAIT && bannerEntries.size() != 0) {
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, time);
					return;
				}
			}
		};
		viewPager.setCurrentItem(1, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Dropping every pending callback and message stops the runnable from touching the pager
		// after its view is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	/**
	 * 初始化
	 */
	public void initData(List<GoodsInfoBean.CommodityImageListBean> info) {
		// info must not be null; an empty list hides the whole banner instead.
		if (info.size() > 0) {
			/** 指示器初始化 */
			int count = info.size();
			indicators = new ImageView[count];

			indicatorLayout.removeAllViews();
			for (int i = 0; i < indicators.length; i++) {
				View indicatorView = LayoutInflater.from(getActivity())
						.inflate(R.layout.view_cycle_viewpager_indicator, null);
				indicators[i] = indicatorView.findViewById(R.id.image_indicator);
				indicatorLayout.addView(indicatorView);
			}
			setIndicator(0);

			/** 广告栏初始化，首尾各补一张用于循环 */
			bannerEntries.clear();
			// The last image goes in front and the first at the end, so 3 images become 5 entries.
			bannerEntries.add(info.get(info.size() - 1));
			bannerEntries.addAll(info);
			bannerEntries.add(info.get(0));
			// setWheel always forces isCycle to true, so setCycle has to run after it for the
			// single-image case to end up non-cyclic.
			if (count <= 1) {
				setWheel(false);
				setCycle(false);
				setScrollable(false);
				indicatorLayout.setVisibility(View.GONE);
			} else {
				setWheel(true);
				setCycle(true);
				setScrollable(true);
				indicatorLayout.setVisibility(View.VISIBLE);
			}
			// The first call creates the adapter; later calls only refresh, because the adapter
			// already holds bannerEntries.
			if (adapter == null) {
				setData();
			} else {
				adapter.notifyDataSetChanged();
			}

		} else {
			hide();
		}
	}

	/**
	 * 设置ViewPager数据
	 */
	public void setData() {
		// mContext comes from setContext, which must be called before the first initData.
		adapter = new GoodsBannerAdapter(mContext, bannerEntries);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// Index 1 is the first real image, not the padded copy of the last.
		viewPager.setCurrentItem(1);
		setIndicator(0);
	}

	/**
	 * 设置“圆形指示器”居中
	 */
	public void setIndicatorCenter() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * 设置循环
	 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	/** 判断循环状态 */
	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * 设置轮播
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Turning the wheel on or off also enables cycling; posting requires the handler from
		// onCreateView.
		isCycle = true;
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	/** 判断轮播状态 */
	public boolean isWheel() {
		return isWheel;
	}

	public void releaseHeight() {
		// Needs the view from onCreateView, since getView() is used directly.
		getView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		refreshData();
	}

	/** 设置轮播时间，默认5000毫秒 */
	public void setTime(int time) {
		this.time = time;
	}

	/** 刷新数据 */
	public void refreshData() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 隐藏 */
	public void hide() {
		viewPagerFragmentLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is dragging and 0 is idle; on reaching idle the pager snaps without animation to
		// the real page chosen in onPageSelected, which moves it off a padded copy.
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
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With 3 images max is 4: position 0 maps to 3 and position 4 maps to 1, and the dot index
		// is one less than that.
		int max = bannerEntries.size() - 1;
		currentPosition = position;
		if (isCycle) {
			if (position == 0) {
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
		setIndicator(position);
	}

	public interface ImageCycleViewListener {

		/** 单击图片事件 */
		public void onImageClick(ADInfo info, int position, View imageView);
	}

	/** 是否可以滑动，false为不能滑动 */
	public void setScrollable(boolean scrollable) {
		viewPager.setScrollable(scrollable);
	}

	public int getCurrentPostion() {
		return currentPosition;
	}

	/** 设置指示器状态 */
	private void setIndicator(int position) {
		// Every dot is reset first so only one stays selected; a position at or past the dot count
		// leaves none selected.
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(R.drawable.banner_point_n);
		}
		if (indicators.length > position) {
			indicators[position].setBackgroundResource(R.drawable.banner_point_s);
		}
	}

	public void disableParentViewPagerTouchEvent(final BaseViewPager parent) {
		// A null parent is ignored; otherwise the outer pager stops scrolling.
		if (parent != null) {
			parent.setScrollable(false);
		}
	}

	/** 轮播 */
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (getActivity() != null && !getActivity().isFinishing() && isWheel) {
				// With time 5000 the banner advances only if more than 4500 ms passed since the
				// last release, so a release 3 s ago makes it wait one more full period.
				long now = System.currentTimeMillis();
				// 检测上一次主动操作的时间
				if (now - releaseTime > time - 500) {
					handler.sendEmptyMessage(WHEEL);
				} else {
					handler.sendEmptyMessage(WHEEL_WAIT);
				}
			}
		}
	};
}
