/*
 * Runs the student home screen: a collapsing header with banners, label buttons and recommendation
 * tiles above a paged teacher list that can be filtered by weekday, time period and teacher sex.
 * onViewCreated builds the views, popups and adapters in a fixed order, then initData fills the
 * filter options and requests the first page. Each filter popup writes its choice into a shared
 * field (week, periodIds, teacherSex), resets paging to the first ten rows and calls getIndexList,
 * which replaces or appends rows in listEntities. The AppBarLayout offset listener drives toolbar
 * transparency and swipe-refresh enabling, and it opens a filter popup only once the header has
 * fully collapsed.
 */
package com.sylevo.student.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.HomeFirst.HomeJumpPath;
import com.sylevo.student.HomeFirst.api.HomeFirstBtnsBean;
import com.sylevo.student.HomeFirst.api.HomeFirstMode;
import com.sylevo.student.Navigator;
import com.sylevo.student.NimChat.message.NimMessageActivity;
import com.sylevo.student.R;
import com.sylevo.student.adapter.FirstPageAdapter;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.DesignPopWindow;
import com.sylevo.student.customview.RentPopWindow;
import com.sylevo.student.customview.SortPopWindow;
import com.sylevo.student.mobileapi.beans.HomeActStatusBean;
import com.sylevo.student.mobileapi.beans.PlTeacherListEntity;
import com.sylevo.student.mobileapi.beans.TeacherDefaultCourseBean;
import com.sylevo.student.mobileapi.beans.TeacherStatusBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.indexbeans.PianoListBean;
import com.sylevo.student.mobileapi.indexentrys.RentTimeEntry;
import com.sylevo.student.mobileapi.model.HomeActModel;
import com.sylevo.student.mobileapi.model.IndexModel;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.moudel.ADInfo;
import com.sylevo.student.ui.activity.ActFirstPageActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.SearchActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.ScreenUtils;
import com.sylevo.student.util.StringUtil;
import com.valrovo.corelib.util.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页
 */
public class HomeFirstPageFragment extends BaseFragment implements OnReLoginCallback {

    /**
     * Teacher list, backed by listEntities through firstPageAdapter; it pages in blocks of ten as
     * the user scrolls.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Anchor view passed to show() for all three filter popups.
     */
    @BindView(R.id.ll_exam)
    LinearLayout mLinearLayout;

    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.iv_item_1)
    ImageView ivItem1;
    @BindView(R.id.tv_item_1)
    TextView tvItem1;
    @BindView(R.id.ll_item_1)
    LinearLayout llItem1;

    @BindView(R.id.iv_item_2)
    ImageView ivItem2;
    @BindView(R.id.tv_item_2)
    TextView tvItem2;
    @BindView(R.id.ll_item_2)
    LinearLayout llItem2;

    @BindView(R.id.iv_item_3)
    ImageView ivItem3;
    @BindView(R.id.tv_item_3)
    TextView tvItem3;
    @BindView(R.id.ll_item_3)
    LinearLayout llItem3;

    @BindView(R.id.iv_item_4)
    ImageView ivItem4;
    @BindView(R.id.tv_item_4)
    TextView tvItem4;
    @BindView(R.id.ll_item_4)
    LinearLayout llItem4;
    /**
     * Container for the label buttons; initLabelsBtn empties and rebuilds it after each
     * banner/label response.
     */
    @BindView(R.id.ll_first_tag)
    LinearLayout llfirstTag;
    /**
     * Text and arrow pairs for the period, filter and weekday headers; they turn orange with an up
     * arrow while their popup is open, and the dismiss listeners restore them.
     */
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.iv_style)
    ImageView ivStyle;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.tv_sort_time)
    TextView tvSortTime;
    @BindView(R.id.iv_sort_time)
    ImageView ivSortTime;

    /**
     * Tapping any of these three headers only collapses the app bar and raises a pending flag; the
     * popup itself is opened later by the offset listener.
     */
    @BindView(R.id.ll_homefirst_rent)
    LinearLayout llHomefirstRent;
    @BindView(R.id.ll_homefirst_design)
    LinearLayout llHomefirstDesign;
    @BindView(R.id.ll_homefirst_sort)
    LinearLayout llHomefirstSort;
    @BindView(R.id.tv_search_title)
    TextView tvSearchTitle;
    /**
     * Red dot on the message entry, shown or hidden through invalidateMessage.
     */
    @BindView(R.id.iv_red_notice)
    ImageView ivRedNotice;
    @BindView(R.id.ll_top_home_search)
    LinearLayout llTopHomeSearch;
    @BindView(R.id.iv_home_act)
    ImageView ivHomeAct;
    /**
     * Activity entry; getActStatus makes it visible only when the first activity's status is "1".
     */
    @BindView(R.id.ll_homefirst_act)
    LinearLayout llHomefirstAct;
    /**
     * Pull-to-refresh wrapper; the offset listener enables it only while the app bar is fully
     * expanded.
     */
    @BindView(R.id.swrelayout)
    CustomSwipeRefreshLayout swrelayout;
    @BindView(R.id.toolbar_home_first)
    Toolbar mToolbar;
    /**
     * Three-column grid of recommendation tiles, filled from recommendList.
     */
    @BindView(R.id.rv_act_direct)
    RecyclerView rvActDiract;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    /**
     * Back-to-top button, shown once the tenth list item (position 9) or a later one is visible.
     */
    @BindView(R.id.img)
    ImageView img;

    /**
     * Open state of the weekday, period and filter popups; opening one through the offset listener
     * clears the other two.
     */
    private boolean isPopShow = false;
    private boolean isDesignPopShow = false;
    private boolean isSortPopShow = false;
    /**
     * Gates load-more: set false while a next-page request is in flight and back to true when
     * getIndexList gets success or failure, so a second idle scroll cannot ask for the same page
     * twice.
     */
    private boolean losdingFlag = true;

    /**
     * Weekday, period and filter popups; each dismiss listener turns the current selection into a
     * request value and reloads the list.
     */
    private RentPopWindow weekPopWindow;
    private DesignPopWindow timePopWindow;
    private SortPopWindow mSortPopWindow;
    private FirstPageAdapter firstPageAdapter;
    private FirstActAdapter firstActAdapter;

    private RentPianoHomeActivity.MyTouchListener myTouchListener;
    /**
     * Shared with firstPageAdapter, so changes here are shown after notifyDataSetChanged.
     */
    private List<PlTeacherListEntity> listEntities = new ArrayList<>();
    /**
     * Filter values sent by getIndexList; null or empty means no restriction and is sent as "".
     */
    private String teacherSex;
    private String week;
    private String periodIds;
    private String phoneInput;
    /**
     * Map each visible option label to the code the list request needs; LinkedHashMap keeps
     * insertion order, so "不限" stays first in the popups.
     */
    private HashMap<String, Integer> weekMap;
    private HashMap<String, Integer> sortMap;
    List<String> weekList = new ArrayList<>();
    List<String> sortList = new ArrayList<>();

    /**
     * Current page of the teacher list, starting at 1; every filter change and every refresh sets
     * it back to 1.
     */
    private int page = 1;
    /**
     * Total row count reported by the server; load-more stops once listEntities holds this many
     * rows.
     */
    private int totalCount;
    /**
     * Filled by getHomeAllBtns; recommendList is shared with firstActAdapter, and btnList drives
     * initLabelsBtn.
     */
    private List<HomeFirstBtnsBean.BannersListBean> bannerList = new ArrayList<>();
    private List<HomeFirstBtnsBean.LabelsListBean> btnList = new ArrayList<>();
    private List<HomeFirstBtnsBean.RecommendsListBean> recommendList = new ArrayList<>();
    /**
     * Inclusive 1-based row range for the current page, always derived from page in blocks of ten.
     */
    private int startNum = 1;
    private int endNum = 10;
    /**
     * Pending popup requests raised by the header clicks and consumed by the offset listener once
     * the app bar is fully collapsed.
     */
    private boolean ll_homefirst_rent_flag = false;
    private boolean ll_homefirst_design_flag = false;
    private boolean ll_homefirst_sort_flag = false;
    /**
     * Set to 1 when the teacher status call needs a re-login, so onReLoginSuccess knows to repeat
     * that call.
     */
    private int tag = -1;
    private LinearLayoutManager linearLayoutManager;
    private boolean isDown;
    /**
     * Last visible list position, updated in onScrolled and read by the load-more check.
     */
    private int lastVisibleItem;
    private View firstTagItem;
    private List<HomeActStatusBean.ListBean> homeActLists = new ArrayList<>();
    private String actAcStatus;
    private String actLinkUrl;
    private RotateAnimation mOpenAnim;
    private RotateAnimation mCloseAnim;
    private String activityId;
    private String activityUrl;
    /**
     * Measured in the toolbar post callback; on Lollipop and later toolBarHeight also includes the
     * status bar height, and both values set where the header fade starts and ends.
     */
    int toolBarHeight = 0;
    int toolBarLayoutHeight = 0;
    private IndexModel mIndexModel;
    private StudentModel mStudentModel;
    private HomeActModel homeActModel;
    private HomeFirstMode homeFirstMode;
    private String webUrl = "http://t.app.example";

    /**
     * Collapses the header and marks the weekday popup as requested; the popup opens when the
     * offset listener sees the bar fully collapsed.
     */
    @OnClick(R.id.ll_homefirst_rent)
    void showSortPop(View v) {

        appbarlayout.setExpanded(false);
        ll_homefirst_rent_flag = true;
    }

    @OnClick(R.id.ll_homefirst_design)
    void showDesignPop(View v) {

        appbarlayout.setExpanded(false);
        ll_homefirst_design_flag = true;
    }

    @OnClick(R.id.ll_homefirst_sort)
    void showPop(View v) {

        appbarlayout.setExpanded(false);
        ll_homefirst_sort_flag = true;
    }

    /**
     * Opens the message screen when CaiboApp reports isLand(), otherwise the login guide screen.
     */
    @OnClick(R.id.rl_message)
    void showMessage(View v) {
        if (CaiboApp.getInstance().isLand()) {
            startActivity(NimMessageActivity.getInstance(getActivity()));
        } else {
            startActivity(Navigator.getResterLoginGuidIntent(getActivity()));
        }
    }

    public HomeFirstPageFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HomeFirstPageFragment newInstance() {
        Bundle args = new Bundle();
        HomeFirstPageFragment fragment = new HomeFirstPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The index and home models are created here, before onViewCreated, which uses them right away
     * to load labels, periods and the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIndexModel = new IndexModel();
        homeFirstMode = new HomeFirstMode();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homefirstpage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each time the screen resumes, it sends an analytics event and refreshes the activity entry;
     * teacher status is fetched only when isLand() is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "1001");
        if (CaiboApp.getInstance().isLand()) {
            getTeacherStatus();
        }
        getActStatus();
    }

    /**
     * Unregisters the re-login listener that onViewCreated added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    /**
     * The order matters: refreshLoad must create the adapters before initData calls
     * notifyDataSetChanged, and the three popups must exist before initData fills their entries.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CaiboSetting.addReloginListener(this);

        // Posted so it runs after layout, when the toolbar and collapsing layout heights are
        // measured and not zero.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                int barHeight = AndroidUtil.getStatusBarHeight(HomeFirstPageFragment.this.getActivity());
                toolBarHeight = mToolbar.getHeight();
                toolBarLayoutHeight = mCollapsingToolbarLayout.getHeight();
                // On Lollipop and later the toolbar is stretched by the status bar height and
                // padded at the top, so its content sits below the status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
                    params.height = toolBarHeight + barHeight;
                    mToolbar.setLayoutParams(params);
                    mToolbar.setPadding(0, barHeight, 0, 0);
                    toolBarHeight = toolBarHeight + barHeight;
                }
            }
        });

        // The toolbar starts fully transparent over the expanded header; the offset listener
        // raises its alpha as the header collapses.
        mToolbar.getBackground().setAlpha(0);
        homeActModel = new HomeActModel();
        mStudentModel = new StudentModel();
        getHomeAllBtns();
        refreshLoad();
        // Scrolls the list back to the first item and hides the button.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
                img.setVisibility(View.GONE);
            }
        });
        llTopHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        // When the weekday popup closes, it updates the header, turns the chosen weekday into a
        // number and reloads page one with the new filter.
        weekPopWindow = new RentPopWindow(getActivity(), new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isPopShow) {
                    isPopShow = !isPopShow;
                } else {
                    isPopShow = !isPopShow;
                }
                tvSortTime.setTextColor(getResources().getColor(R.color.text_color24));
                ivSortTime.setImageResource(R.drawable.home_down_arrow);
                // "不限" clears the weekday filter; any other label is looked up in weekMap, so "周三"
                // sends week "3".
                if (TextUtils.equals(weekPopWindow.selectStr, "不限")) {
                    tvSortTime.setText("星期");
                    week = "";
                } else {
                    week = "" + weekMap.get(weekPopWindow.selectStr);
                    tvSortTime.setText(StringUtil.checkNull(weekPopWindow.selectStr) ? "星期" : weekPopWindow.selectStr);
                }
                // A filter change always restarts at rows 1 to 10, so the response replaces the
                // list and does not append to it.
                page = 1;
                startNum = 1;
                endNum = 10;
                // Sends a separate analytics event for the label now shown in the header.
                if (TextUtils.equals(tvSortTime.getText().toString(), "星期")) {
                    MobclickAgent.onEvent(getActivity(), "1019");
                } else if (TextUtils.equals(tvSortTime.getText().toString(), "周一")) {
                    MobclickAgent.onEvent(getActivity(), "1025");
                } else if (TextUtils.equals(tvSortTime.getText().toString(), "周二")) {
                    MobclickAgent.onEvent(getActivity(), "1026");
                } else if (TextUtils.equals(tvSortTime.getText().toString(), "周三")) {
                    MobclickAgent.onEvent(getActivity(), "1027");
                } else if (TextUtils.equals(tvSortTime.getText().toString(), "周四")) {
                    MobclickAgent.onEvent(getActivity(), "1028");
                } else if (TextUtils.equals(tvSortTime.getText().toString(), "周五")) {
                    MobclickAgent.onEvent(getActivity(), "1029");
                } else if (TextUtils.equals(tvSortTime.getText().toString(), "周六")) {
                    MobclickAgent.onEvent(getActivity(), "1030");
                } else if (TextUtils.equals(tvSortTime.getText().toString(), "周日")) {
                    MobclickAgent.onEvent(getActivity(), "1031");
                }
                getIndexList();
            }
        });
        // Period popup: its selected id string becomes periodIds, and an empty or null id shows
        // the default header text and sends no period restriction.
        timePopWindow = new DesignPopWindow(getActivity(), new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isDesignPopShow) {
                    isDesignPopShow = !isDesignPopShow;
                } else {
                    isDesignPopShow = !isDesignPopShow;
                }
                tvStyle.setTextColor(getResources().getColor(R.color.text_color24));
                ivStyle.setImageResource(R.drawable.home_down_arrow);
                periodIds = timePopWindow.selectStrId;
                if (StringUtil.checkNull(periodIds)) {
                    tvStyle.setText("时段");
                } else {
                    tvStyle.setText(timePopWindow.selectStr);
                }
                page = 1;
                startNum = 1;
                endNum = 10;
                getIndexList();
            }
        });
        // Filter popup: "不限" clears teacherSex, and any other label is mapped through sortMap, so
        // "女教师" sends sex "2".
        mSortPopWindow = new SortPopWindow(getActivity(), new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isSortPopShow) {
                    isSortPopShow = !isSortPopShow;
                } else {
                    isSortPopShow = !isSortPopShow;
                }
                tvSort.setTextColor(getResources().getColor(R.color.text_color24));
                ivSort.setImageResource(R.drawable.home_down_arrow);
                if (TextUtils.equals(mSortPopWindow.selectStr, "不限")) {
                    tvSort.setText("筛选");
                    teacherSex = "";
                } else {
                    tvSort.setText(StringUtil.checkNull(mSortPopWindow.selectStr) ? "筛选" : mSortPopWindow.selectStr);
                    teacherSex = "" + sortMap.get(mSortPopWindow.selectStr);
                }
                page = 1;
                startNum = 1;
                endNum = 10;
                getIndexList();
            }
        });
        // Arrow rotations about the view centre: 0 to 180 degrees for opening and back for
        // closing, 200 ms each, holding the end angle.
        mOpenAnim = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mOpenAnim.setDuration(200);
        mOpenAnim.setFillAfter(true);
        mCloseAnim = new RotateAnimation(180f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mCloseAnim.setDuration(200);
        mCloseAnim.setFillAfter(true);
        // Called last, because it fills the popups created above.
        initData();

    }

    /**
     * Builds the weekday and sex options, requests the period options, marks the first option of
     * each popup as selected and requests the first list page and the teacher status.
     */
    private void initData() {
        weekMap = new LinkedHashMap<>();
        weekMap.put("不限", 0);
        weekMap.put("周一", 1);
        weekMap.put("周二", 2);
        weekMap.put("周三", 3);
        weekMap.put("周四", 4);
        weekMap.put("周五", 5);
        weekMap.put("周六", 6);
        weekMap.put("周日", 7);
        // Copies the keys in insertion order, so weekList runs from "不限" through "周日".
        Iterator<Map.Entry<String, Integer>> iter = weekMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Integer> entry = iter.next();
            String key = entry.getKey();
            weekList.add(key);
        }

        sortMap = new LinkedHashMap<>();
        sortMap.put("不限", 0);
        sortMap.put("男教师", 1);
        sortMap.put("女教师", 2);
        Iterator<Map.Entry<String, Integer>> iter1 = sortMap.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry<String, Integer> entry = iter1.next();
            String key = entry.getKey();
            sortList.add(key);
        }
        // Asynchronous: the period popup gets its entries when the response arrives, not before
        // this method returns.
        getPerioadCourse();


        for (String time : weekList) {
            weekPopWindow.rentTimeEntries.add(new RentTimeEntry(time, false));
        }
        // Preselects the first entry, "不限", which matches the empty week filter used by the first
        // request.
        weekPopWindow.rentTimeEntries.get(0).setSelect(true);

        for (String time : sortList) {
            mSortPopWindow.rentTimeEntries.add(new RentTimeEntry(time, false));
        }
        mSortPopWindow.rentTimeEntries.get(0).setSelect(true);


        // Needs firstPageAdapter, which refreshLoad has already created.
        firstPageAdapter.notifyDataSetChanged();
        weekPopWindow.rentRefrsh();
        mSortPopWindow.rentRefrsh();
        // First load with no filters, rows 1 to 10.
        page = 1;
        startNum = 1;
        endNum = 10;
        getIndexList();
        getTeacherStatus();

        setListener();
    }

    /**
     * Tapping the activity entry opens the activity page with the link and id saved by the latest
     * getActStatus response; both stay null until that response arrives.
     */
    private void setListener() {
        llHomefirstAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "2025");
                startActivity(ActFirstPageActivity.getWebIntent(getActivity(), actLinkUrl, activityId));
            }
        });

    }

    /**
     * Registers the callback and asks for the user's teacher application status; on success the
     * status is stored under "teacher_enter_status1" in CaiboSetting.
     */
    public void getTeacherStatus() {
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<TeacherStatusBean>() {
            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onReLogin() {
                // Records that this call triggered the re-login, so onReLoginSuccess repeats it.
                tag = 1;
                CaiboSetting.autoLogin();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(TeacherStatusBean teacherStatusBean) {
                if (teacherStatusBean != null) {
                    int checkStatus = teacherStatusBean.getApplyStatus();
                    CaiboSetting.setIntAttr("teacher_enter_status1", checkStatus);
                }
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetTeacherStatus");
        mStudentModel.getTeacherStatus(map);
    }

    /**
     * Fetches activity data and uses only the first list entry: it saves the link, loads the image
     * (falling back to a local drawable) and shows or hides the entry based on that item's status.
     */
    private void getActStatus() {
        homeActModel.putCallback(HomeActModel.OnCommonCallBack.class, new HomeActModel.OnCommonCallBack<HomeActStatusBean>() {
            @Override
            public void onReLogin() {
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
            }

            @Override
            public void onSuccess(HomeActStatusBean homeActStatusBean) {
                // A null or empty list leaves the entry and the saved link unchanged.
                if (homeActStatusBean != null && homeActStatusBean.getList() != null && homeActStatusBean.getList().size() > 0) {
                    homeActLists.clear();
                    homeActLists.addAll(homeActStatusBean.getList());
                    HomeActStatusBean.ListBean homeStatusItem = homeActLists.get(0);
                    actAcStatus = homeStatusItem.getStatus();
                    actLinkUrl = homeStatusItem.getActivityUrl();
                    activityId = homeStatusItem.getActivityId();
                    activityUrl = homeStatusItem.getImageUrl();
                    CaiboSetting.setStringAttr("home_activity_URL", actLinkUrl);
                    Glide.with(getActivity()).load(activityUrl).error(R.drawable.ic_home_act).into(ivHomeAct);
                    if (TextUtils.equals("1", actAcStatus)) {
                        llHomefirstAct.setVisibility(View.VISIBLE);
                    } else {
                        llHomefirstAct.setVisibility(View.GONE);
                    }
                }

            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetActivityStatus");
        homeActModel.getHomeActStutas(map);

    }

    /**
     * Fetches the searchable course periods and appends "不限" followed by each period to the period
     * popup, selecting the first.
     */
    private void getPerioadCourse() {
        mIndexModel.putCallback(IndexModel.OnCommonCallback.class, new IndexModel.OnCommonCallback<TeacherDefaultCourseBean>() {


            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onReLogin() {
            }

            @Override
            public void onSuccess(TeacherDefaultCourseBean teacherDefaultCourseBean) {
                List<RentTimeEntry> list = new ArrayList<>();
                list.add(0, new RentTimeEntry("不限", false));
                for (String item : teacherDefaultCourseBean.getSearchCoursePeriodList()) {
                    list.add(new RentTimeEntry(item, false));
                }

                // Entries are appended to courseTimeEntries rather than replacing them, so each
                // successful call adds to what is already there.
                for (RentTimeEntry entry : list) {
                    timePopWindow.courseTimeEntries.add(entry);
                }
                timePopWindow.courseTimeEntries.get(0).setSelect(true);
                timePopWindow.rentRefrsh();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetSearchCoursePeriod");
        mIndexModel.getSearchCoursePeriod(map);
    }

    /**
     * Sets up both lists and their adapters, then installs the app bar, scroll and refresh
     * listeners that drive paging, header fading and deferred popups.
     */
    private void refreshLoad() {

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds the same listEntities list that getIndexList fills.
        firstPageAdapter = new FirstPageAdapter(getActivity(), listEntities, R.layout.home_first_item_layout, true);
        mRecyclerView.setAdapter(firstPageAdapter);

        GridLayoutManager gridLayoutManger = new GridLayoutManager(getActivity(), 3);
        rvActDiract.setLayoutManager(gridLayoutManger);

        // The grid adapter shares recommendList, which getHomeAllBtns refills before calling
        // notifyDataSetChanged.
        firstActAdapter = new FirstActAdapter(getActivity(), recommendList, R.layout.item_first_act_layout, false);
        rvActDiract.setAdapter(firstActAdapter);


        // Moves the refresh spinner so it starts at -20 and ends at 100 pixels.
        swrelayout.setProgressViewOffset(true, -20, 100);
        // verticalOffset is 0 when the header is fully expanded and grows more negative as it
        // collapses, down to minus the total scroll range.
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Pull-to-refresh works only at offset 0, so a downward drag on a partly collapsed
                // header expands it instead of refreshing.
                if (verticalOffset >= 0) {
                    //可以刷新
                    swrelayout.setEnabled(true);
                } else {
                    swrelayout.setEnabled(false);
                }

                // True while the collapse distance is still less than the header height minus the
                // toolbar height; the search bar keeps its light style during that phase.
                if (verticalOffset > (toolBarHeight - toolBarLayoutHeight)) {
                    int endOffet = toolBarLayoutHeight - toolBarHeight;
                    llTopHomeSearch.setBackgroundResource(R.drawable.bg_home_search_n);
                    tvSearchTitle.setTextColor(getActivity().getResources().getColor(R.color.text_color_d2));
                    Drawable nav_up = getResources().getDrawable(R.drawable.ic_home_search_n);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvSearchTitle.setCompoundDrawables(nav_up, null, null, null);
                    if (verticalOffset == 0) {
                        mToolbar.getBackground().setAlpha(0);
                        llTopHomeSearch.setBackgroundResource(R.drawable.bg_home_search_n);
                    } else if (Math.abs(verticalOffset) > 0 && Math.abs(verticalOffset) < endOffet) {
                        float precent = (float) Math.abs(verticalOffset) / endOffet;
                        int alpha = Math.round(255 * precent);
                        mToolbar.getBackground().setAlpha(alpha);
                        int alpha2 = Math.round(255 - Math.round(150 * precent));
                        llTopHomeSearch.getBackground().setAlpha(alpha2);
                    } else if (Math.abs(verticalOffset) >= endOffet) {
                        mToolbar.getBackground().setAlpha(255);
                        llTopHomeSearch.setBackgroundResource(R.drawable.bg_home_search_scroll);

                    }
                } else {
                    // Past the fade range the toolbar becomes solid orange and the search bar
                    // switches to its scrolled style and icon.
                    llTopHomeSearch.setBackgroundResource(R.drawable.bg_home_search_scroll);
                    mToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.color_all_orange));
                    tvSearchTitle.setTextColor(getActivity().getResources().getColor(R.color.white_76));
                    Drawable nav_up = getResources().getDrawable(R.drawable.ic_home_search_scroll);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvSearchTitle.setCompoundDrawables(nav_up, null, null, null);
                }

                // Runs only when the header is fully collapsed, so a popup anchored to the filter
                // row appears once the row has reached the top.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {

                    // A pending weekday request toggles that popup: it opens it, or dismisses it
                    // if it is already open, and the flag is always cleared so one tap acts once.
                    if (ll_homefirst_rent_flag) {
                        if (!isPopShow) {

                            weekPopWindow.show(mLinearLayout);
                            tvSortTime.setTextColor(getResources().getColor(R.color.color_all_orange));
                            ivSortTime.setImageResource(R.drawable.home_up_orange_arrow);
                            isPopShow = !isPopShow;
                            isDesignPopShow = false;
                            isSortPopShow = false;
                        } else {
                            weekPopWindow.dismiss();
                            isPopShow = !isPopShow;
                        }
                        ll_homefirst_rent_flag = false;
                    }
                    if (ll_homefirst_design_flag) {
                        if (!isDesignPopShow) {
                            timePopWindow.show(mLinearLayout);
                            tvStyle.setTextColor(getResources().getColor(R.color.color_all_orange));
                            ivStyle.setImageResource(R.drawable.home_up_orange_arrow);
                            isDesignPopShow = !isDesignPopShow;
                            isPopShow = false;
                            isSortPopShow = false;
                        } else {
                            timePopWindow.dismiss();
                            isDesignPopShow = !isDesignPopShow;
                        }
                        ll_homefirst_design_flag = false;
                    }
                    if (ll_homefirst_sort_flag) {
                        if (!isSortPopShow) {
                            mSortPopWindow.show(mLinearLayout);
                            tvSort.setTextColor(getResources().getColor(R.color.color_all_orange));
                            ivSort.setImageResource(R.drawable.home_up_orange_arrow);
                            isSortPopShow = !isSortPopShow;
                            isPopShow = false;
                            isDesignPopShow = false;
                        } else {
                            mSortPopWindow.dismiss();
                            isSortPopShow = !isSortPopShow;
                        }
                        ll_homefirst_sort_flag = false;
                    }

                }
            }
        });
        // Expands the header when the list comes to rest at its top, requests the next page near
        // the end, and updates lastVisibleItem and the back-to-top button.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


                // When scrolling stops with the first item showing and no room left to scroll up,
                // the header is expanded again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    if (!mRecyclerView.canScrollVertically(-1)) {
                        appbarlayout.setExpanded(true, true);
                    }

                }
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires when scrolling stops with the last visible position within two
                // of the adapter's item count, and only if no page request is in flight.
                if (losdingFlag) {
                    int itemCount = firstPageAdapter.getItemCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 2) >= itemCount) {
                        if (listEntities.size() < totalCount) {
                            page++;
                            // Page 3, for example, asks for rows 21 to 30.
                            startNum = (page - 1) * 10 + 1;
                            endNum = page * 10;
                            getIndexList();
                            losdingFlag = false;
                            firstPageAdapter.changeMoreStatus(1);
                        } else {
                            // Every row is loaded, so the adapter gets status 2 and paging goes
                            // back to page 1 for the next request.
                            firstPageAdapter.changeMoreStatus(2);
                            page = 1;
                            startNum = 1;
                            endNum = 10;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stored for the load-more check in onScrollStateChanged.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!recyclerView.canScrollVertically(-1)) {
                    onScrolledToTop();
                } else if (!recyclerView.canScrollVertically(1)) {
                    onScrolledToBottom();
                } else if (dy < 0) {
                    onScrolledUp();
                } else if (dy > 0) {
                    onScrolledDown();
                }

                // Shows the back-to-top button once position 9 or any later position is visible.
                if (linearLayoutManager.findLastVisibleItemPosition() >= 9) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.GONE);
                }
            }
        });
        // Pull-to-refresh reloads page one of the list, banners and labels, the activity entry and
        // the teacher status; the banner is also fed the current bannerList right away.
        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                startNum = 1;
                endNum = 10;
                getIndexList();
                getHomeAllBtns();
                // bannerFragment is set only after the first banner response, so before that this
                // step is skipped.
                if (bannerFragment != null && bannerList != null) {
                    bannerFragment.initData(bannerList);
                }
                getActStatus();
                getTeacherStatus();

            }
        });

    }

    /**
     * isDown is true after an upward finger scroll (dy < 0) and false after a downward one.
     */
    public void onScrolledUp() {
        isDown = true;
    }

    public void onScrolledDown() {
        isDown = false;
    }

    public void onScrolledToTop() {
    }

    public void onScrolledToBottom() {
    }

    /**
     * Requests one page of teachers using the current filters and row range; page 1 replaces the
     * list, later pages append to it.
     */
    private void getIndexList() {
        mIndexModel.putCallback(IndexModel.OnIndexPianoListCallback.class, new IndexModel.OnIndexPianoListCallback() {
            @Override
            public void onIndexPianoListSuccess(Response<PianoListBean> response) {
                // Only HTTP 200 updates the data; in every case the spinner stops and load-more is
                // re-enabled below.
                if (response.code() == 200) {
                    List<PlTeacherListEntity> list = response.body().getData().getPlTeacherList();
                    // On page 1 the old rows are cleared first, so a filter change or refresh
                    // shows only the new results.
                    if (1 == page) {
                        listEntities.clear();
                    }
                    // The total arrives as a string and is parsed here; load-more compares it with
                    // listEntities.size().
                    totalCount = Integer.parseInt(response.body().getData().getTotalCount());
                    listEntities.addAll(list);
                    firstPageAdapter.notifyDataSetChanged();
                }

                setRefresh();
                losdingFlag = true;
            }

            @Override
            public void onIndexPianoListFailed() {
                setRefresh();
                losdingFlag = true;
            }
        });
        // Null or empty filters are sent as "", and startNum and endNum are sent as decimal
        // strings, such as "11" and "20" for page 2.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plListTeacherByCondition");
        map.put("sex", StringUtil.checkNull(teacherSex) ? "" : teacherSex);
        map.put("week", StringUtil.checkNull(week) ? "" : week);
        map.put("periodIds", periodIds == null ? "" : periodIds);
        map.put("startNum", String.valueOf(startNum));
        map.put("endNum", String.valueOf(endNum));
        mIndexModel.getIndexList(map);
    }

    /**
     * Fetches banners, label buttons and recommendation tiles in one call; on success each list is
     * replaced and its view rebuilt.
     */
    private void getHomeAllBtns() {
        homeFirstMode.putCallback(HomeFirstMode.OnCommonCallback.class, new HomeFirstMode.OnCommonCallback<HomeFirstBtnsBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onReLogin() {
            }

            @Override
            public void onSuccess(HomeFirstBtnsBean buttonsBean) {
                if (buttonsBean != null) {

                    bannerList.clear();
                    bannerList.addAll(buttonsBean.getBannersList());
                    // initBanner runs after bannerList is refilled, so the banner shows the new
                    // images.
                    initBanner();
                    btnList.clear();
                    btnList.addAll(buttonsBean.getLabelsList());
                    recommendList.clear();
                    recommendList.addAll(buttonsBean.getRecommendsList());
                    firstActAdapter.notifyDataSetChanged();
                    initLabelsBtn();

                }
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetBannersAndLabels");
        homeFirstMode.getHomeFirstMultiple(map);
    }

    /**
     * Rebuilds the label row, giving every button an equal share of the screen width and opening
     * each label's target on tap.
     */
    private void initLabelsBtn() {

        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        llfirstTag.removeAllViews();
        // With no labels the row stays empty, which also avoids dividing by zero below.
        if (btnList.isEmpty()) {
            return;
        }
        // A 1080-pixel screen with 4 labels gives each button 270 pixels.
        int itemWith = ScreenUtils.getScreenWidth(getActivity()) / btnList.size();
        for (int i = 0; i < btnList.size(); i++) {

            // Captured as final so the click listener opens this label's target and not the last
            // one in the loop.
            final HomeFirstBtnsBean.LabelsListBean item = btnList.get(i);
            LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.item_first_tag_layout, llfirstTag, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWith, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp);
            TextView tvTagItem = linearLayout.findViewById(R.id.tv_item);
            ImageView ivTagItem = linearLayout.findViewById(R.id.iv_item);
            tvTagItem.setText(btnList.get(i).getTitle());
            Glide.with(getActivity()).load(btnList.get(i).getImage()).error(R.drawable.ic_home_newer_guide).into(ivTagItem);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToWhere(item.getType(), item.getTitle(), item.getParam().getUi(), item.getParam().getParam());
                }
            });

            llfirstTag.addView(linearLayout);
        }
    }


    /**
     * The view may already be gone when a late response arrives, so the null check avoids a crash.
     */
    private void setRefresh() {
        if (swrelayout != null) {
            swrelayout.setRefreshing(false);
        }
    }

    /**
     * Set only in initBanner, so it stays null until the first banner response.
     */
    private BannerFragment bannerFragment;

    /**
     * Looks up the banner fragment by id in the activity's fragment manager, sets a 5000 interval
     * and a centred indicator, and passes in the current bannerList.
     */
    private void initBanner() {
        bannerFragment = (BannerFragment) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        bannerFragment.setContext(getContext());
        bannerFragment.setTime(5000);
        bannerFragment.setIndicatorCenter();
        bannerFragment.initData(bannerList);
    }

    private BannerFragment.ImageCycleViewListener mAdCycleViewListener = new BannerFragment.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (bannerFragment.isCycle()) {
                position = position - 1;
            }
        }
    };

    /**
     * @param type    跳转类型 1.跳转到WebView 2.跳转到原生界面
     * @param title   标题
     * @param paremUi type=1为网页地址, type=2为原生界面路径
     * @param param   参数
     */
    public void jumpToWhere(int type, String title, String paremUi, String param) {

        // Type 1 opens paremUi as a web page and type 2 opens an in-app screen with param; any
        // other type does nothing.
        if (type == 1) {
            HomeJumpPath.jumpToWeb(getActivity(), title, paremUi);
        } else if (type == 2) {
            HomeJumpPath.jumpToApp(getActivity(), title, paremUi, param);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Repeats the teacher status request only when that request started the re-login.
     */
    @Override
    public void onReLoginSuccess() {
        if (tag == 1) {
            getTeacherStatus();
        }
    }

    @Override
    public void onReLoginFailed() {

    }

    /**
     * Views are bound only after onCreateView, so the null check lets callers call this before the
     * view exists.
     */
    public void invalidateMessage(boolean isExit) {
        if (ivRedNotice != null) {
            if (isExit) {
                ivRedNotice.setVisibility(View.VISIBLE);
            } else {
                ivRedNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Grid adapter for the recommendation tiles; each tile is sized from the screen width and
     * opens its target through jumpToWhere.
     */
    private class FirstActAdapter extends CommonRecyclerAdapter<HomeFirstBtnsBean.RecommendsListBean> {


        public FirstActAdapter(Context mContext, List<HomeFirstBtnsBean.RecommendsListBean> mDatas, int itemLayoutId, boolean isLoad) {
            super(mContext, mDatas, itemLayoutId, isLoad);
        }

        @Override
        public void convert(CommonItemHolder holder, final HomeFirstBtnsBean.RecommendsListBean item, int position) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_act_item);
            int screenWith = ScreenUtils.getScreenWidth(mContext);
            // Three equal tiles in the width left after a 104/750 share of the screen, with a
            // 214:110 aspect; on a 1080-pixel screen, 1080 - 149 = 931, so each tile is 310 wide
            // and 159 high.
            int withItem = (screenWith - screenWith * 104 / 750) / 3;
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = withItem;
            lp.height = withItem * 110 / 214;
            imageView.setLayoutParams(lp);
            Glide.with(getActivity()).load(item.getImage()).error(R.drawable.ic_home_act_example).placeholder(R.drawable.ic_home_act_example).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToWhere(item.getType(), item.getTitle(), item.getParam().getUi(), item.getParam().getParam());
                }
            });
        }
    }

}
