/*
 * Shows a student's lesson calendar: a month calendar with month-switch buttons above a list of
 * the lessons on one day, plus a first-lesson-free promotion panel that replaces that content
 * while the stored "first_course_free" flag is "open". Initial setup, month buttons, day taps,
 * pull-to-refresh and onResume each set firstDate, maxDays and currDate, then call
 * getTeacherCourseInfo. Its success handler marks the days that have lessons on the calendar and
 * rebuilds the list adapter for the day matching currDate. The tag and freeType fields record
 * which request led to a re-login or a login screen, so onReLoginSuccess and onActivityResult can
 * repeat the right request.
 */
package com.sylevo.student.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.adapter.HomeCourseFraAdapter;
import com.sylevo.student.calendarview.CalendarView;
import com.sylevo.student.calendarview.WeekView;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.mobileapi.beans.FirstCourseFreeStatus;
import com.sylevo.student.mobileapi.beans.StudentCourseBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.mobileapi.model.FirstCourseFreeModel;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.SelectClassTimeActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.State;
import com.valrovo.corelib.util.callback.DialogCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import retrofit2.Call;

/**
 * Implements OnReLoginCallback so the session-renewal helper can report back here. The listener is
 * registered in onResume and removed in onPause, so those reports arrive only while the fragment
 * is resumed.
 */
public class HomeDiscoveryFragment extends BaseFragment implements OnReLoginCallback {
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swrlayout;

    /**
     * Cached instance handed out by newInstance; it is never cleared in this class.
     */
    static HomeDiscoveryFragment fragment;

    @BindView(R.id.txt_select_month)
    TextView txtSelectMonth;
    @BindView(R.id.img_select_last_month)
    TextView imgSelectLastMonth;
    @BindView(R.id.img_select_next_month)
    TextView imgSelectNextMonth;
    @BindView(R.id.ll_fragment_content)
    LinearLayout llFragmentContent;
    @BindView(R.id.week_view)
    WeekView weekView;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.ll_notice_rest)
    LinearLayout llNoticeRest;
    @BindView(R.id.ll_first_course_free)
    RelativeLayout llFirstCourseFree;
    @BindView(R.id.tv_go_and_get)
    TextView tvGoAndGet;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.view_line_top)
    View viewLineTop;
    @BindView(R.id.personal_tv_title)
    TextView personalTvTitle;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    private State mCurrentState = State.COLLAPSED;
    /**
     * Days with lessons that are passed to the calendar as optional dates. The success handler
     * appends to this list, so callers that query a whole month clear it first to avoid stacking
     * repeated results.
     */
    private List<String> mDatas = new ArrayList<>();
    private CourseModel courseModel = null;

    /**
     * Start day sent as firstDate in the calendar request. Month queries end it in "-01"; a day
     * tap builds year-month-day from unpadded numbers.
     */
    private String firstDate = null;
    /**
     * Day whose lessons are listed. It is compared as text against yyyyMMdd keys, so the success
     * handler normalises it before matching.
     */
    private String currDate = null;
    /**
     * Sorted, duplicate-free set of yyyyMMdd days that have lessons; it is cleared on each
     * non-empty response.
     */
    private TreeSet<String> mTreeSet = new TreeSet<>();

    /**
     * Lessons of the selected day that are shown in the list; the success handler replaces it and
     * builds a new adapter around it.
     */
    private List<StudentCourseBean.CourseListEntity.CiEntity> mCiList = new ArrayList<>();
    private List<StudentCourseBean.CourseListEntity> mCourseList = new ArrayList<>();
    private HomeCourseFraAdapter mAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll.
     */
    private int lastVisibleItem;
    /**
     * Request to repeat after a re-login succeeds: 1 reloads the calendar, 2 re-checks the
     * free-lesson status.
     */
    private int tag = 1;
    /**
     * Number of days to query. 1 means a single tapped day; any other value is the length of the
     * shown month and triggers the month handling in the success handler.
     */
    private int maxDays = 30;
    /**
     * Month index of today as read from Calendar, used to tell whether the shown month is the
     * current one.
     */
    private int currMonth = 0;
    /**
     * True after a month button is pressed. In the current month, the success handler then lists
     * today's lessons instead of currDate's.
     */
    private boolean isChangMonth = false;
    /**
     * 0 when the promotion button starts the status check, 1 when the check is repeated after
     * returning from the identity screen. Only 0 may open that screen, so a user who is still not
     * logged in is not sent there again in a loop.
     */
    private int freeType = -1;
    private ArrayList<StudentCourseBean.CourseListEntity.CiEntity.VideoBackPlayListBean> popVideoList = new ArrayList<>();


    /**
     * Shows the previous month and requests all of its days. The flag is set before the request so
     * the success handler lists today's lessons if this month turns out to be the current one.
     */
    @OnClick(R.id.img_select_last_month)
    void lastMonth(View view) {
        isChangMonth = true;
        mCalendarView.setLastMonth();
        // The calendar month is treated as zero-based, hence the +1 in the header; the side
        // buttons show the neighbouring months.
        txtSelectMonth.setText(mCalendarView.getYear() + "年" + (mCalendarView.getMonth() + 1) + "月");
        imgSelectLastMonth.setText(mCalendarView.getLastMonth() + "月");
        imgSelectNextMonth.setText(mCalendarView.getNextMonth() + "月");
        // The request starts on the first day of the shown month.
        firstDate = mCalendarView.getDate() + "-01";
        // Selects day 1 of the new month; the success handler uses it to pick which day's lessons
        // to list.
        currDate = mCalendarView.getSelData(mCalendarView.getYear(), mCalendarView.getMonth(), 1);
        // The query covers the whole month, so maxDays becomes its length, for example 29 for
        // February in a leap year.
        maxDays = getDaysByYearMonth(mCalendarView.getYear(), mCalendarView.getMonth());
        mDatas.clear();
        getTeacherCourseInfo();
    }

    /**
     * Mirror of lastMonth for the following month, with the same state updates in the same order.
     */
    @OnClick(R.id.img_select_next_month)
    void nextMonth(View view) {
        mCalendarView.setNextMonth();
        isChangMonth = true;
        txtSelectMonth.setText(mCalendarView.getYear() + "年" + (mCalendarView.getMonth() + 1) + "月");
        imgSelectLastMonth.setText(mCalendarView.getLastMonth() + "月");
        imgSelectNextMonth.setText(mCalendarView.getNextMonth() + "月");
        firstDate = mCalendarView.getDate() + "-01";
        currDate = mCalendarView.getSelData(mCalendarView.getYear(), mCalendarView.getMonth(), 1);
        maxDays = getDaysByYearMonth(mCalendarView.getYear(), mCalendarView.getMonth());
        mDatas.clear();
        getTeacherCourseInfo();
    }

    /**
     * Returns the one cached fragment, creating it on the first call only. Later calls return that
     * same object, and its arguments Bundle is set only once.
     */
    public static HomeDiscoveryFragment newInstance() {
        Bundle args = new Bundle();
        if(null == fragment){
            fragment = new HomeDiscoveryFragment();
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homediscovery, container, false);
        // Binds the @BindView fields; onViewCreated relies on them being set before it runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model must exist before onDoubleClick, which may send a calendar request through it.
        courseModel = new CourseModel();
        initData();
        onDoubleClick();
        // mDatas was just cleared by onDoubleClick, so the calendar starts with no optional dates
        // until a response arrives.
        mCalendarView.setOptionalDate(mDatas);
        toolbarActionbar.setBackgroundColor(getResources().getColor(R.color.color_all_orange));
        // Starts with an adapter over the empty list; each successful response replaces it with a
        // new adapter.
        mAdapter = new HomeCourseFraAdapter(getActivity(), mCiList, R.layout.item_schedule_course, false);
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setModel(courseModel);
        showFragmentStyle();
        refreshLoad();
        // Moves the refresh spinner so it starts at -10 and comes to rest at 100.
        swrlayout.setProgressViewOffset(true, -10, 100);
        mCalendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {
                // The listener's month is one-based here, which is why getSelData below receives
                // month - 1.
                firstDate = year + "-" + month + "-" + day;
                currDate = mCalendarView.getSelData(year, month - 1, day);
                // A value of 1 makes the success handler keep currDate as given and skip updating
                // the calendar's optional dates.
                maxDays = 1;
                isChangMonth = false;
                // Only logs the calendar's selected dates; the request below does not use them.
                Iterator iterator = mCalendarView.getSelectedDates().iterator();
                while (iterator.hasNext()) {
                    LG.d("test", "date: " + (String) iterator.next());
                }

                getTeacherCourseInfo();
            }
        });
    }

    /**
     * Resets the calendar to today and sets up a request for the whole current month. The request
     * is sent only when CaiboApp.getInstance().isLand() returns true.
     */
    public void onDoubleClick() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        currDate = formatter.format(date);
        firstDate = currDate;
        // Replaces the day part of today's yyyy-MM-dd text with 01, so the request starts at the
        // month's first day.
        firstDate = firstDate.substring(0, firstDate.lastIndexOf("-")) + "-01";
        Calendar cale = null;
        cale = Calendar.getInstance();
        mCalendarView.setSelYTD(cale.get(Calendar.YEAR), cale.get(Calendar.MONTH), cale.get(Calendar.DAY_OF_MONTH));
        mCalendarView.invalidate();
        txtSelectMonth.setText(mCalendarView.getYear() + "年" + (mCalendarView.getMonth() + 1) + "月");
        imgSelectLastMonth.setText(mCalendarView.getLastMonth() + "月");
        imgSelectNextMonth.setText(mCalendarView.getNextMonth() + "月");
        currMonth = mCalendarView.getMonth();
        maxDays = getDaysByYearMonth(mCalendarView.getYear(), mCalendarView.getMonth());
        mDatas.clear();
        // currDate keeps its dashes; the success handler strips them to match the yyyyMMdd keys.
        if (CaiboApp.getInstance().isLand()) {
            getTeacherCourseInfo();
        }
    }

    /**
     * The promotion button checks the free-lesson status with freeType 0, which allows opening the
     * identity screen.
     */
    private void initData() {
        tvGoAndGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freeType = 0;
                getFreeCourseStatus();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LG.d("resultCode", "=====requestCode=" + requestCode + "============resultCode=" + resultCode);
        // 113 is the request code used when the identity screen is started, so its return repeats
        // the status check with freeType 1, whatever the result code.
        if (requestCode == 113) {
            freeType = 1;
            getFreeCourseStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so re-login results reach this fragment only
        // while it is visible.
        CaiboSetting.addReloginListener(this);
        currMonth = Calendar.getInstance().get(Calendar.MONTH);
        // Reloads the month the calendar currently shows, which may differ from today's month
        // after navigation.
        maxDays = getDaysByYearMonth(mCalendarView.getYear(), mCalendarView.getMonth());
        mDatas.clear();
        firstDate = mCalendarView.getDate() + "-01";
        if (CaiboApp.getInstance().isLand()) {
            getTeacherCourseInfo();
        }
        showFragmentStyle();
        // Tapping the notice banner hides the banner and its divider line.
        llNoticeRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llNoticeRest.setVisibility(View.GONE);
                viewLineTop.setVisibility(View.GONE);
            }
        });
        MobclickAgent.onEvent(getActivity(), "1002");
    }

    /**
     * Chooses between the promotion panel and the calendar content from the stored flag. The null
     * checks let it run when the views are not bound.
     */
    public void showFragmentStyle() {
        if (TextUtils.equals(CaiboSetting.getStringAttr("first_course_free"), "open")) {
            if (llFragmentContent != null) {
                llFragmentContent.setVisibility(View.GONE);
            }
            if (llFirstCourseFree != null) {
                llFirstCourseFree.setVisibility(View.VISIBLE);
            }
        } else {
            if (llFragmentContent != null) {
                llFragmentContent.setVisibility(View.VISIBLE);
            }
            if (llFirstCourseFree != null) {
                llFirstCourseFree.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a scroll listener and a pull-to-refresh handler to the list.
     */
    private void refreshLoad() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取加载的最后一个可见视图在适配器的位置。
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if ((newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount())) {

                }
            }
        });

        // Pull-to-refresh reloads the whole month shown on the calendar, not only the selected
        // day.
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                firstDate = mCalendarView.getDate() + "-01";
                maxDays = getDaysByYearMonth(mCalendarView.getYear(), mCalendarView.getMonth());
                mDatas.clear();
                getTeacherCourseInfo();
            }
        });
    }

    /**
     * Asks the server whether the first-lesson-free offer is open and acts on the answer, which
     * also updates the stored flag that showFragmentStyle reads.
     */
    private void getFreeCourseStatus() {
        MobclickAgent.onEvent(getActivity(), "2001");
        FirstCourseFreeModel freeModel = new FirstCourseFreeModel();
        freeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class, new FirstCourseFreeModel.OnCommonCallback<FirstCourseFreeStatus>() {
            @Override
            public void onSuccess(FirstCourseFreeStatus status) {
                // When the offer is open, a user with isLand() true is sent to pick a lesson time
                // if new, and otherwise gets the normal content and is moved to the host's first
                // page.
                if (status.isOpen()) {
                    if (CaiboApp.getInstance().isLand()) {
                        if (status.isNewUser()) {
                            CaiboSetting.setStringAttr("first_course_free", "open");
                            startActivity(new Intent(getActivity(), SelectClassTimeActivity.class));
                        } else {
                            CaiboSetting.setStringAttr("first_course_free", "close");
                            showToast("此活动仅限新用户");
                            llFragmentContent.setVisibility(View.VISIBLE);
                            llFirstCourseFree.setVisibility(View.GONE);
                            ((RentPianoHomeActivity) getActivity()).setCurrentFragment(0);
                        }
                    } else {
                        // A user with isLand() false goes to the identity screen only on a
                        // button-started check.
                        if (freeType == 0) {
                            Intent intent = new Intent(getActivity(), IdentifyingActivity.class);
                            startActivityForResult(intent, 113);
                        }
                    }
                } else {
                    CaiboSetting.setStringAttr("first_course_free", "close");
                    // The offer has ended: the flag is closed and a dialog is shown.
                    showAlert("新人首课免费活动已结束,请查看其他活动", "提示", new DialogCallBack() {
                        @Override
                        public void callback(int which) {
                            // Both handled answers show the normal content; answer 1 also switches
                            // the host activity to page 0.
                            switch (which) {
                                case 1:
                                    ((RentPianoHomeActivity) getActivity()).setCurrentFragment(0);
                                    llFragmentContent.setVisibility(View.VISIBLE);
                                    llFirstCourseFree.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    llFragmentContent.setVisibility(View.VISIBLE);
                                    llFirstCourseFree.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    });

                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络连接...");
            }


            @Override
            public void onError(String errorCode, String errorMsg) {
                // Any server error closes the flag, so the promotion panel is hidden on the next
                // showFragmentStyle call.
                CaiboSetting.setStringAttr("first_course_free", "close");
            }

            @Override
            public void onReLogin() {
                // Records that this request must be repeated once the automatic login succeeds.
                tag = 2;
                CaiboSetting.autoLogin();
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetFirstCourseFree");
        freeModel.getFirstFreeStatus(map);
    }

    /**
     * Registers the response handler on the shared model and then sends one calendar request built
     * from firstDate and maxDays.
     */
    public void getTeacherCourseInfo() {
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<StudentCourseBean>() {
            @Override
            public void onSuccess(StudentCourseBean studentCourseBean) {
                mCiList.clear();
                mCiList = null;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                Date date = new Date();
                // Normalises currDate to yyyyMMdd before matching. A tapped day keeps getSelData's
                // text; in the current month it becomes today after a month change, or loses its
                // dashes otherwise; in other months it is also pushed to the calendar as the
                // selected date.
                if (maxDays == 1) {
                    currDate = currDate.trim();
                } else {
                    if (currMonth == mCalendarView.getMonth()
                            && mCalendarView.getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
                        if (isChangMonth) {
                            currDate = formatter.format(date);
                        } else
                            currDate = currDate.replaceAll("-", "").trim();
                    } else {
                        currDate = currDate.trim();
                        mCalendarView.setSelectedDate(currDate);
                    }
                }

                if (studentCourseBean != null) {
                    mCourseList = studentCourseBean.getCourseList();
                    if (mCourseList != null && mCourseList.size() > 0) {
                        mTreeSet.clear();
                        int size = mCourseList.size();
                        for (int i = 0; i < size; i++) {
                            // Each entry's date is epoch milliseconds in text form, formatted to a
                            // yyyyMMdd key.
                            Date times = new Date(Long.valueOf(mCourseList.get(i).getDate()).longValue());
                            String format1 = formatter.format(times);
                            // Only days with a positive lesson count are marked on the calendar.
                            if (mCourseList.get(i).getCn() > 0) {
                                mTreeSet.add(format1);
                            }
                            // If several entries match, the last one wins; if none match, mCiList
                            // stays null and the day shows as empty.
                            if (TextUtils.equals(currDate, format1)) {
                                mCiList = mCourseList.get(i).getCi();
                            }
                        }
                        ArrayList<String> optionalDates = new ArrayList<>(mTreeSet);
                        // The sorted set is copied so mDatas gets the days in ascending order.
                        mDatas.addAll(optionalDates);

                        if (maxDays != 1) // 按月查询时更新可选日期
                            mCalendarView.setOptionalDate(mDatas);
                    }
                }
                // A null or empty lesson list is replaced by an empty list before it is given to
                // the adapter, and the empty-state text is shown instead of the list.
                if ((mCiList != null && mCiList.size() == 0) || mCiList == null) {
                    mCiList = new ArrayList<>();
                    tvEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                // A new adapter is built with the true flag on every success, so the list always
                // reflects the latest response.
                mAdapter = new HomeCourseFraAdapter(getActivity(), mCiList, R.layout.item_schedule_course, true);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setModel(courseModel);
                swrlayout.setRefreshing(false);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                // The toast is skipped when the fragment is no longer attached to an activity.
                if (getActivity() != null)
                    showToast("请检查网络...");
                swrlayout.setRefreshing(false);
            }


            @Override
            public void onError(String errorCode, String errorMsg) {
                swrlayout.setRefreshing(false);

            }

            @Override
            public void onReLogin() {
                // Marks the calendar request as the one to repeat after re-login.
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });
        // isObtainCi asks for each day's lesson entries, which the success handler reads through
        // getCi.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetCtCalendar");
        params.put("firstDate", firstDate);
        params.put("maxDays", maxDays + "");
        params.put("isObtainCi", "true");
        courseModel.getTeacherCourseInfo(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Repeats whichever request last reported that a re-login was needed.
     */
    @Override
    public void onReLoginSuccess() {
        if (tag == 1) {
            getTeacherCourseInfo();
        } else if (tag == 2) {
            getFreeCourseStatus();
        }
    }

    @Override
    public void onReLoginFailed() {
        swrlayout.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        CaiboSetting.removeReloginListener(this);
    }

    /**
     * 获取某年某月有多少天
     *
     * @param year  年
     * @param month 月
     * @return 天数
     */
    public int getDaysByYearMonth(int year, int month) {
        // Returns how many days the month has. month uses Calendar's zero-based numbering.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month);
        a.set(Calendar.DATE, 1);
        // roll changes only the day and wraps within the same month, so going back one day from
        // the 1st gives the last day. For example, February in a leap year gives 29, whereas add
        // would move into January.
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    @OnClick(R.id.tv_alert)
    void testVideo(View view){
    }

}
