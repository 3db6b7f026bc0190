/*
 * Runs the screen where a student picks lesson slots in one teacher's weekly timetable and books
 * them. onCreate binds the views, reads the teacher extras, asks for the server date and then for
 * the user's card info; that answer sets courseTime, which either opens a card or duration popup
 * or goes straight to loading the schedule. getCourseTime fetches the teacher's days,
 * getCourseDefaultTime fetches the period rows, formTeachData builds one cloned column per day in
 * dataLists, and getTeachDate binds them to a seven-column grid. The booking button gathers the
 * tcpIds of selected cells, and after confirmation buyCoursePrepare turns the server's grouping
 * into the strings that buyCourseByCard sends. When a request asks for re-login, the tag field
 * records which call to replay in onReLoginSuccess.
 */
package com.sylevo.student.teachers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.card.CardInfoActivity;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.hvsroll.MyGridView;
import com.sylevo.student.hvsroll.MyGridViewAdapter;
import com.sylevo.student.hvsroll.SyncHorizontalScrollView;
import com.sylevo.student.login.IdentifyingActivity;
import com.sylevo.student.mobileapi.beans.CardBuyCourseBean;
import com.sylevo.student.mobileapi.beans.DefaultCourseBean;
import com.sylevo.student.mobileapi.beans.ServerTimeBean;
import com.sylevo.student.mobileapi.beans.UserCardInfo;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.mobileapi.model.OrderModel;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.mobileapi.orderbeans.BuyCoursePreBean;
import com.sylevo.student.mobileapi.orderbeans.CourseListEntity;
import com.sylevo.student.mobileapi.orderbeans.OrderListEntity;
import com.sylevo.student.teachers.databean.TeacherCourseBean;
import com.sylevo.student.teachers.databean.TeacherModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.ui.activity.SparringCardActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.DateUtils;
import com.sylevo.student.util.ScreenUtils;
import com.sylevo.student.util.StringUtil;
import com.valrovo.corelib.util.callback.DialogCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Registers itself as a re-login listener in onCreate and removes itself in onDestroy, so
 * onReLoginSuccess can retry the request whose code is stored in tag.
 */
public class MakeAppointClassActivity extends BaseActivity implements OnReLoginCallback{

    /**
     * Serves both the default period request and the card info request; each method registers its
     * callback with putCallback just before sending.
     */
    private StudentModel studentModel = null;

    /**
     * Used only to fetch the server time that fills currentDate.
     */
    private CourseModel mCourseModel = null;
    /**
     * Days of the teacher's schedule, set to the same list as plTeacherCourseList after a
     * successful load; in the booking click, day i is matched against the cells in
     * dataLists.get(i).
     */
    private List<TeacherCourseBean.PlTeacherCourseListBean> mCourseList = new ArrayList<>();
    private TeacherModel teacherModel;
    /**
     * Last non-empty schedule response; it supplies the start and end period ids used for trimming
     * and the teacherId sent by buyCourseByCard.
     */
    private TeacherCourseBean mTeacherInfoBean = null;

    /**
     * Default period rows from the server, narrowed to the teacher's start and end ids when the
     * response carries both.
     */
    private List<DefaultCourseBean.PlCoursePeriodListEntity> plCoursePeriodList;
    /**
     * After a load this refers to the same list object as plCoursePeriodList, not a copy.
     */
    private List<DefaultCourseBean.PlCoursePeriodListEntity> tempCoursePeriodList = new ArrayList<>();
    /**
     * One list per grid column; each holds clones of the period rows, so selection and booked
     * flags are kept separately for each day.
     */
    private List<DefaultCourseBean.PlCoursePeriodListEntity> dataList1 = new ArrayList<>();
    private List<DefaultCourseBean.PlCoursePeriodListEntity> dataList2 = new ArrayList<>();
    private List<DefaultCourseBean.PlCoursePeriodListEntity> dataList3 = new ArrayList<>();
    private List<DefaultCourseBean.PlCoursePeriodListEntity> dataList4 = new ArrayList<>();
    private List<DefaultCourseBean.PlCoursePeriodListEntity> dataList5 = new ArrayList<>();
    private List<DefaultCourseBean.PlCoursePeriodListEntity> dataList6 = new ArrayList<>();
    private List<DefaultCourseBean.PlCoursePeriodListEntity> dataList7 = new ArrayList<>();

    /**
     * Holds the seven day lists in column order, filled once in initdateView; index i is the day
     * index used by formTeachData, the adapter and the booking click.
     */
    private List<List<DefaultCourseBean.PlCoursePeriodListEntity>> dataLists = new ArrayList<>();
    private List<TeacherCourseBean.PlTeacherCourseListBean> plTeacherCourseList = new ArrayList<>();
    /**
     * The seven header TextViews in column order, matched by index to plTeacherCourseList.
     */
    private List<TextView> tvTitleArray = new ArrayList<>();
    /**
     * Image inside the time11 popup, assigned when that popup is built and reset to the same
     * drawable each time it is shown.
     */
    private ImageView popImage;
    /**
     * The three popups are built lazily on first use and are dismissed in onBackPressed.
     */
    private PopupWindow time11PopupWindow;
    private PopupWindow cardPopupWindow;
    private PopupWindow cardTimePopupWindow;
    private OrderModel orderModel;
    @BindView(R.id.course_default_img)
    ImageView course_default_img;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_top_course_type)
    TextView tv_top_course_type;
    @BindView(R.id.iv_top_head)
    ImageView ivTopHead;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.tv_immediate_yueke)
    TextView tvImmediateYueke;
    @BindView(R.id.ll_scrollView)
    SyncHorizontalScrollView llScrollView;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.title4)
    TextView title4;
    @BindView(R.id.title5)
    TextView title5;
    @BindView(R.id.title6)
    TextView title6;
    @BindView(R.id.title7)
    TextView title7;
    @BindView(R.id.gridview1)
    MyGridView gridview1;
    @BindView(R.id.scrollView)
    SyncHorizontalScrollView scrollView;
    @BindView(R.id.swrelayout)
    CustomSwipeRefreshLayout swrelayout;
    @BindView(R.id.ll_include_teaching_date)
    LinearLayout llIncludeTeachingDate;
    @BindView(R.id.linearlayout1)
    LinearLayout linearlayout1;
    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @BindView(R.id.ll_no_course)
    LinearLayout llNoCourse;
    @BindView(R.id.ll_date)
    RelativeLayout llDate;
    @BindView(R.id.ll_date_title)
    LinearLayout llDateTitle;
    @BindView(R.id.ll_teacher_rest)
    LinearLayout llTeacherRest;

    /**
     * Pending re-login action: 2 replays getCourseTime, 3 replays buyCoursePrepare and 8 replays
     * buyCourseByCard; -1 means nothing is pending.
     */
    private int tag = -1;
    private String teacherName;
    private String teacherHead;
    /**
     * Intent key under which getInstance stores the teacher phone, which is later sent as the
     * userName of the schedule request.
     */
    private static String TEACHERNAME = "UserName";


    /**
     * Read from the courseType extra and sent only as courseType in the card info request.
     */
    private String courseId;
    /**
     * Built in buyCoursePrepare as date:perId,perId groups joined by |, for example A:3,4|B:5.
     */
    private String perIdList="";
    private String firstDate;
    /**
     * Comma-joined tcpIds of the selected cells with no trailing comma, for example 101,205; null
     * when nothing is selected.
     */
    private String tcpIds;
    /**
     * Same date:ids|date:ids layout as perIdList, but listing tcpIds.
     */
    private  String coursePeriodList = "";
    /**
     * Also overwritten with the card info value, where 3 and 4 select the popup flows; it is sent
     * as batchNum and as courseType in the schedule and booking requests.
     */
    private String courseTime = "1";// 1:25分钟，2：50分钟
    private String teacherStatus;//老师状态，0休息
    /**
     * Replaced by the installed package versionName in initData; it keeps 2.0 only if the package
     * lookup fails. It is sent as version with the booking.
     */
    private String versionName="2.0";
    /**
     * Server date formatted by DateUtils.getYearTime; it stays null until getNetTime answers, and
     * then no todayList is sent.
     */
    private String currentDate;
    /**
     * Comma-joined "date startTime" entries for booked courses that fall on currentDate, or null
     * when there are none.
     */
    private String currentDateListStr;
    private StringBuffer bufferTcpIds;
    /**
     * Orders returned by the prepare call; cleared and refilled on each success.
     */
    private List<OrderListEntity> courseInfoList = new ArrayList<>();
    private String teacherPhone;

    /**
     * Builds the launch Intent; initData reads each extra back under the same key, with the phone
     * stored under TEACHERNAME.
     */
    public static Intent getInstance(Context context,String teacherPhone,String name,String head,String courseType)
    {
        Intent intent = new Intent(context,MakeAppointClassActivity.class);
        intent.putExtra(TEACHERNAME,teacherPhone);
        intent.putExtra("name",name);
        intent.putExtra("head",head);
        intent.putExtra("courseType",courseType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_appoint_class);
        // Binding must come before initData, which writes into tvTopCenterTitle and ivTopHead.
        ButterKnife.bind(this);
        CaiboSetting.addReloginListener(this);
        // initdateView fills tvTitleArray and dataLists before any schedule response can reach
        // formTeachData or getTeachDate.
        initData();

        initView();
        setListener();

        initdateView();
        // The time and card requests run asynchronously and independently; the card info answer is
        // what starts the schedule load.
        getNetTime();
        getUserCardInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only in the card flows (3 or 4) is card info asked for again when the screen returns,
        // for example after the CardInfoActivity opened from the card popup; once a duration is
        // picked courseTime is 1 or 2 and this is skipped.
        if(TextUtils.equals(courseTime,"3")||TextUtils.equals(courseTime,"4")){
            getUserCardInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 200 ms popup runnables so they cannot run after destroy.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        // Pairs with the listener added in onCreate.
        CaiboSetting.removeReloginListener(this);
    }

    private void initData() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // On NameNotFoundException the stack trace is printed and versionName keeps its
            // default.
            pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        orderModel = new OrderModel();
        studentModel = new StudentModel();
        mCourseModel = new CourseModel();
        Intent intent = getIntent();
        teacherPhone = intent.getStringExtra(TEACHERNAME);
        teacherName = intent.getStringExtra("name");
        teacherHead = intent.getStringExtra("head");
        courseId = intent.getStringExtra("courseType");
        tvTopCenterTitle.setText(teacherName);
        // Loads the teacher avatar as a circle crop into the header, using ic_head both while
        // loading and on error.
        RequestBuilder<Drawable> thumbnailRequest = Glide
                .with(this)
                .load(teacherHead);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_head)
                .placeholder(R.drawable.ic_head);
        thumbnailRequest.apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivTopHead);



    }

    /**
     * Main-thread handler used only to delay the card popups by 200 ms.
     */
    private Handler handler = new Handler();
    private void initdateView() {
        setTitle("");
        scrollView.setHorizontalScrollBarEnabled(false);
        llScrollView.setHorizontalScrollBarEnabled(false);
        // Each scroll view is handed the other, linking the header row and the grid body.
        llScrollView.setScrollView(scrollView);
        scrollView.setScrollView(llScrollView);
        // Each column is a fifth of the screen width; for a 1080 px screen that is 216 px, so five
        // of the seven columns fit and the last two need scrolling.
        double tvWith = ScreenUtils.getScreenWidth(this)*0.2;
        final int tvWith1 = (int) tvWith;
        llScrollView.setScrollListener(new SyncHorizontalScrollView.ScrollListener() {
            @Override
            public void scrollOritention(int l, int t, int oldl, int oldt) {
                // The right arrow hides only when scrollX equals exactly two column widths, 432 px
                // in the 1080 px example, which is the end of the row.
                if(llScrollView.getScrollX()==tvWith1*2){
                    ivRightArrow.setVisibility(View.GONE);
                }else{
                    ivRightArrow.setVisibility(View.VISIBLE);
                }
            }
        });
        // Header widths match the grid column width set in getTeachDate so each title sits over
        // its column.
        title1.setWidth((int) tvWith1);
        title2.setWidth((int) tvWith1);
        title3.setWidth((int) tvWith1);
        title4.setWidth((int) tvWith1);
        title5.setWidth((int) tvWith1);
        title6.setWidth((int) tvWith1);
        title7.setWidth((int) tvWith1);
        tvTitleArray.add(title1);
        tvTitleArray.add(title2);
        tvTitleArray.add(title3);
        tvTitleArray.add(title4);
        tvTitleArray.add(title5);
        tvTitleArray.add(title6);
        tvTitleArray.add(title7);
        // Cleared first so dataLists always holds exactly seven lists in day order.
        dataLists.clear();
        dataLists.add(dataList1);
        dataLists.add(dataList2);
        dataLists.add(dataList3);
        dataLists.add(dataList4);
        dataLists.add(dataList5);
        dataLists.add(dataList6);
        dataLists.add(dataList7);
    }

    private void initView() {
        // refreshLoad sets up the swipe and app bar listeners.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        refreshLoad();
    }
    /**
     * Only courseTime 1 or 2 changes the label; any other value leaves the previous text.
     */
    private void initViewCourseType(){
        //课程:25分钟、50分钟
        if(TextUtils.equals(courseTime,"1")){
            if(tv_top_course_type!=null){
                tv_top_course_type.setText("(25分钟课表)");
            }
        }else if(TextUtils.equals(courseTime,"2")){
            if(tv_top_course_type!=null) {
                tv_top_course_type.setText("(50分钟课表)");
            }
        }
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Gathers selected cells into tcpIds, validates them, then asks for confirmation before
        // booking.
        tvImmediateYueke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CaiboApp reports isLand as false, the identifying screen opens with
                // fromWhere=teacherDetail instead of booking.
                if (CaiboApp.getInstance().isLand()) {
                    if (mCourseList != null&&mCourseList.size()>0) {
                        // firstDate comes from the first day of the schedule and is sent with the
                        // prepare request.
                        firstDate = mCourseList.get(0).getFirstDate();
                        bufferTcpIds = new StringBuffer();
                        // For day i, each cell in column i is compared with that day's entries by
                        // perId; a selected cell that matches adds the entry's tcpId plus a comma.
                        for (int i = 0; i < mCourseList.size(); i++) {
                            List<TeacherCourseBean.PlTeacherCourseListBean.DayEntity> day = mCourseList.get(i).getDay();
                            for (DefaultCourseBean.PlCoursePeriodListEntity planEntity: dataLists.get(i)) {
                                if (day!=null&&day.size()>0) {
                                    for (int j = 0; j < day.size(); j++) {
                                        if (TextUtils.equals(day.get(j).getPerId(), planEntity.getCoursePeriodId())) {
                                            //只有选中的时候才上
                                            if(planEntity.isSelected()){
                                                bufferTcpIds.append(day.get(j).getTcpId() + ",");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        tcpIds = null;
                        // Strips the trailing comma, so "101,205," becomes "101,205"; an empty
                        // buffer leaves tcpIds null.
                        String ids = bufferTcpIds.toString().trim();
                        if (!StringUtil.checkNull(ids)) {
                            if (ids.length() > 1) {
                                tcpIds = ids.substring(0, ids.length() - 1);
                            }
                        }
                        // With no selection only a hint dialog appears and nothing is sent.
                        if (StringUtil.checkNull(tcpIds)) {
                            showAlert(MakeAppointClassActivity.this, "您还没有选择授课时间，请选择！", "提示", new DialogCallBack() {
                                @Override
                                public void callback(int which) {

                                }
                            });
                        } else {
                            showAlert(MakeAppointClassActivity.this, "是否确认约课？", "提示", new DialogCallBack() {
                                @Override
                                public void callback(int which) {
                                    // Choice 1 disables the button so it cannot be tapped again
                                    // while booking runs; choice 2 enables it again.
                                    switch (which) {
                                        case 1:
                                            tvImmediateYueke.setEnabled(false);
                                            buyCoursePrepare();
                                            break;
                                        case 2:
                                            tvImmediateYueke.setEnabled(true);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                } else {
                    Intent intent = new Intent(MakeAppointClassActivity.this, IdentifyingActivity.class);
                    intent.putExtra("fromWhere", "teacherDetail");
                    startActivity(intent);
                }

            }
        });


    }
    /**
     * Sets the swipe colour; pulling down only stops the spinner at once and does not reload
     * anything.
     */
    private void refreshLoad() {
        swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swrelayout.setRefreshing(false);
            }
        });
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, final int verticalOffset) {
                // Swipe refresh is enabled only while the app bar is fully expanded (offset 0);
                // any collapse gives a negative offset and disables it.
                if (verticalOffset >= 0) {
                    swrelayout.setEnabled(true);
                } else {
                    swrelayout.setEnabled(false);
                }

                // The back icon is reset on every offset change.
                ivTopBack.setImageResource(R.drawable.btn_back_iv_selector);

            }
        });
    }
    //json转码数据录入集合
    private void formTeachData() {
        // Uses plTeacherCourseList's size as the day count, so index i must exist in dataLists.
        for (int i = 0; i < plTeacherCourseList.size(); i++) {
            String isOpen = plTeacherCourseList.get(i).getIsOpen();
            List<TeacherCourseBean.PlTeacherCourseListBean.DayEntity> day = plTeacherCourseList.get(i).getDay();
            if(dataLists!=null&&dataLists.size()>0){
                // The clear drops any clones added earlier, including those appended in
                // getCourseDefaultTime.
                dataLists.get(i).clear();
                //复制默认课表
                Collections. addAll(dataLists.get(i), new DefaultCourseBean.PlCoursePeriodListEntity[plCoursePeriodList.size()]);
                dataLists.get(i).clear();
                // Each day gets its own clones so a flag set on one day's cell does not change the
                // same period on other days.
                for (DefaultCourseBean.PlCoursePeriodListEntity entity : plCoursePeriodList) {
                    try {
                        dataLists.get(i).add(entity.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // A cell that matches a day entry by perId becomes selectable; haveBuy 0 marks it
                // as booked, and the day's isOpen of 1 sets it open, anything else sets it closed.
                // Cells with no match keep the default state of their clone.
                for (DefaultCourseBean.PlCoursePeriodListEntity entity : dataLists.get(i)) {
                    if (day!=null&&day.size() > 0) {
                        for (int j = 0; j < day.size(); j++) {
                            if (TextUtils.equals(day.get(j).getPerId(), entity.getCoursePeriodId())) {
                                entity.setIsSelectable(true);
                                if(TextUtils.equals(day.get(j).getHaveBuy(), "0")){
                                    //已约
                                    entity.setIsSelled(true);
                                }
                                // 是否开课
                                if(TextUtils.equals(isOpen,"1")){
                                    entity.setOpen(true);
                                }else{
                                    entity.setOpen(false);
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    //获取数据控制选课
    private void getTeachDate() {
        //日期
        for (int i = 0; i < tvTitleArray.size(); i++) {
            // Indexes plTeacherCourseList for each of the seven headers, so the schedule must hold
            // at least seven days; the header whose week text is 今天 is drawn dark, the rest grey.
            if (TextUtils.equals(plTeacherCourseList.get(i).getWeek(), "今天")) {
                tvTitleArray.get(i).setTextColor(Color.parseColor("#0e0e0e"));
            } else {
                tvTitleArray.get(i).setTextColor(Color.parseColor("#888888"));
            }
            // Header text is the week label, a newline, then the date with dots turned into
            // dashes.
            tvTitleArray.get(i).setText(plTeacherCourseList.get(i).getWeek() + "\n" + plTeacherCourseList.get(i).getDate().replace(".","-"));
        }

        // A new adapter is created on each load, so reloading after a booking rebinds the grid
        // from scratch.
        final MyGridViewAdapter adapter = new MyGridViewAdapter(this, dataLists, courseTime,gridview1);
        gridview1.setAdapter(adapter);
        // Grid width is the screen plus two fifths of it, which is seven columns; for 1080 px that
        // is 1080 + 432 = 1512 = 7 × 216.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this)+ScreenUtils.getScreenWidth(this)/5*2, LinearLayout.LayoutParams.MATCH_PARENT);
        gridview1.setLayoutParams(linearParams); //重点

        gridview1.setColumnWidth(ScreenUtils.getScreenWidth(this) /5);
        // The container gets the same 1512 px style width so it can scroll horizontally over all
        // seven columns.
        linearlayout1.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this)+ScreenUtils.getScreenWidth(this)/5*2, FrameLayout.LayoutParams.MATCH_PARENT));

        gridview1.setStretchMode(GridView.NO_STRETCH);
        // Clicking a cell highlights the header of its column.
        adapter.setOnClickLineListener(new MyGridViewAdapter.OnClickLineListener() {
            @Override
            public void OnClickLine(int index) {
                setClickLineColor(index);
            }
        });
        // The first timeout click builds the popup, which also assigns popImage, so the
        // setImageResource call that follows does not see null.
        adapter.setOnClickTimeOutListener(new MyGridViewAdapter.OnClickTimeOutListener() {
            @Override
            public void onClickShowView(View popview) {
                if(time11PopupWindow==null){
                    initTime11PopupWindow();
                }

                popImage.setImageResource(R.drawable.ic_pop_select_time11);
                time11PopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
            }

        });

    }
    //根据点击设置点击列的颜色
    private void setClickLineColor(int index) {
        for (int i = 0; i < tvTitleArray.size(); i++) {
            if (i == index % 7) {
                tvTitleArray.get(i).setTextColor(Color.parseColor("#0e0e0e"));
            } else {
                tvTitleArray.get(i).setTextColor(Color.parseColor("#888888"));
            }
        }
    }

    //获取默认课程时间
    private void getCourseDefaultTime(){
        studentModel.putCallback(StudentModel.OnCommonCallback.class,new StudentModel.OnCommonCallback<DefaultCourseBean>(){
            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
            }

            @Override
            public void onSuccess(DefaultCourseBean data) {
                closeLoading();
                // An empty period list leaves the grid untouched.
                if(data!=null&&data.getPlCoursePeriodList().size()>0) {
                    plCoursePeriodList = data.getPlCoursePeriodList();
                    if(mTeacherInfoBean!=null){
                        teacherUserName = mTeacherInfoBean.getTeacherName();
                        // Start and end ids are 1-based and inclusive, so start 3 and end 10 give
                        // subList(2, 10), eight rows; when courseTime is above 1, 36 is subtracted
                        // from both ids first, so 40 and 45 give subList(3, 9). Both ids must
                        // parse as integers.
                        if(!StringUtil.checkNull(mTeacherInfoBean.getStartTimeId())&&!StringUtil.checkNull(mTeacherInfoBean.getEndTimeId())){
                            int startTimeId = Integer.parseInt(mTeacherInfoBean.getStartTimeId());
                            int  endTimeId = Integer.parseInt(mTeacherInfoBean.getEndTimeId());
                            if(Integer.parseInt(courseTime)>1){
                                plCoursePeriodList = plCoursePeriodList.subList(startTimeId-1-36,endTimeId-36);
                            }else{
                                // subList returns a view over the response list, not a copy.
                                plCoursePeriodList = plCoursePeriodList.subList(startTimeId-1,endTimeId);
                            }
                        }
                    }
                    tempCoursePeriodList = plCoursePeriodList;
                    if(tempCoursePeriodList.size()>0){
                        // Appends clones to all seven columns; formTeachData then clears and
                        // rebuilds each column for the days present.
                        for (int i=0;i<7;i++) {
                            for (DefaultCourseBean.PlCoursePeriodListEntity entity : tempCoursePeriodList) {
                                try {
                                    dataLists.get(i).add(entity.clone());
                                }catch (CloneNotSupportedException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Grid work runs only while the grid view is bound.
                    if(gridview1!=null){
                        formTeachData();
                        getTeachDate();
                    }
                }

            }
            @Override
            public void onReLogin() {
            }
            @Override
            public void onError(String code, String error) {
                closeLoading();
            }
        });
        HashMap<String, String> request = new HashMap<>();
        request.put("function", "plGetDefaultCoursePeriodByV2");
        request.put("batchNum", courseTime);
        studentModel.getDefaultCoursePeriod(request);
    }

    private String teacherUserName;
    //获取这个老师的课程时间
    private void getCourseTime(){
        showLoading();
        // A new TeacherModel is created for each load, and its callback is registered before the
        // request is sent.
        teacherModel = new TeacherModel();
        teacherModel.putCallback(TeacherModel.OnCommonCallback.class,new TeacherModel.OnCommonCallback<TeacherCourseBean>(){
            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
            }

            @Override
            public void onSuccess(TeacherCourseBean data) {
                closeLoading();
                // A null response or an empty day list leaves every panel as it was.
                if(data!=null&&data.getPlTeacherCourseList().size()>0) {
                    mTeacherInfoBean = data;
                    if (mTeacherInfoBean != null) {
                        plTeacherCourseList = mTeacherInfoBean.getPlTeacherCourseList();
                        mCourseList = mTeacherInfoBean.getPlTeacherCourseList();
                        teacherStatus = mTeacherInfoBean.getTeacherStatus();
                        // Teacher status 0 shows the rest panel and hides the timetable, the date
                        // row and the no-course panel.
                        if(TextUtils.equals(teacherStatus,"0")){//休息
                            llTeacherRest.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                            llDate.setVisibility(View.GONE);//老师在休息显示休息，无直播课  也就是隐藏日期那一排
                            llNoCourse.setVisibility(View.GONE);//有这一排就不能显示无直播课，需要隐藏
                        }else if(plTeacherCourseList!=null&&plTeacherCourseList.size()!=0&&mTeacherInfoBean.isCourseBuyAll()){

                            llTeacherRest.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                            llNoCourse.setVisibility(View.GONE);
                            getCourseDefaultTime();
                        } else{

                            llTeacherRest.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            llDate.setVisibility(View.GONE);
                            llNoCourse.setVisibility(View.VISIBLE);
                            // Otherwise the no-course panel shows, its current params copied as
                            // LinearLayout params and given a 200 px top margin.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llNoCourse.getLayoutParams());
                            params.topMargin = 200;
                            llNoCourse.setLayoutParams(params);
                        }
                    }
                }
            }
            @Override
            public void onReLogin() {
                // Code 2 makes onReLoginSuccess call getCourseTime again.
                tag = 2;
                CaiboSetting.autoLogin();
            }
            @Override
            public void onError(String code, String error) {
                closeLoading();
                showToast(error);
            }
        });
        HashMap<String, String> request = new HashMap<>();
        request.put("function", "plGetTeacherCourseByV3");
        request.put("userName",teacherPhone);
        request.put("courseType", courseTime);
        teacherModel.getTeacherCourseInfo(request);
    }

    /**
     * Sends firstDate and tcpIds to the prepare call; on success it builds coursePeriodList,
     * perIdList and currentDateListStr and then calls buyCourseByCard.
     */
    private void buyCoursePrepare(){

        tvImmediateYueke.setEnabled(false);
        orderModel.putCallback(OrderModel.OnOrderCallback.class,new OrderModel.OnOrderCallback<BuyCoursePreBean>(){
            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
                tvImmediateYueke.setEnabled(true);
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(BuyCoursePreBean data) {
                tvImmediateYueke.setEnabled(true);
                StringBuffer courseBuffer = new StringBuffer();
                StringBuffer perBuffer = new StringBuffer();
                StringBuffer currentDateBuffer = new StringBuffer();
                courseInfoList.clear();
                courseInfoList.addAll(data.getCourses());
                for (OrderListEntity orderBean : courseInfoList) {

                    // The date is the part of courseDate before the full-width bracket, trimmed.
                    String date = orderBean.getCourseDate().split("（")[0].toString().trim();
                    StringBuffer coursePeriodListBuffer = new StringBuffer();
                    StringBuffer perIdListBuffer = new StringBuffer();
                    // For each order, tcpIds and perIds are collected, and courses on the server's
                    // current date also add "date startTime".
                    for(CourseListEntity courses : orderBean.getCourseList()){
                        coursePeriodListBuffer.append(courses.getTcpId()+",");
                        perIdListBuffer.append(courses.getPerId()+",");
                        if(TextUtils.equals(currentDate,date)){
                            currentDateBuffer.append(date+" "+courses.getStartTime()+",");
                        }
                    }
                    // Each group drops its trailing comma, which relies on every order having at
                    // least one course; two orders give, for example, A:11,12|B:13 for tcpIds and
                    // A:3,4|B:5 for perIds.
                    courseBuffer.append(date+":"+coursePeriodListBuffer.substring(0,coursePeriodListBuffer.length()-1));
                    courseBuffer.append("|");
                    perBuffer.append(date+":"+perIdListBuffer.substring(0,perIdListBuffer.length()-1));
                    perBuffer.append("|");
                }
                // Drops the last |, which relies on at least one order being returned.
                coursePeriodList = courseBuffer.toString().substring(0,courseBuffer.length()-1);
                perIdList = perBuffer.toString().substring(0,perBuffer.length()-1);
                // Reset so a today list from an earlier booking is never sent again.
                currentDateListStr = null;
                if(currentDateBuffer.length()>0){
                    currentDateListStr = currentDateBuffer.toString().substring(0,currentDateBuffer.length()-1);
                }
                buyCourseByCard();
            }
            @Override
            public void onReLogin() {
                // Code 3 makes onReLoginSuccess call buyCoursePrepare again with the stored
                // firstDate and tcpIds.
                tag=3;
               CaiboSetting.autoLogin();
            }
            @Override
            public void onError(String code, String error) {
                // Error 4033 reloads the teacher schedule before the error toast is shown.
                if(TextUtils.equals(code,"4033")){
                    getCourseTime();
                }
                tvImmediateYueke.setEnabled(true);
                closeLoading();
                showToast(error);
            }
        });
        HashMap<String, String> request = new HashMap<>();
        request.put("function", "plPreBuyCourse");
        request.put("firstDate", firstDate);
        request.put("tcpIds", tcpIds);
        orderModel.buyCoursePre(request);
    }

    //通过卡信息去购买课程
    private void buyCourseByCard(){
        orderModel.putCallback(OrderModel.OnOrderCallback.class,new OrderModel.OnOrderCallback<CardBuyCourseBean>(){
            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
                tvImmediateYueke.setEnabled(true);
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(CardBuyCourseBean data) {
                tvImmediateYueke.setEnabled(true);
                String status = data.getStatus();
                AlertDialog.Builder dialog = new AlertDialog.Builder(MakeAppointClassActivity.this);
                dialog.setTitle("提示");
                // Status 1 reports the free experience card count, status 2 the lessons used; any
                // other status shows the dialog without a message.
                if(TextUtils.equals("1",status)){//免费
                     dialog.setMessage("约课成功，使用免费体验卡:"+data.getTotalNum()+"课次");
                }else if(TextUtils.equals("2",status)){
                     dialog.setMessage("约课成功，本次课程共计消耗:"+data.getTotalNum()+"课次");
                }
                // Viewing the timetable opens RentPianoHomeActivity with fromWhere=teacherDetail
                // and finishes this screen.
                dialog.setPositiveButton("查看课表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent i = new Intent(MakeAppointClassActivity.this,RentPianoHomeActivity.class);
                        i.putExtra("fromWhere", "teacherDetail");//从老师详情进入我的课表
                        startActivity(i);
                        finish();
                    }
                });
                // Continuing reloads the teacher schedule so the new bookings are shown as taken.
                dialog.setNegativeButton("继续约课", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        getCourseTime();//获取老师可选的时间
                        dialog1.dismiss();
                    }
                });
                // The dialog cannot be cancelled, so the user must choose one of its two buttons.
                dialog.setCancelable(false);
                // Showing a dialog on a finishing activity would fail because its window is going
                // away.
                if(!isFinishing()){
                    dialog.create().show();
                }
            }
            @Override
            public void onReLogin() {
                // Code 8 makes onReLoginSuccess call buyCourseByCard again.
                tag=8;
                CaiboSetting.autoLogin();
            }
            @Override
            public void onError(String code, String error) {
                tvImmediateYueke.setEnabled(true);
                closeLoading();
                // Error 22000 offers the package screen in a dialog; 4034 shows a toast and
                // reloads the schedule; any other code only shows a toast.
                if(TextUtils.equals(code,"22000")){
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MakeAppointClassActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage(error);
                    dialog.setPositiveButton("查看套餐", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(MakeAppointClassActivity.this, SparringCardActivity.class));
                            // Stores sparring_card_enter as fromTeachersDetail-phone-phone, the
                            // same value the card popup writes.
                            CaiboSetting.setStringAttr("sparring_card_enter", "fromTeachersDetail"+"-"+teacherPhone+"-"+teacherPhone);
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    if(!isFinishing()){
                        dialog.create().show();
                    }
                }else if(TextUtils.equals(code,"4034")){
                    showToast(error);
                    getCourseTime();
                }else{
                    showToast(error);
                }
            }
        });
        HashMap<String, String> request = new HashMap<>();
        request.put("function", "plBuyCourseV2");
        request.put("version", versionName);//apk版本信息
        request.put("coursePeriodList", coursePeriodList);
        request.put("perIdList", perIdList);
        // teacherId comes from the last schedule response, which must have loaded before booking.
        request.put("teacherId", mTeacherInfoBean.getTeacherId());
        request.put("courseType", courseTime);
        // todayList is sent only when some booked course falls on the server's current date.
        if(!TextUtils.isEmpty(currentDateListStr)){
            request.put("todayList", currentDateListStr);
        }
        orderModel.buyCourseByCard(request);
    }

    @Override
    public void onReLoginSuccess() {
        // The tag is copied and reset before the retry so each pending action runs once; any other
        // value, such as -1, does nothing.
        int pendingTag = tag;
        tag = -1;
        if(pendingTag ==3){
            buyCoursePrepare();
        }else if(pendingTag==2){
            getCourseTime();
        }else if(pendingTag ==8){
            buyCourseByCard();
        }
    }

    @Override
    public void onReLoginFailed() {

    }
    /**
     * Full-screen popup with four card options; each option dismisses it, writes
     * sparring_card_enter and opens CardInfoActivity with 1, 2, 3 or 4, while cancel dismisses it
     * and finishes the screen.
     */
    private void initCardPopupWindow() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.pop_select_card_layout, null);
        ImageView cancel = popupWindowView.findViewById(R.id.pop_cancel);
        TextView pannio = popupWindowView.findViewById(R.id.pop_pannio);
        TextView volinin = popupWindowView.findViewById(R.id.pop_volinin);
        TextView zheng = popupWindowView.findViewById(R.id.pop_zheng);
        TextView flute = popupWindowView.findViewById(R.id.pop_flute);
        // Created focusable, then set non-focusable with outside touches off, so only its own
        // buttons close it.
        cardPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        cardPopupWindow.setFocusable(false);
        cardPopupWindow.setOutsideTouchable(false);
        cardPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        cardPopupWindow.setContentView(popupWindowView);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardPopupWindow != null) {
                    cardPopupWindow.dismiss();
                }
                finish();
            }
        });
        pannio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardPopupWindow != null) {
                    cardPopupWindow.dismiss();
                }
                CaiboSetting.setStringAttr("sparring_card_enter", "fromTeachersDetail"+"-"+teacherPhone+"-"+teacherPhone);
                startActivity(CardInfoActivity.getIntent(MakeAppointClassActivity.this, "1"));
            }
        });
        volinin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardPopupWindow != null) {
                    cardPopupWindow.dismiss();
                }
                CaiboSetting.setStringAttr("sparring_card_enter", "fromTeachersDetail"+"-"+teacherPhone+"-"+teacherPhone);
                startActivity(CardInfoActivity.getIntent(MakeAppointClassActivity.this, "2"));
            }
        });
        zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardPopupWindow != null) {
                    cardPopupWindow.dismiss();
                }
                CaiboSetting.setStringAttr("sparring_card_enter", "fromTeachersDetail"+"-"+teacherPhone+"-"+teacherPhone);
                startActivity(CardInfoActivity.getIntent(MakeAppointClassActivity.this, "3"));
            }
        });
        flute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardPopupWindow != null) {
                    cardPopupWindow.dismiss();
                }
                CaiboSetting.setStringAttr("sparring_card_enter", "fromTeachersDetail"+"-"+teacherPhone+"-"+teacherPhone);
                startActivity(CardInfoActivity.getIntent(MakeAppointClassActivity.this, "4"));
            }
        });
    }

    /**
     * Full-screen popup for choosing 25 or 50 minute lessons; cancel finishes the screen.
     */
    private void initCarTimedPopupWindow() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.pop_select_time_layout, null);
        ImageView cancel = popupWindowView.findViewById(R.id.pop_cancel);
        TextView minutes25 = popupWindowView.findViewById(R.id.pop_25);
        TextView minutes50 = popupWindowView.findViewById(R.id.pop_50);
        cardTimePopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        cardTimePopupWindow.setFocusable(false);
        cardTimePopupWindow.setOutsideTouchable(false);
        cardTimePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        cardTimePopupWindow.setContentView(popupWindowView);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardTimePopupWindow != null) {
                    cardTimePopupWindow.dismiss();
                }
                finish();
            }
        });
        // Picking a length sets courseTime to 1 or 2, swaps the placeholder image for the
        // timetable, updates the label and loads the schedule.
        minutes25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardTimePopupWindow != null) {
                    cardTimePopupWindow.dismiss();
                }
                course_default_img.setVisibility(View.GONE);
                llIncludeTeachingDate.setVisibility(View.VISIBLE);
                courseTime = "1";
                initViewCourseType();
                getCourseTime();
            }
        });
        minutes50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardTimePopupWindow != null) {
                    cardTimePopupWindow.dismiss();
                }
                course_default_img.setVisibility(View.GONE);
                llIncludeTeachingDate.setVisibility(View.VISIBLE);
                courseTime = "2";
                initViewCourseType();
                getCourseTime();
            }
        });
    }

    /**
     * Popup shown on a timeout click; outside touches, the container and the image each dismiss
     * it.
     */
    private void initTime11PopupWindow() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.pop_select_time11_layout, null);
        time11PopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        time11PopupWindow.setAnimationStyle(R.style.CommonDialogStyle);//动画
        time11PopupWindow.setFocusable(false);
        //设置允许在外点击消失
        time11PopupWindow.setOutsideTouchable(true);
        time11PopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体的布局
        time11PopupWindow.setContentView(popupWindowView);
        // popImage and imageView both look up R.id.image in the same inflated view.
        popImage = popupWindowView.findViewById(R.id.image);
        RelativeLayout select_time1 = popupWindowView.findViewById(R.id.select_time11_rl);
        select_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time11PopupWindow.dismiss();
            }
        });
        ImageView imageView = popupWindowView.findViewById(R.id.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time11PopupWindow.dismiss();
            }
        });
    }

    /**
     * 获取用户卡购买信息
     */
    private void getUserCardInfo() {
        studentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<UserCardInfo>() {

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(UserCardInfo data) {
                try {
                    String cardInfo = data.getCardInfo();
                    // courseTime is overwritten even when cardInfo is empty, and in that case
                    // nothing else happens.
                    courseTime = cardInfo;//3、免费计时， 4、免费卡券
                    if (!TextUtils.isEmpty(cardInfo)){
                        // Card 3 shows the placeholder image and the duration popup at the top
                        // with a 200 px offset.
                        if (TextUtils.equals(cardInfo, "3")) {
                            course_default_img.setVisibility(View.VISIBLE);
                            llIncludeTeachingDate.setVisibility(View.GONE);
                            //计时体验卡
                            if (cardTimePopupWindow == null) {
                                initCarTimedPopupWindow();
                            }
                            // A popup still showing from an earlier answer, such as one fetched
                            // again in onRestart, is dismissed before it is shown again.
                            if (cardTimePopupWindow != null && cardTimePopupWindow.isShowing()) {
                                cardTimePopupWindow.dismiss();
                            }

                            // The show is delayed by 200 ms, and the runnable returns early if the
                            // activity is destroyed or finishing.
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (isDestroyed()||isFinishing()||MakeAppointClassActivity.this==null){
                                        return;
                                    }
                                    cardTimePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP,0, 200);
                                }
                            },200);
                        } else if (TextUtils.equals(cardInfo, "4")) {
                            course_default_img.setVisibility(View.VISIBLE);
                            llIncludeTeachingDate.setVisibility(View.GONE);
                            //计费体验卡
                            if (cardPopupWindow == null) {
                                initCardPopupWindow();
                            }
                            if (cardPopupWindow != null && cardPopupWindow.isShowing()) {
                                cardPopupWindow.dismiss();
                            }
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (isDestroyed()||isFinishing()||MakeAppointClassActivity.this==null){
                                        return;
                                    }
                                    cardPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                                }
                            },200);

                        } else {
                            //正常流程
                            course_default_img.setVisibility(View.GONE);
                            llIncludeTeachingDate.setVisibility(View.VISIBLE);
                            initViewCourseType();
                            getCourseTime();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReLogin() {
                // Code 7 is stored, but onReLoginSuccess replays only 2, 3 and 8.
                tag = 7;//标识重新登录处理
                CaiboSetting.autoLogin();
            }
            @Override
            public void onError(String code, String error) {
                showToast(error);
            }
        });
        HashMap<String, String> request = new HashMap<>();
        request.put("function", "plGetUserCardInfo");
        // Unlike the other requests, this one sends the intent's courseType extra rather than
        // courseTime.
        request.put("courseType", courseId);
        studentModel.getUserCardInfo(request);
    }

    /**
     * Fetches the server timer and stores it as a date string; buyCoursePrepare compares it with
     * each order's date to build todayList.
     */
    public void getNetTime() {
        mCourseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<ServerTimeBean>() {
            @Override
            public void onSuccess(ServerTimeBean data) {
                if (data != null) {
                    currentDate = DateUtils.getYearTime(data.getTimer());
                }
            }
            @Override
            public void onError(String code, String error) {
                showToast(error);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {

            }

            @Override
            public void onReLogin() {
            }
        });
        HashMap<String, String> request = new HashMap<>();
        request.put("function", "plGetServerTimer");
        mCourseModel.getServerTimer(request);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, all three popups are dismissed before the activity
        // finishes.
        super.onBackPressed();
        if (cardPopupWindow != null) {
            cardPopupWindow.dismiss();
        }

        if (cardTimePopupWindow != null) {
            cardTimePopupWindow.dismiss();
        }
        if (time11PopupWindow != null) {
            time11PopupWindow.dismiss();
        }

        finish();
    }
}
