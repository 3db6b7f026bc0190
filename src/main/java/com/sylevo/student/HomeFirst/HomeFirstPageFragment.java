/*
 * Builds the student home page: a toolbar with search and info entries, a filter popup, and a tab
 * bar with one teacher-list page per teacher level. The level list is requested the first time the
 * fragment becomes visible to the user. Its reply builds the pager and the tabs. Confirming the
 * popup turns the four grid selections into filter strings and pushes them into every page before
 * asking each page to reload. onViewCreated fixes the setup order: it fills the option lists
 * before the popup's adapters are built. A separate request returns the period ids that the period
 * grid maps onto.
 */
package com.sylevo.student.HomeFirst;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.HomeFirst.adapter.HomeCourseTimeAdapter;
import com.sylevo.student.HomeFirst.adapter.HomeMusicAdapter;
import com.sylevo.student.HomeFirst.adapter.HomePeriodAdapter;
import com.sylevo.student.HomeFirst.adapter.HomeWeekAdapter;
import com.sylevo.student.HomeFirst.api.HomeFirstMode;
import com.sylevo.student.HomeFirst.api.HomeFirstTitleBean;
import com.sylevo.student.HomeFirst.pagerfragment.HomeTeacherOtherFragment;
import com.sylevo.student.HomeFirst.pagerfragment.HomeTeacherReCFragment;
import com.sylevo.student.R;
import com.sylevo.student.customview.SetSpeedScroller;
import com.sylevo.student.freeavclass.FreeMoreClassActivity;
import com.sylevo.student.freeavclass.MoreClassListActivity;
import com.sylevo.student.mobileapi.beans.FreeLittleClassBean;
import com.sylevo.student.mobileapi.beans.TeacherDefaultCourseBean;
import com.sylevo.student.mobileapi.beans.TeacherStatusBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.FirstCourseFreeModel;
import com.sylevo.student.mobileapi.model.IndexModel;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.ui.activity.SearchActivity;
import com.sylevo.student.ui.activity.WebViewShowActivity;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.CaiboSetting;
import com.valrovo.corelib.util.AndroidUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Registers itself as a relogin listener in onViewCreated and unregisters in onDestroy; both
 * relogin callbacks are left empty.
 */
public class HomeFirstPageFragment extends BaseFragment implements
        OnReLoginCallback {


    @BindView(R.id.toolbar_home_first)
    Toolbar mToolbar;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.tv_search_title)
    TextView tvSearchTitle;
    @BindView(R.id.ll_top_home_search)
    LinearLayout llTopHomeSearch;
    @BindView(R.id.tablayout_home_first)
    TabLayout tab_home_first;
    @BindView(R.id.home_first_viewPager)
    ViewPager home_first_viewPager;
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;
    /**
     * Scrolling content of the filter popup; its bottom margin is adjusted each time the popup
     * opens.
     */
    private NestedScrollView insectorscroll;

    private IndexModel mIndexModel;
    private HomeFirstMode mHomeFirstMode;
    private StudentModel mStudentModel;
    private FirstCourseFreeModel firstCourseFreeModel;
    /**
     * Option labels for the four popup grids, filled in initData. In each list the last entry is
     * the "no limit" choice, and the confirm handler tests for its index.
     */
    private List<String> sortList = new ArrayList<>();
    private List<String> weekList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private List<String> periodList = new ArrayList<>();
    /**
     * Server period ids in the order the server returned them. The confirm handler indexes this
     * list with the position picked in periodList, so the two lists must line up entry for entry.
     */
    private List<String> periodIdList = new ArrayList<>();
    /**
     * Current filter values sent to the teacher pages; an empty string means that filter is not
     * applied.
     */
    private String courseType = "";
    private String week = "";
    private String timeId = "";
    private String periodIds = "";
    private List<HomeFirstTitleBean.HomeFirstTitle> firstTitleBeen = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The page for the first teacher level; it is refreshed by the pager adapter when a restored
     * instance replaces it.
     */
    private HomeTeacherReCFragment firstRecoverFragment;
    private PopupWindow pop_first_sort;
    /**
     * Stays true until the first visible call of setUserVisibleHint, so the status and level
     * requests run only once per fragment instance.
     */
    private boolean isView = true;

    public static HomeFirstPageFragment newInstance() {
        // Arguments stay empty; the fragment reads nothing from them.
        Bundle args = new Bundle();
        HomeFirstPageFragment fragment = new HomeFirstPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Models are created here, but the request methods also create them lazily, because
        // setUserVisibleHint can run before onCreate.
        mIndexModel = new IndexModel();
        mHomeFirstMode = new HomeFirstMode();
        mStudentModel = new StudentModel();
        firstCourseFreeModel = new FirstCourseFreeModel();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View home_view = inflater.inflate(R.layout.fragment_homefirstpage, container, false);
        ButterKnife.bind(this, home_view);
        return home_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CaiboSetting.addReloginListener(this);
        // Posted so it runs after layout, when the toolbar's measured height is known instead of
        // zero.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                // 获取到顶部状态栏高度
                int statusBarHeight = AndroidUtil.getStatusBarHeight(getActivity());
                // 获取到Toolbar本身高度值
                int toolBarHeight = mToolbar.getHeight();

                // 修改toolbar的高度值
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The cast assumes the toolbar's parent is a LinearLayout. The toolbar grows
                    // by the status bar height and is padded by that height plus 20, so its
                    // content sits below the status bar. For example, with a 60 px status bar and
                    // a 112 px toolbar, the height becomes 172 and the top padding 80.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
                    if (lp != null) {
                        lp.height = statusBarHeight + toolBarHeight;
                        mToolbar.setLayoutParams(lp);
                        mToolbar.setPadding(0, statusBarHeight + 20, 0, 0);
                    }
                }
            }
        });
        // initData must run before initPopWindow, because the popup adapters are built over
        // sortList, weekList, timeList and periodList and would otherwise start empty.
        setListener();
        // Queries the free-class state with type 1, which only fetches and never navigates.
        refreshLoad();
        initData();
        initPopWindow();
    }

    private void initData() {
        String[] sortarray = {"钢琴", "小提琴", "古筝", "长笛", "不限"};
        for (String s : sortarray) {
            sortList.add(s);
        }

        String[] weekarray = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日", "不限"};
        for (String s : weekarray) {
            weekList.add(s);
        }

        String[] timearray = {"25分钟", "50分钟", "不限"};
        for (String s : timearray) {
            timeList.add(s);
        }

        String[] perioadarray = {"06:00-09:00", "09:00-12:00", "12:00-15:00", "15:00-18:00", "18:00-21:00", "21:00-24:00", "不限"};
        for (String s : perioadarray) {
            periodList.add(s);
        }
        // Starts the asynchronous request that fills periodIdList; if the user confirms the popup
        // before it answers, the period filter is left unchanged.
        getPerioadCourse();
    }

    private void initPopWindow() {
        //通过view 和宽·高，构造PopopWindow
        View view = getActivity().getLayoutInflater().inflate(R.layout.pop_home_first_sort_layout, null);
        // Full-screen popup with clipping disabled, so it can cover the status bar area when shown
        // from the decor view.
        pop_first_sort = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop_first_sort.setContentView(view);
        //设置各个参数
        pop_first_sort.setBackgroundDrawable(new BitmapDrawable());
        pop_first_sort.setClippingEnabled(false);
        pop_first_sort.setOutsideTouchable(true);
        pop_first_sort.setAnimationStyle(R.style.homesortPopupwindow);

        insectorscroll = view.findViewById(R.id.ll_first_sort);
        TextView tv_title = view.findViewById(R.id.tv_home_first_save);
        RecyclerView musicRecyclerView = view.findViewById(R.id.music_recyclerView);
        // Instrument options are laid out four per row; the other three grids use three per row.
        musicRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        HomeMusicAdapter musicAdapter = new HomeMusicAdapter(getActivity(), sortList);
        musicRecyclerView.setAdapter(musicAdapter);
        musicAdapter.notifyDataSetChanged();

        RecyclerView weekRecyclerView = view.findViewById(R.id.week_recyclerView);
        weekRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        HomeWeekAdapter weekAdapter = new HomeWeekAdapter(getActivity(), weekList);
        weekRecyclerView.setAdapter(weekAdapter);
        weekAdapter.notifyDataSetChanged();

        RecyclerView couserTimeRecyclerView = view.findViewById(R.id.cousertime_recyclerView);
        couserTimeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        HomeCourseTimeAdapter couserTimeAdapter = new HomeCourseTimeAdapter(getActivity(), timeList);
        couserTimeRecyclerView.setAdapter(couserTimeAdapter);
        couserTimeAdapter.notifyDataSetChanged();

        RecyclerView periodRecyclerView = view.findViewById(R.id.period_recyclerView);
        periodRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        HomePeriodAdapter periodAdapter = new HomePeriodAdapter(getActivity(), periodList);
        periodRecyclerView.setAdapter(periodAdapter);
        periodAdapter.notifyDataSetChanged();

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then reads each adapter's selectPosition and converts it to the
                // value the teacher pages expect.
                if (pop_first_sort != null) {
                    pop_first_sort.dismiss();
                }
                if (musicAdapter != null) {
                    // Index 4 is "no limit". Any other index is sent one-based, so the first
                    // instrument (position 0) becomes "1".
                    if (musicAdapter.selectPosition == 4) {
                        courseType = "";
                    } else {
                        courseType = musicAdapter.selectPosition + 1 + "";
                    }
                }

                if (weekAdapter != null) {
                    // Index 7 is "no limit"; weekdays are one-based, so Tuesday at position 1
                    // becomes "2".
                    if (weekAdapter.selectPosition == 7) {
                        week = "";
                    } else {
                        week = weekAdapter.selectPosition + 1 + "";
                    }
                }

                if (couserTimeAdapter != null) {
                    // Index 2 is "no limit"; position 0 (the shorter lesson) becomes "1" and
                    // position 1 becomes "2".
                    if (couserTimeAdapter.selectPosition == 2) {
                        timeId = "";
                    } else {
                        timeId = couserTimeAdapter.selectPosition + 1 + "";
                    }
                }
                if (periodAdapter != null) {
                    // Index 6 is "no limit". Other positions look up the server id at the same
                    // index. If the id list is still empty, periodIds keeps its previous value.
                    if (periodAdapter.selectPosition == 6) {
                        periodIds = "";
                    } else {
                        if (periodIdList.size() > 0) {
                            periodIds = periodIdList.get(periodAdapter.selectPosition);
                        }
                    }
                }
                // Pushes the four values into every page and makes each page reload with them.
                initFragmentData();
            }
        });
    }

    private void setListener() {
        rlTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WebViewShowActivity.getWebIntent(getActivity(), "http://m.company.example/indi/about-us.shtml", "了解我们"));
            }
        });

        llTopHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the popup lazily if it does not exist yet, before it is shown.
                if (pop_first_sort == null) {
                    initPopWindow();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and later, the popup content gets a bottom margin equal to the
                    // navigation bar height. Without it, the full-screen, unclipped window would
                    // draw its lower part under the navigation bar.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) insectorscroll.getLayoutParams();
                    if (lp != null) {
                        lp.bottomMargin = AndroidUtil.getNavigationBarHeight(getActivity());
                        insectorscroll.setLayoutParams(lp);
                    }
                }
                // Shown at the window origin of the activity's decor view, so the popup's own
                // layout decides where its content appears.
                pop_first_sort.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    private void refreshLoad() {
        getFreeLittleClassState(1);

    }

    /**
     * Runs only from the level request's success callback. Precondition: firstTitleBeen holds at
     * least one level, because get(0) would throw on an empty list. Level 0 becomes the
     * recommended-style page; each later level becomes an "other" page with its own id.
     */
    private void initTabLayoutAndViewPager() {
        firstRecoverFragment = HomeTeacherReCFragment.newInstance(firstTitleBeen.get(0).getId());
        fragmentList.add(firstRecoverFragment);
        for (int i = 1; i < firstTitleBeen.size(); i++) {
            HomeTeacherOtherFragment otherFragment = HomeTeacherOtherFragment.newInstance(firstTitleBeen.get(i).getId());
            fragmentList.add(otherFragment);
        }

        FragmentManager manager = getChildFragmentManager();
        HomeTitlePagerAdapter adapter = new HomeTitlePagerAdapter(manager, fragmentList);
        // The offscreen page limit equals the page count, which keeps every page attached so
        // initFragmentData can reach all of them.
        home_first_viewPager.setOffscreenPageLimit(firstTitleBeen.size());
        home_first_viewPager.setAdapter(adapter);
        //反射替换ViewPager的mScroller以调整滑动速度
        setViewPagerScrollSpeed();
        // setupWithViewPager creates default tabs from the adapter, so they are removed and
        // replaced by tabs with custom views. The replacement tabs come in the same order and
        // count as the pages.
        tab_home_first.setupWithViewPager(home_first_viewPager);
        tab_home_first.removeAllTabs();
        for (int i = 0; i < firstTitleBeen.size(); i++) {
            TabLayout.Tab tab = tab_home_first.newTab();
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_home_first_group, null);
            TextView tv_name = tabView.findViewById(R.id.tv_tab_home_first_group);
            tv_name.setText(firstTitleBeen.get(i).getLevelName());
            View viewLine = tabView.findViewById(R.id.line_tab_home);
            // The first tab is styled as selected in advance; the later select() only fires the
            // listener for changes, so this keeps the initial look consistent.
            if (i == 0) {
                tv_name.setTextSize(15);
                tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewLine.setMinimumWidth(40);
            }
            tab.setCustomView(tabView);
            tab_home_first.addTab(tab);
        }

        tab_home_first.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabUi(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabUi(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Attaches the listener first and then selects tab 0, so the pager and the selected
        // styling start on the first level.
        tab_home_first.getTabAt(0).select();
    }

    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller = null;
            // Replaces ViewPager's private scroller through reflection with one that scrolls
            // linearly over 300 ms. If the field is missing or inaccessible, the exception is
            // swallowed and the default scroller stays in place.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            SetSpeedScroller scroller = new SetSpeedScroller(getActivity(), new LinearInterpolator());
            scroller.setmDuration(300);
            mScroller.set(home_first_viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Pager adapter over the shared fragmentList; it holds the same list instance as the outer
     * class, so the writes in instantiateItem are visible to initFragmentData.
     */
    private class HomeTitlePagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragmentList;

        public HomeTitlePagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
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
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored page is handed back instead of the one in mFragmentList.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the instance back keeps fragmentList pointing at the fragments actually
            // attached, so filter updates reach live pages.
            mFragmentList.set(position, fragment);
            // Keeps firstRecoverFragment in step with the attached level-0 page, for the same
            // reason.
            if (position == 0) firstRecoverFragment = (HomeTeacherReCFragment) fragment;
            return fragment;
        }
    }

    /**
     * Selected tabs get 15sp bold text and a visible underline; unselected tabs get 14sp normal
     * text and an invisible underline, which still keeps its space so the tab height does not
     * jump.
     */
    private void setTabUi(TabLayout.Tab tab, boolean isSelected) {
        if (tab != null) {
            if (isSelected) {
                TextView tv_name = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_home_first_group);
                tv_name.setTextSize(15);
                tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                View viewLine = tab.getCustomView().findViewById(R.id.line_tab_home);
                viewLine.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
                // The underline is three quarters of the label width: a 120 px label gives a 90 px
                // line. Before the label is measured its width is 0, so a fixed 80 is used
                // instead.
                if (tv_name.getWidth() != 0) {
                    lp.width = tv_name.getWidth() * 3 / 4;
                } else {
                    lp.width = 80;
                }
                viewLine.setLayoutParams(lp);
            } else {
                TextView tv_name = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_home_first_group);
                tv_name.setTextSize(14);
                tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                View viewLine = tab.getCustomView().findViewById(R.id.line_tab_home);
                viewLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the first load once, when the fragment first becomes visible. One loading indicator
        // covers both requests: the status call closes it only on failure, and the level call
        // closes it on every outcome.
        if (isVisibleToUser && isView) {
            isView=false;
            showLoading();
            getTeacherStatus();
            getTeacherLevel();
        }
    }

    //获取老师入驻状态
    public void getTeacherStatus() {
        if (mStudentModel == null) {
            mStudentModel = new StudentModel();
        }
        // On success the server's apply status is stored under a shared setting key for other
        // screens to read; the loading indicator is not closed here.
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<TeacherStatusBean>() {
            @Override
            public void onSuccess(TeacherStatusBean mBean) {
                if (mBean != null) {
                    CaiboSetting.setIntAttr("teacher_enter_status1", mBean.getApplyStatus());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                closeLoading();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
                closeLoading();
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("function", "plGetTeacherStatus");
        mStudentModel.getTeacherStatus(params);
    }

    //获取课程查询刷选条件

    private void getPerioadCourse() {
        if (mIndexModel == null) {
            mIndexModel = new IndexModel();
        }
        // Each server entry is expected as "id|label". The id before the bar is kept, so
        // "3|09:00-12:00" yields "3". Entries without a bar are skipped, which would shift later
        // ids against the hard-coded period labels.
        mIndexModel.putCallback(IndexModel.OnCommonCallback.class, new IndexModel.OnCommonCallback<TeacherDefaultCourseBean>() {
            @Override
            public void onSuccess(TeacherDefaultCourseBean mBean) {
                List<String> strings = mBean.getSearchCoursePeriodList();
                for (String s : strings) {
                    if (s.contains("|")) {
                        periodIdList.add(s.split("\\|")[0]);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onReLogin() {
            }
        });
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("function", "plGetSearchCoursePeriod");
        mIndexModel.getSearchCoursePeriod(params);
    }

    //获取特权免课状态
    private void getFreeLittleClassState(final int i) {
        if (firstCourseFreeModel == null) {
            firstCourseFreeModel = new FirstCourseFreeModel();
        }
        firstCourseFreeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class, new FirstCourseFreeModel.OnCommonCallback<FreeLittleClassBean>() {
            @Override
            public void onSuccess(FreeLittleClassBean mBean) {
                if (mBean != null) {
                    String result = mBean.getLittleClassState();
                    if (i == 2) {
                        // States "0" and "1" open the free-booking screen; any other value,
                        // including null, opens the course list.
                        if (TextUtils.equals(result, "0") || TextUtils.equals(result, "1")) {//去预约
                            startActivity(new Intent(getActivity(), FreeMoreClassActivity.class));
                        } else {//去更多课程
                            startActivity(new Intent(getActivity(), MoreClassListActivity.class));
                        }
                    }
                }
                // Closes the loading indicator on every success, even when the bean is null or
                // nothing is opened.
                closeLoading();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(errorMessage);
                closeLoading();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络，稍后重试。。。");
                closeLoading();
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("function", "plGetFreeLittleClassState");
        params.put("type", "" + i);
        firstCourseFreeModel.getFreeLittleClassState(params);
    }

    //获取老师等级列表
    private void getTeacherLevel() {
        if (mHomeFirstMode == null) {
            mHomeFirstMode = new HomeFirstMode();
        }
        mHomeFirstMode.putCallback(HomeFirstMode.OnCommonCallback.class, new HomeFirstMode.OnCommonCallback<HomeFirstTitleBean>() {
            @Override
            public void onSuccess(HomeFirstTitleBean mBean) {
                // Clears old levels before adding the new ones. A null reply leaves the list empty
                // and skips building the pager, so initFragmentData keeps returning early.
                if (firstTitleBeen != null) {
                    firstTitleBeen.clear();
                }

                if (mBean != null) {
                    firstTitleBeen.addAll(mBean.getTeacherLevelList());
                    initTabLayoutAndViewPager();
                }
                closeLoading();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                closeLoading();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
                closeLoading();
            }

            @Override
            public void onReLogin() {
            }
        });
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("function", "plGetTeacherLevel");
        mHomeFirstMode.getTeacherLevel(params);
    }

    private void initFragmentData() {
        // Returns silently until the pager has been built, because firstRecoverFragment is only
        // set there.
        if (firstRecoverFragment == null) {
            return;
        }
        firstRecoverFragment.courseType = courseType;
        firstRecoverFragment.week = week;
        firstRecoverFragment.timeId = timeId;
        firstRecoverFragment.periodIds = periodIds;
        firstRecoverFragment.initData();
        // Relies on the order set in initTabLayoutAndViewPager: index 0 is the recommended page
        // and every later index up to the level count holds an "other" page, so the cast matches.
        for (int i = 1; i < firstTitleBeen.size(); i++) {
            HomeTeacherOtherFragment otherFragment = (HomeTeacherOtherFragment) fragmentList.get(i);
            otherFragment.courseType = courseType;
            otherFragment.week = week;
            otherFragment.timeId = timeId;
            otherFragment.periodIds = periodIds;
            otherFragment.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so the settings helper no longer holds
        // this fragment after it is destroyed.
        CaiboSetting.removeReloginListener(this);
    }

    @Override
    public void onReLoginSuccess() {

    }

    @Override
    public void onReLoginFailed() {

    }
}
