package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.sylevo.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a pager of the main tabs under a tab bar. It runs as a single task, so the
 * screens that return home (after login, logout, booking, payment...) bring this one back with
 * their extras: "fromWhere" says where the user came from and the tabs read it with
 * getFromWhere().
 */
public class RentPianoHomeActivity extends BaseActivity {
    /**
     * Request code of screens started for a result from a tab (the "Me" tab's collection list).
     */
    public static int requestCodeAttention = 1001;

    @BindView(R.id.home_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.home_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.tv_center_area)
    TextView tvCenterArea;

    private final List<Fragment> tabFragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private String fromWhere;

    public static Intent getMianIntent(Context context) {
        return new Intent(context, RentPianoHomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_piano_home);
        setSwipeBackEnable(false);
        mViewpager.setOffscreenPageLimit(tabFragments.size());
        mViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });
        mTablayout.setupWithViewPager(mViewpager);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        fromWhere = intent.getStringExtra("fromWhere");
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }
}
