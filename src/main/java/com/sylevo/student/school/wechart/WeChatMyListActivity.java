/*
 * Shows a "my orders" screen with two tabs over a ViewPager: a live-class list fragment and a
 * recorded-class list fragment. initView sets the title, hides the playing button and builds the
 * pager and tabs. The TabLayout is linked to the pager, its generated tabs are replaced with
 * custom-view tabs carrying the same titles, and a listener switches pages when a tab is selected.
 */
package com.sylevo.student.school.wechart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylevo.student.R;
import com.sylevo.student.school.onlive.OnLiveMyListFragment;
import com.sylevo.student.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WeChatMyListActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.bt_wechat_playing)
    TextView btWechatPlaying;
    @BindView(R.id.onlive_list_tabLayout)
    TabLayout onliveListTabLayout;
    @BindView(R.id.on_list_viewPager)
    ViewPager onListViewPager;
    private FragmentManager fragmentManager;
    private Unbinder unbinder;

    public static Intent getInstance(Context context) {
        return new Intent(context, WeChatMyListActivity.class);
    }

    /**
     * The titles are matched to fragments by index, so their order must follow the order in which
     * fragments are added.
     */
    private String[] strs = new String[]{"直播课", "录播课"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlive_mylist_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopCenterTitle.setText("我的订单");
        btWechatPlaying.setVisibility(View.GONE);
        initViewPageAndTabLayout();
    }

    private void initViewPageAndTabLayout() {
        fragmentManager = getSupportFragmentManager();

        fragments.add(OnLiveMyListFragment.newInstance());
        fragments.add(WeChatMyListFragment.newInstance());
        OnLiveAdapter onLiveAdapter = new OnLiveAdapter(
                fragmentManager, fragments, strs);
        // A limit of 2 covers both pages, so neither fragment is torn down while switching tabs.
        onListViewPager.setOffscreenPageLimit(2);
        onListViewPager.setAdapter(onLiveAdapter);
        // Linking generates tabs from getPageTitle. These are then removed so custom-view tabs can
        // take their place.
        onliveListTabLayout.setupWithViewPager(onListViewPager);
        onliveListTabLayout.removeAllTabs();
        for (int i = 0; i < strs.length; i++) {
            TabLayout.Tab tab = onliveListTabLayout.newTab();
            View itemView = LayoutInflater.from(WeChatMyListActivity.this).inflate(R.layout.tab_onlive_list_item, null);
            TextView textView = itemView.findViewById(R.id.tv_tab_title);
            textView.setText(strs[i]);
            // Only the first tab is added as selected, which matches the pager starting on page 0.
            if (i == 0) {
                //设置第一个选中
                tab.setCustomView(itemView);
                onliveListTabLayout.addTab(tab, true);
            } else {
                tab.setCustomView(itemView);
                onliveListTabLayout.addTab(tab, false);
            }
        }
        onliveListTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The page changes without smooth scrolling, so a tap jumps straight to the page.
                onListViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //定义一个ViewPageAdapter实现ViewPager的数据填充
    private class OnLiveAdapter extends FragmentPagerAdapter {
        List<Fragment> mFragmentList;
        String[] mTitleArr;

        public OnLiveAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titleArr) {
            super(fm);
            mFragmentList = fragmentList;
            mTitleArr = titleArr;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Used by setupWithViewPager to build the initial tabs.
            return mTitleArr[position];
        }
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
