package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sylevo.student.HomeFirst.HomeFirstPageFragment;
import com.sylevo.student.R;
import com.sylevo.student.card.SparringCardFragment;
import com.sylevo.student.school.HomeSchoolFragment;
import com.sylevo.student.ui.fragment.HomeAttendClassFragment;
import com.sylevo.student.ui.fragment.HomePersonCenterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a pager of the main tabs (home, 微课, schedule, packages, me) over a tab bar.
 * It runs as a single task, so the screens that return home (after login, logout, booking,
 * payment...) bring this one back with their extras: "fromWhere" says where the user came from,
 * picks the tab, and the tabs read it with getFromWhere(). Unread chat messages put a red dot on
 * the schedule and me tabs; the schedule tab asks for its free trial offer each time it is shown.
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

    private static final int TAB_HOME = 0;
    private static final int TAB_SCHEDULE = 2;

    private final List<Fragment> tabFragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private HomeAttendClassFragment attendClassFragment;
    private HomePersonCenterFragment personCenterFragment;
    private String fromWhere;

    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            showUnreadMessages();
        }
    };

    public static Intent getMianIntent(Context context) {
        return new Intent(context, RentPianoHomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_piano_home);
        setSwipeBackEnable(false);
        attendClassFragment = HomeAttendClassFragment.newInstance();
        personCenterFragment = HomePersonCenterFragment.newInstance();
        addTab(getString(R.string.home_tab_home), HomeFirstPageFragment.newInstance());
        addTab(getString(R.string.home_tab_school), HomeSchoolFragment.newInstance());
        addTab(getString(R.string.home_tab_schedule), attendClassFragment);
        addTab(getString(R.string.home_tab_packages), SparringCardFragment.newInstance());
        addTab(getString(R.string.home_tab_me), personCenterFragment);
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

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a recreation the manager hands back the restored page, not the new one.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                tabFragments.set(position, fragment);
                if (fragment instanceof HomeAttendClassFragment) attendClassFragment = (HomeAttendClassFragment) fragment;
                if (fragment instanceof HomePersonCenterFragment) personCenterFragment = (HomePersonCenterFragment) fragment;
                return fragment;
            }
        });
        mTablayout.setupWithViewPager(mViewpager);
        handleIntent(getIntent());
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showFreeTrial();
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
    }

    private void addTab(String title, Fragment fragment) {
        tabTitles.add(title);
        tabFragments.add(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUnreadMessages();
        // posted, so that the pager has made its tabs when the home screen starts on the schedule
        mViewpager.post(new Runnable() {
            @Override
            public void run() {
                showFreeTrial();
            }
        });
    }

    private void showUnreadMessages() {
        boolean unread = NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0;
        attendClassFragment.invalidateMessage(unread);
        personCenterFragment.invalidateMessage(unread);
    }

    private void showFreeTrial() {
        if (mViewpager.getCurrentItem() == TAB_SCHEDULE) {
            attendClassFragment.isShowFirstCourseFree();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Booking screens return to the schedule tab; the others (login, logout, favourites, payment)
     * to the home tab.
     */
    private void handleIntent(Intent intent) {
        fromWhere = intent.getStringExtra("fromWhere");
        if ("teacherDetail".equals(fromWhere) || "FreeCourseSuccess".equals(fromWhere)) {
            mViewpager.setCurrentItem(TAB_SCHEDULE, false);
        } else if (fromWhere != null || intent.hasExtra("closeType") || intent.hasExtra("fromLogin")) {
            mViewpager.setCurrentItem(TAB_HOME, false);
        }
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        super.onDestroy();
    }
}
