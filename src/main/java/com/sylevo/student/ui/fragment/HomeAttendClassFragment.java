/*
 * Shows a student's classes as four status tabs in a ViewPager, with a calendar popup that filters
 * all four tabs by one day, a free trial-lesson panel that can take the place of the lists, and an
 * ad popup. onViewCreated builds the pager, asks for an ad and asks for server time, which later
 * seeds the calendar. Opening the calendar requests the days of the shown month that have courses
 * and marks them as selectable. Confirm or All sets searchDate, and refreshFragment pushes it to
 * every tab and reloads each. The fields firstDate, maxDays and mDatas carry the calendar request
 * state between clicks, callbacks and dismissals, and the instance is retained across
 * configuration changes.
 */
package com.sylevo.student.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.HomeFirst.HomeJumpPath;
import com.sylevo.student.NimChat.message.NimMessageActivity;
import com.sylevo.student.R;
import com.sylevo.student.calendarview.CalendarView;
import com.sylevo.student.customview.CustomToolbar;
import com.sylevo.student.mobileapi.beans.AdBeans;
import com.sylevo.student.mobileapi.beans.FirstCourseFreeStatus;
import com.sylevo.student.mobileapi.beans.ServerTimeBean;
import com.sylevo.student.mobileapi.beans.StudentCourseBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.selectinstrument.SelectIntrumentActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.WebViewShowActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.DateUtils;
import com.sylevo.student.util.Navigator;
import com.sylevo.student.videoplayer.landscapeUi.VideoLandScapeActivity;
import com.valrovo.corelib.util.AndroidUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

import retrofit2.Call;

/**
 * 待上课
 */
public class HomeAttendClassFragment extends BaseFragment implements OnReLoginCallback {

    @BindView(R.id.toolbar_actionbar)
    CustomToolbar toolbarActionbar;
    @BindView(R.id.tab_home_attend)
    TabLayout tabHomeAttend;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.personal_tv_title)
    TextView personalTvTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.iv_red_notice)
    ImageView ivRedNotice;

    /**
     * Scrollable free trial-lesson panel; showFragmentStyle shows it instead of llFragmentContent
     * while the "first_course_free" setting is "open".
     */
    @BindView(R.id.ll_first_course_free)
    ScrollView llFirstCourseFree;
    @BindView(R.id.ll_fragment_content)
    LinearLayout llFragmentContent;
    @BindView(R.id.attend_ask)
    ImageView attend_ask;

    @BindView(R.id.attend_free1)
    TextView attend_free1;
    @BindView(R.id.attend_free2)
    TextView attend_free2;
    @BindView(R.id.attend_free_img)
    ImageView attend_free_img;

    @BindView(R.id.tv_go_and_get)
    TextView tvGoAndGet;

    @BindView(R.id.tv_go_and_get_h5)
    TextView tvGoAndGetH5;


    /**
     * Tab captions in the same order as the pages added to mFragments: waiting, to rate, finished,
     * cancelled.
     */
    private String[] titleArray = {"待上课", "待评价", "已结课", "已取消"};
    /**
     * The four page references are replaced in instantiateItem with whatever instance the pager
     * actually shows, so refreshFragment and onResume reach the live pages.
     */
    private AttendWaitingFragment attendWaitingFragment;
    private AttendHaveFragment attendHaveFragment;
    private AttendCloseFragment attendCloseFragment;
    private AttendCanceledFragment attendCanceledFragment;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private PopupWindow calenderWindow;
    private CalendarView calendarView;
    private CourseModel mCourseModel;
    /**
     * Set to 1 when the free-course request asks for a re-login, so onReLoginSuccess knows to
     * repeat that request; nothing in this class sets it back to 0.
     */
    private int FirstCourseState = 0;
    /**
     * Day count sent with each calendar request; recomputed from the calendar's year and month on
     * open and on month changes.
     */
    private int maxDays = 30;
    /**
     * Compared with calendarView.getMonth() in getTeacherCourseInfo; it keeps its initial 0
     * throughout this class.
     */
    private int currMonth = 0;
    /**
     * True after a month arrow was used and false after a day was tapped; picks how currDate is
     * rewritten when the calendar answer arrives.
     */
    private boolean isChangMonth = false;
    private Handler handler;
    /**
     * firstDate is the start day sent to the calendar request, normally "yyyy-MM-01"; currDate
     * tracks the selected or current day.
     */
    private String firstDate, currDate;
    private View viewCalender;
    private View view;
    private LinearLayout pop_calender_ll;
    //网络时间
    private Date dateCurrent;

    /**
     * Days that have at least one course, as "yyyyMMdd" strings in ascending order; handed to the
     * calendar as its selectable dates.
     */
    private List<String> mDatas = new ArrayList<>();
    private List<StudentCourseBean.CourseListEntity> mCourseList = new ArrayList<>();
    /**
     * Scratch set used to drop duplicate days and sort them before they are copied into mDatas.
     */
    private TreeSet<String> mTreeSet = new TreeSet<>();

    public static HomeAttendClassFragment newInstance() {
        Bundle args = new Bundle();
        HomeAttendClassFragment fragment = new HomeAttendClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //查询
    @OnClick(R.id.tv_top_right)
    void topRight(View view) {
        // Three cases: no popup yet builds one; a popup kept after Confirm is shown again as it
        // was; a popup left after a plain dismiss with clickType 0 is rebuilt with its selection
        // cleared.
        if (calenderWindow == null) {
            initCalenderView();
        } else if (clickType == 1) {
            // The popup is not clipped and covers the status bar, so on API 21 and up the content
            // is pushed down by the status bar height once it has been laid out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pop_calender_ll.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pop_calender_ll.getLayoutParams();
                        layoutParams.topMargin = AndroidUtil.getStatusBarHeight(getActivity());
                        pop_calender_ll.setLayoutParams(layoutParams);
                    }
                });
            }
            // Here view is the clicked toolbar text, used only to supply a window token for the
            // popup.
            calenderWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            backgroundAlpha(0.5f);//产生背景变暗效果
        } else if (clickType == 0) {
            calendarView.getSelectedDates().clear();
            initCalenderView();
        }
        // Each open re-asks for the selectable days of the month the calendar shows, with maxDays
        // set to that month's length.
        if (calenderWindow != null) {
            maxDays = DateUtils.getDaysByYearMonth(calendarView.getYear(), calendarView.getMonth());
            getTeacherCourseInfo(maxDays);
        }
    }

    @OnClick(R.id.attend_ask)
    void attendAsk(View view) {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("每周仅限取消4节课程\n开课前4小时内无法取消课程")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 跳转到消息列表页
     */
    @OnClick(R.id.iv_red_notice)
    void toMessage(View view) {
        // Opens the message list when isLand() is true, otherwise sends the user to the login or
        // register guide.
        if (CaiboApp.getInstance().isLand()) {
            startActivity(NimMessageActivity.getInstance(getActivity()));
        } else {
            startActivity(Navigator.getResterLoginGuidIntent(getActivity()));
        }
    }


    /**
     * 去领取
     */
    @OnClick(R.id.tv_go_and_get)
    void goAndGet(View view) {
        // Logs an analytics event, then opens instrument selection, where the free lesson is
        // claimed.
        MobclickAgent.onEvent(getActivity(), "3008");
        startActivity(new Intent(getActivity(), SelectIntrumentActivity.class));
    }


    /**
     * 关于我们
     */
    @OnClick(R.id.tv_go_and_get_h5)
    void toH5() {
        MobclickAgent.onEvent(getActivity(), "3009");
        startActivity(WebViewShowActivity.getWebIntent(getActivity(), "http://m.music-school.example/indi/about-us.shtml", "了解音符学堂"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and used to post popup shows; onDestroy clears and nulls it, which getAds
        // checks before showing an ad.
        handler = new Handler();
        if (mCourseModel == null) mCourseModel = new CourseModel();
        // With the activity window's dim amount at 0, backgroundAlpha darkens the page by lowering
        // the window alpha instead.
        getActivity().getWindow().setDimAmount(0f);
        //初始化日历控件相关
        Date date = new Date();
        // Today's date in UTC+8 as "yyyy-MM-dd"; currDate keeps it whole while firstDate swaps the
        // day part for "01", so a day of 17 becomes the month's first day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        firstDate = format.format(date);
        currDate = firstDate;
        firstDate = firstDate.substring(0, firstDate.lastIndexOf("-")) + "-01";
        // Fields such as searchDate, the page references and the handler survive a rotation; only
        // the views are rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_attend, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        getAds();
        getNetTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the host activity says it came from "teacherDetail" does this jump back to the
        // waiting tab and clear the date filter; writing "waitingClass" back makes that happen
        // once per return.
        RentPianoHomeActivity activity = ((RentPianoHomeActivity) getActivity());
        if (activity != null && TextUtils.equals(activity.getFromWhere(), "teacherDetail")) {
            viewPager.setCurrentItem(0);
            activity.setFromWhere("waitingClass");
            searchDate = "";
            attendWaitingFragment.searchDate = "";
            attendWaitingFragment.currentPage = 1;
        }

    }

    @Override
    public void onReLoginFailed() {

    }

    /**
     * @param showMessageRemind 聊天图标红点
     */
    public void invalidateMessage(boolean showMessageRemind) {
        // Can be called before onCreateView has bound the views, in which case the call does
        // nothing.
        if (ivRedNotice == null) {
            return;
        }
        if (showMessageRemind) {
            ivRedNotice.setVisibility(View.VISIBLE);
        } else {
            ivRedNotice.setVisibility(View.GONE);
        }
    }


    private void initView() {
        initTabAndViewPager();
    }

    private void initTabAndViewPager() {

        // All four pages share one empty Bundle as their arguments.
        mFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        attendWaitingFragment = new AttendWaitingFragment();
        attendWaitingFragment.setArguments(bundle);
        mFragments.add(attendWaitingFragment);

        attendHaveFragment = new AttendHaveFragment();
        attendHaveFragment.setArguments(bundle);
        mFragments.add(attendHaveFragment);

        attendCloseFragment = new AttendCloseFragment();
        attendCloseFragment.setArguments(bundle);
        mFragments.add(attendCloseFragment);

        attendCanceledFragment = new AttendCanceledFragment();
        attendCanceledFragment.setArguments(bundle);
        mFragments.add(attendCanceledFragment);

        // The adapter uses the activity's fragment manager, so the pages are added to the
        // activity's manager.
        mAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore, super may hand back an existing fragment instead of calling
                // getItem; storing it keeps mFragments and the typed fields pointing at the pages
                // on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                if (position == 0) attendWaitingFragment = (AttendWaitingFragment) fragment;
                else if (position == 1) attendHaveFragment = (AttendHaveFragment) fragment;
                else if (position == 2) attendCloseFragment = (AttendCloseFragment) fragment;
                else attendCanceledFragment = (AttendCanceledFragment) fragment;
                return fragment;
            }
        };

        // A limit of 4 keeps all four pages alive at once, so refreshFragment can reload pages
        // that are not visible.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager wires tab clicks to page changes and creates plain tabs; those are
        // removed and replaced by custom views holding the caption and an underline.
        tabHomeAttend.setupWithViewPager(viewPager);
        tabHomeAttend.removeAllTabs();
        for (int i = 0; i < titleArray.length; i++) {
            TabLayout.Tab tab = tabHomeAttend.newTab();
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.tab_home_attend, null);
            TextView tabTitle = inflate.findViewById(R.id.tv_tab_home_attend);
            tabTitle.setText(titleArray[i]);
            // The first tab is bolded by hand because the selection listener is added after
            // select(0) and does not see that first selection.
            if (i == 0)
                tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab.setCustomView(inflate);
            tabHomeAttend.addTab(tab);
        }
        // Tabs are selected by index, so the custom tabs must stay in the same order as
        // mFragments.
        tabHomeAttend.getTabAt(0).select();

        tabHomeAttend.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
    }

    private void setTabUi(TabLayout.Tab tab, boolean isSelected) {
        // Selected tabs get a bold caption and a visible underline; unselected ones go back to
        // normal weight with the underline INVISIBLE, which keeps its space so the tab height
        // stays the same.
        if (tab == null) return;
        if (isSelected) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_home_attend);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab.getCustomView().findViewById(R.id.line_tab_attend).setVisibility(View.VISIBLE);
        } else {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_home_attend);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tab.getCustomView().findViewById(R.id.line_tab_attend).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新页面
     */
    private void refreshFragment() {
        // The loading indicator shown here is closed by the getTeacherCourseInfo callbacks, since
        // every caller asks the calendar again right after refreshing.
        showLoading();

        // Each page gets the same day filter, "" for all days, and starts again from page 1.
        attendWaitingFragment.searchDate = searchDate;
        attendWaitingFragment.currentPage = 1;
        attendWaitingFragment.initData();

        attendHaveFragment.searchDate = searchDate;
        attendHaveFragment.currentPage = 1;
        attendHaveFragment.initData();

        attendCloseFragment.searchDate = searchDate;
        attendCloseFragment.currentPage = 1;
        attendCloseFragment.initData();

        attendCanceledFragment.searchDate = searchDate;
        attendCanceledFragment.currentPage = 1;
        attendCanceledFragment.initData();
    }


    public void showFragmentStyle(final FirstCourseFreeStatus firstCourseFreeStatus) {
        // Returns when the fragment is not attached, because getResources and Glide need an
        // attached activity.
        if (!isAdded()) return;
        //如果打开
        if (TextUtils.equals(CaiboSetting.getStringAttr("first_course_free"), "open")) {
            if (llFragmentContent != null)
                llFragmentContent.setVisibility(View.GONE);
            if (llFirstCourseFree != null)
                llFirstCourseFree.setVisibility(View.VISIBLE);

            if (tvGoAndGet != null) {
                //领取状态
                String firstClassState = firstCourseFreeStatus.getFirstClassState();
                // "0" means the lesson can still be claimed; any other value is shown as claimed,
                // with the button disabled and the text changed to the success message.
                if (TextUtils.equals("0", firstClassState)) {//立刻领取
                    tvGoAndGet.setTextColor(getResources().getColor(R.color.white));
                    tvGoAndGet.setText("立即领取");
                    tvGoAndGet.setEnabled(true);
                    tvGoAndGet.setSelected(false);
                } else if (!TextUtils.equals("0", firstClassState)) {//已领取
                    tvGoAndGet.setTextColor(getResources().getColor(R.color.text_color_free_course));
                    tvGoAndGet.setText("已领取");
                    tvGoAndGet.setEnabled(false);
                    tvGoAndGet.setSelected(true);
                    attend_free1.setText("体验课领取成功");
                    attend_free2.setText("请留意接听010开头的电话");
                }

            }

            // The calendar filter is hidden while the free-lesson panel covers the course lists.
            if (tvTopRight != null) {
                tvTopRight.setVisibility(View.GONE);
            }

            //先展示对应的图片或者视频
            if (TextUtils.equals(firstCourseFreeStatus.getVideoOrImg(), "1")) {
                Glide.with(getActivity()).load(firstCourseFreeStatus.getVideoOrImgUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.icon_attend_free_bg))
                        .into(attend_free_img);
            } else {
                Glide.with(getActivity()).load(firstCourseFreeStatus.getThumbnailUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.icon_attend_free_bg))
                        .into(attend_free_img);
                attend_free_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent(getActivity(), VideoLandScapeActivity.class);
                        intent.putExtra("videoUrl", firstCourseFreeStatus.getVideoOrImgUrl());
                        intent.putExtra("fromWhere", "attendClass");
                        startActivity(intent);
                    }
                });
            }

        } else {
            // When the setting is not "open", the course lists and the calendar filter come back
            // and the free-lesson panel is hidden.
            if (llFragmentContent != null) {
                llFragmentContent.setVisibility(View.VISIBLE);
                tvTopRight.setVisibility(View.VISIBLE);
            }
            if (llFirstCourseFree != null)
                llFirstCourseFree.setVisibility(View.GONE);
        }
    }


    @Override
    public void onReLoginSuccess() {
        // Repeats the free-course request only when that request was the one that asked for a
        // re-login.
        if (FirstCourseState == 1) {
            isShowFirstCourseFree();
        }
    }


    /**
     * 初始化免费体验课信息
     */
    public void isShowFirstCourseFree() {
        // This request, getTeacherCourseInfo and getNetTime all register on the same mCourseModel
        // under the OnCommonCallback key.
        mCourseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<FirstCourseFreeStatus>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String msg) {
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(final FirstCourseFreeStatus resultRspns) {
                // Nothing changes unless the user is new and the server marks the offer as open;
                // states "2" and "3" close the panel, any other state opens it, and the panel is
                // then redrawn from the stored setting.
                if (resultRspns != null && resultRspns.isNewUser() && resultRspns.isOpen()) {
                    if (TextUtils.equals("2", resultRspns.getFirstClassState()) ||
                            TextUtils.equals("3", resultRspns.getFirstClassState())) {
                        CaiboSetting.setStringAttr("first_course_free", "close");
                    } else {
                        CaiboSetting.setStringAttr("first_course_free", "open");
                    }
                    showFragmentStyle(resultRspns);
                }
            }

            @Override
            public void onReLogin() {
                // Marks this request for a retry and starts auto login, whose success comes back
                // through onReLoginSuccess.
                FirstCourseState = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetFirstCourseFree");
        mCourseModel.getFirstCourseFree(params);
    }


    /**
     * 日历弹框上次的操作：0 全部，1 确认
     */
    private int clickType;

    private void initCalenderView() {
        // Builds a new popup each time it is called; every listener below captures this
        // calendarView, so a rebuilt popup uses fresh state apart from mDatas and the date fields.
        viewCalender = LayoutInflater.from(getActivity()).inflate(R.layout.pop_calender_view, null);
        pop_calender_ll = viewCalender.findViewById(R.id.pop_calender_ll);

        //选择月
        final TextView img_select_last_month = viewCalender.findViewById(R.id.img_select_last_month);
        TextView txt_select_month = viewCalender.findViewById(R.id.txt_select_month);
        final TextView img_select_next_month = viewCalender.findViewById(R.id.img_select_next_month);
        calendarView = viewCalender.findViewById(R.id.calendarView);

        // Server time from getNetTime is used when it has arrived, otherwise the device clock.
        Date date = dateCurrent == null ? Calendar.getInstance().getTime() : dateCurrent;
        //初始化当前时间
        calendarView.initCurrDate(date);

        calendarView.setOptionalDate(mDatas);
        calendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {
                // The tapped month is one-based here, hence month - 1 for getSelData; firstDate is
                // built without zero padding, so month 5, day 3 gives year + "-5-3".
                firstDate = year + "-" + month + "-" + day;
                currDate = calendarView.getSelData(year, month - 1, day);
                isChangMonth = false;
                getTeacherCourseInfo(maxDays);
            }
        });

        img_select_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChangMonth = true;
                calendarView.setLastMonth();
                txt_select_month.setText(calendarView.getYear() + "年" + (calendarView.getMonth() + 1) + "月");
                // The arrow captions show the months either side of the new month.
                img_select_last_month.setText(calendarView.getLastMonth() + "月");
                img_select_next_month.setText(calendarView.getNextMonth() + "月");

                // The request starts at day 01 of the newly shown month. mDatas is cleared first
                // so the previous month's dates are dropped.
                firstDate = calendarView.getDate(0) + "-01";
                maxDays = DateUtils.getDaysByYearMonth(calendarView.getYear(), calendarView.getMonth());
                mDatas.clear();
                // currDate moves to day 1 of the new month; getMonth() is passed unchanged because
                // getSelData takes the zero-based month.
                currDate = calendarView.getSelData(calendarView.getYear(), calendarView.getMonth(), 1);
                getTeacherCourseInfo(maxDays);
            }
        });

        img_select_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the previous-month arrow, one month forward.
                isChangMonth = true;
                calendarView.setNextMonth();
                txt_select_month.setText(calendarView.getYear() + "年" + (calendarView.getMonth() + 1) + "月");
                img_select_last_month.setText(calendarView.getLastMonth() + "月");
                img_select_next_month.setText(calendarView.getNextMonth() + "月");

                firstDate = calendarView.getDate(0) + "-01";
                maxDays = DateUtils.getDaysByYearMonth(calendarView.getYear(), calendarView.getMonth());
                mDatas.clear();
                currDate = calendarView.getSelData(calendarView.getYear(), calendarView.getMonth(), 1);
                getTeacherCourseInfo(maxDays);
            }
        });
        //默认
        txt_select_month.setText(calendarView.getYear() + "年" + (calendarView.getMonth() + 1) + "月");
        img_select_last_month.setText(calendarView.getLastMonth() + "月");
        img_select_next_month.setText(calendarView.getNextMonth() + "月");


        //全部
        TextView calender_all = viewCalender.findViewById(R.id.calender_all);
        calender_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also runs the dismiss listener, which sends its own calendar request
                // in addition to the one below.
                if (calenderWindow != null) {
                    if (calenderWindow.isShowing())
                        calenderWindow.dismiss();
                }
                // "ALL" replaces the date caption, in a slightly larger size than a date.
                tvTopRight.setText("ALL");
                tvTopRight.setTextSize(9f);
                // Clearing searchDate and the selection removes the day filter from every tab.
                clickType = 0;
                searchDate = "";
                if (calendarView.getSelectedDates().size() > 0) {
                    calendarView.getSelectedDates().clear();
                }
                refreshFragment();

                firstDate = calendarView.getDate(0) + "-01";
                currDate = calendarView.getSelData(calendarView.getYear(), calendarView.getMonth(), 1);
                getTeacherCourseInfo(maxDays);
                // Dropped so the next tap on the toolbar builds a new popup.
                calenderWindow = null;
            }
        });

        //确认
        TextView calender_confirm = viewCalender.findViewById(R.id.calender_confirm);
        calender_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calenderWindow != null) {
                    if (calenderWindow.isShowing())
                        calenderWindow.dismiss();
                }
                if (calendarView.getSelectedDates().size() > 0) {
                    // Only the first selected date is used, both for the caption and for the
                    // filter.
                    String date = calendarView.getSelectedDates().get(0);
                    tvTopRight.setText(DateUtils.strCut(date));
                }
                // clickType 1 keeps this popup so the next tap shows it again with its selection.
                clickType = 1;
                tvTopRight.setTextSize(8f);
                // With nothing selected, searchDate keeps its previous value and the tabs reload
                // with it.
                if (calendarView.getSelectedDates().size() > 0)
                    searchDate = DateUtils.strToStr1(calendarView.getSelectedDates().get(0));
                refreshFragment();

                firstDate = calendarView.getDate(0) + "-01";
                currDate = calendarView.getSelData(calendarView.getYear(), calendarView.getMonth(), 1);
                getTeacherCourseInfo(maxDays);
            }
        });

        // The popup fills the screen, so a tap on the outer container acts as a tap outside and
        // closes it.
        pop_calender_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calenderWindow != null) {
                    if (calenderWindow.isShowing())
                        calenderWindow.dismiss();
                }
            }
        });

        // The fourth argument makes the popup focusable so it gets key events, including Back.
        calenderWindow = new PopupWindow(viewCalender, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        backgroundAlpha(0.5f);//产生背景变暗效果
        calenderWindow.setOutsideTouchable(false);
        calenderWindow.setContentView(viewCalender);
        calenderWindow.setAnimationStyle(R.style.calenderPopupWindwo);
        // Unclipped so the full-screen popup can cover the status bar; the top margin below
        // compensates for that on API 21 and up.
        calenderWindow.setClippingEnabled(false);

        // Posted to the next message loop pass; any earlier show is dismissed first so the popup
        // is never shown twice.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (calenderWindow != null) {
                    calenderWindow.dismiss();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    pop_calender_ll.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pop_calender_ll.getLayoutParams();
                            layoutParams.topMargin = AndroidUtil.getStatusBarHeight(getActivity());
                            pop_calender_ll.setLayoutParams(layoutParams);
                        }
                    });
                }
                // view here is the fragment's root view, used only for its window token.
                calenderWindow.showAtLocation(view,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        viewCalender.setFocusableInTouchMode(true);
        viewCalender.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup and refreshes the month's dates; returning false leaves
                // the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (calenderWindow != null) {
                        calenderWindow.dismiss();

                        firstDate = calendarView.getDate(0) + "-01";
                        currDate = calendarView.getSelData(calendarView.getYear(), calendarView.getMonth(), 1);
                        getTeacherCourseInfo(maxDays);
                    }
                }
                return false;
            }
        });

        calenderWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the page alpha and reloads the shown month's days from day 1, clearing
                // the old list first.
                backgroundAlpha(1.0f);//重置背景变暗效果
                mDatas.clear();

                firstDate = calendarView.getDate(0) + "-01";
                currDate = calendarView.getSelData(calendarView.getYear(), calendarView.getMonth(), 1);
                getTeacherCourseInfo(maxDays);
            }
        });
    }


    private void backgroundAlpha(float alpha) {
        // Sets the activity window's alpha: 0.5 darkens the page behind an open popup and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * 查询可以选择的日期
     *
     * @param maxDays
     */
    public void getTeacherCourseInfo(final int maxDays) {
        // The maxDays parameter shadows the field, so the callback sees the value of this call
        // even if the field changes before the answer arrives.
        mCourseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<StudentCourseBean>() {

            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
                if (getActivity() != null)
                    showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String msg) {
                closeLoading();
            }

            @Override
            public void onSuccess(StudentCourseBean resultRspns) {
                // The calendar is asked again right after refreshFragment, so its answer ends
                // the loading shown there.
                closeLoading();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                Date current = new Date();
                // currDate is normalized only for month-sized requests: when the calendar's month
                // equals currMonth, it becomes today as "yyyyMMdd" after a month change, or loses
                // its dashes after a day tap; in the other cases it is only trimmed.
                if (maxDays != 1) {
                    if (currMonth == calendarView.getMonth()) {
                        if (isChangMonth)
                            currDate = sdf.format(current);
                        else
                            currDate = currDate.replaceAll("-", "").trim();
                    } else {
                        currDate = currDate.trim();
                    }
                } else {
                    currDate = currDate.trim();
                }

                // An empty or missing list leaves mDatas and the calendar unchanged; a month arrow
                // has already cleared mDatas, so that month then shows no selectable days.
                if (resultRspns != null) {
                    mCourseList = resultRspns.getCourseList();
                    if (mCourseList != null && mCourseList.size() > 0) {
                        mTreeSet.clear();
                        int size = mCourseList.size();
                        for (int i = 0; i < size; i++) {
                            // Each entry's date is a millisecond timestamp string turned into
                            // "yyyyMMdd" in UTC+8; a non-numeric string makes Long.valueOf throw.
                            String date = sdf.format(new Date(Long.valueOf(mCourseList.get(i).getDate())));
                            // Only days with a positive count are kept; two entries on one day
                            // with counts 2 and 1 give one string, and a day whose count is 0 is
                            // dropped.
                            if (mCourseList.get(i).getCn() > 0)
                                mTreeSet.add(date);
                        }
                        mDatas.clear();
                        // TreeSet order is string order, which for "yyyyMMdd" is date order.
                        mDatas.addAll(new ArrayList<String>(mTreeSet));
                        // A one-day request does not replace the calendar's selectable dates.
                        if (maxDays != 1) calendarView.setOptionalDate(mDatas);
                    }
                }
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("function", "plGetCtCalendar");
        // The request covers maxDays days from firstDate, for example 30 days from the month's
        // first day.
        params.put("firstDate", firstDate);
        params.put("maxDays", "" + maxDays);
        params.put("isObtainCi", "true");
        mCourseModel.getTeacherCourseInfo(params);
    }


    //第一次加载，获取广告
    public void getAds() {
        // Each call creates its own LoginModel, separate from mCourseModel.
        LoginModel model = new LoginModel();
        model.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<AdBeans>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                if (isAdded())
                    showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(AdBeans resultRspns) {
                // Stops when the fragment is detached or onDestroy has nulled the handler, since
                // the popup needs both.
                if (!isAdded() || handler == null) return;
                // Only the first entry of the show list is displayed.
                if (resultRspns != null && resultRspns.getShowList() != null && resultRspns.getShowList().size() > 0) {
                    if (resultRspns.getShowList().get(0) != null)
                        initAdPopWindow(resultRspns.getShowList().get(0));
                }
            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetBannersByType");
        params.put("type", "6");
        params.put("appType", "1");
        model.getAds(params);
    }


    //初始化广告弹框
    private PopupWindow firstAdWindow;

    private void initAdPopWindow(final AdBeans.AdListBean adListBean) {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.pop_first_ad, null);
        firstAdWindow = new PopupWindow(inflate, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        firstAdWindow.setBackgroundDrawable(new BitmapDrawable());
        firstAdWindow.setFocusable(true);
        firstAdWindow.setOutsideTouchable(true);
        firstAdWindow.setContentView(inflate);
        firstAdWindow.setClippingEnabled(false);

        ImageView iv_pop_close = inflate.findViewById(R.id.iv_pop_close);
        ImageView first_ad_img = inflate.findViewById(R.id.first_ad_img);
        Glide.with(this).load(adListBean.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_first_ad_img)
                        .error(R.drawable.ic_first_ad_img)
                        .dontAnimate()
                )
                .into(first_ad_img);
        first_ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstAdWindow.dismiss();
                MobclickAgent.onEvent(getActivity(), "3004");
                // The entry's type, title and param fields decide where the tap leads.
                HomeJumpPath.jumpToWhere(getActivity(), adListBean.getType(), adListBean.getTitle(), adListBean.getParam().getUi(), adListBean.getParam().getParam());
            }
        });
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstAdWindow.dismiss();
            }
        });
        // Shown after a short delay; tvGoAndGet only supplies the window token, and the popup is
        // centered.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstAdWindow.showAtLocation(tvGoAndGet, Gravity.CENTER, 0, 0);
            }
        }, 10);
    }

    /**
     * 获取网络时间
     */
    public void getNetTime() {
        // Request failures are ignored, so dateCurrent stays null and the calendar falls back to
        // the device clock.
        mCourseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<ServerTimeBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {

            }

            @Override
            public void onError(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(ServerTimeBean resultRspns) {
                if (resultRspns != null) {
                    // Date(long) reads the value as milliseconds since the epoch.
                    dateCurrent = new Date(resultRspns.getTimer());
                }
            }

            @Override
            public void onReLogin() {

            }
        });

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("function", "plGetServerTimer");
        mCourseModel.getServerTimer(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The instance is retained, so on a rotation only the view and its window go: the popups
        // and their pending shows go with them. The next open builds the calendar again.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (calenderWindow != null) {
            // The listener is removed first so dismissing here does not start a calendar request,
            // which is why the alpha is restored by hand.
            calenderWindow.setOnDismissListener(null);
            if (calenderWindow.isShowing()) {
                calenderWindow.dismiss();
                backgroundAlpha(1.0f);
            }
            calenderWindow = null;
        }
        // The ad popup is closed with the view so it does not outlive the window it was attached
        // to.
        if (firstAdWindow != null && firstAdWindow.isShowing()) firstAdWindow.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the handler also blocks later ad callbacks through the check in getAds.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        searchDate = "";
    }

    /**
     * Day filter sent to every tab: "" means all days, otherwise the value derived from the
     * confirmed calendar date.
     */
    private String searchDate = "";
}
