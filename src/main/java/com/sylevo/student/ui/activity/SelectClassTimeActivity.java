/*
 * Shows the free trial time slots of one course as a grid with seven day columns, lets the user
 * pick one slot, and books it. onCreate binds the views and registers for re-login events, sets up
 * the toolbar, pull-to-refresh and the seven date headers, then reads courseId and requests the
 * free times. A successful response fills dataLists and marks slots with a positive tcpNum as
 * selectable, then builds the grid. Tapping a cell keeps at most one slot selected and records its
 * period id and date. The booking button sends these to the server, and on success it opens the
 * result screen and closes this one. If either request needs a new login, tag records which
 * request to send again once the re-login succeeds.
 */
package com.sylevo.student.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.hvsroll.MyGridFreeAdapter;
import com.sylevo.student.hvsroll.MyGridView;
import com.sylevo.student.hvsroll.SyncHorizontalScrollView;
import com.sylevo.student.mobileapi.beans.FirstFreeDataBean;
import com.sylevo.student.mobileapi.beans.FreeCourseTimeBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.FirstCourseFreeModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.ScreenUtils;
import com.sylevo.student.util.StringUtil;
import com.sylevo.student.util.ToastUtil;
import com.valrovo.corelib.util.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SelectClassTimeActivity extends BaseActivity implements OnReLoginCallback {
  @BindView(R.id.tv_toolbar_title) TextView       tvTitle;
  @BindView(R.id.toolbar_actionbar) Toolbar       mToolbar;
  @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
  @BindView(R.id.appbarlayout) AppBarLayout       appbarlayout;
  @BindView(R.id.iv_return) ImageView       ivReturn;
  @BindView(R.id.iv_alert) ImageView       ivAlert;
  @BindView(R.id.swrelayout) CustomSwipeRefreshLayout swrelayout;
  @BindView(R.id.tv_alert2) TextView       tvAlert2;
  @BindView(R.id.title1) TextView       title1;
  @BindView(R.id.title2) TextView       title2;
  @BindView(R.id.title3) TextView       title3;
  @BindView(R.id.title4) TextView       title4;
  @BindView(R.id.title5) TextView       title5;
  @BindView(R.id.title6) TextView       title6;
  @BindView(R.id.title7) TextView       title7;
  @BindView(R.id.gridview1) MyGridView  gridview1;
  @BindView(R.id.scrollView) SyncHorizontalScrollView scrollView;
  @BindView(R.id.tv_immediate_yueke) TextView tvImmediateYueke;
  @BindView(R.id.ll_no_course) LinearLayout llNoCourse;
  @BindView(R.id.linearlayout1) LinearLayout linearlayout1;
  @BindView(R.id.ll_scrollView) SyncHorizontalScrollView llScrollView;
  @BindView(R.id.ll_teacher_rest) LinearLayout    llTeacherRest;
  @BindView(R.id.iv_right_arrow) ImageView       ivRightArrow;
  @BindView(R.id.ll_date_title) LinearLayout llDateTitle;
  @BindView(R.id.ll_date) RelativeLayout llDate;
  @BindView(R.id.ll_include_teaching_date) LinearLayout    llIncludeTeachingDate;
  @BindView(R.id.ll_bottom_all_view) RelativeLayout    llBottomAllView;
  private FirstCourseFreeModel firstCourseFreeModel;
  private String               courseId;
  private String               coursePerioid;
  /**
   * Holds one entry per day. Index i fills header title(i+1) and grid column i, so the order here
   * decides which day each column shows.
   */
  private List<FreeCourseTimeBean.DateListEntity> dataLists         = new ArrayList<>();
  private MyGridFreeAdapter                       adapter;
  private List<TextView>                          tvTitleArray      = new ArrayList<>();
  private int                                     toolBarHeight     = 0;
  /**
   * Marks the request to repeat after a re-login: 1 means booking, 2 means loading free times, and
   * -1 means nothing is pending.
   */
  private int                                     tag               = -1;
  /**
   * Grid position of the selected cell, or -1 before any cell has been picked.
   */
  private int                                     positionSelect    = -1;
  /**
   * Date part of the selected slot's dateId. The booking button will not submit while this is
   * empty or null.
   */
  private String                                  selectDate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_class_time);
    ButterKnife.bind(this);
    // Registered here and removed in onDestroy, so re-login callbacks only reach this activity
    // while it exists.
    CaiboSetting.addReloginListener(this);
    initView();
    setListener();
    // initdateView must fill tvTitleArray before a response arrives, because getTeachDate writes
    // each day into those seven headers.
    initdateView();
    initData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    CaiboSetting.removeReloginListener(this);
  }

  private void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      // If the intent has no courseId extra, the field stays null and the request is still sent
      // with that null value.
      courseId = intent.getStringExtra("courseId");
    }
    getCourseFreeTime();
  }

  private void initdateView() {
    setTitle("");
    scrollView.setHorizontalScrollBarEnabled(false);
    llScrollView.setHorizontalScrollBarEnabled(false);
    // The header strip and the grid scroller are linked in both directions, so either one can be
    // dragged to move the dates and the cells together.
    llScrollView.setScrollView(scrollView);
    scrollView.setScrollView(llScrollView);
    int   screenWidth = ScreenUtils.getScreenWidth(this);
    // Each day column is a fifth of the screen, so five days fit on screen and seven need two more
    // columns. For example, on a 1080 px screen each column is 216 px, and the content scrolls 432
    // px further.
    final int tvWith= (int) (screenWidth*0.2);
    llScrollView.setScrollListener(new SyncHorizontalScrollView.ScrollListener() {
      @Override public void scrollOritention(int l, int t, int oldl, int oldt) {
        // The arrow is hidden only when scrollX equals exactly two column widths (432 px in the
        // example), which is the fully right-scrolled position, and it is shown at every other
        // offset.
        if(llScrollView.getScrollX() == tvWith*2){
          ivRightArrow.setVisibility(View.GONE);
        }else {
          ivRightArrow.setVisibility(View.VISIBLE);
        }
      }
    });
    title1.setWidth(tvWith);
    title2.setWidth(tvWith);
    title3.setWidth(tvWith);
    title4.setWidth(tvWith);
    title5.setWidth(tvWith);
    title6.setWidth(tvWith);
    title7.setWidth(tvWith);

    tvTitleArray.add(title1);
    tvTitleArray.add(title2);
    tvTitleArray.add(title3);
    tvTitleArray.add(title4);
    tvTitleArray.add(title5);
    tvTitleArray.add(title6);
    tvTitleArray.add(title7);
  }

  private void initView() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    // The post delays this until after layout, so getHeight returns the toolbar's measured height
    // and not 0.
    mToolbar.post(new Runnable() {
      @Override public void run() {
        int statusBarHeight = AndroidUtil.getStatusBarHeight(SelectClassTimeActivity.this);
        toolBarHeight = mToolbar.getHeight();
        // On Lollipop and later, the toolbar grows by the status bar height and pushes its content
        // below it. For example, a 168 px toolbar with a 72 px status bar becomes 240 px tall with
        // 72 px of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          CollapsingToolbarLayout.LayoutParams layoutParams =
              (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
          layoutParams.height = toolBarHeight + statusBarHeight;
          mToolbar.setLayoutParams(layoutParams);
          mToolbar.setPadding(0, statusBarHeight, 0, 0);
          toolBarHeight = statusBarHeight + toolBarHeight;
          swrelayout.setPadding(0, 0, 0, 0);
        }
      }
    });
    refreshLoad();
  }

  private void setListener() {
    ivReturn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    tvImmediateYueke.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        MobclickAgent.onEvent(SelectClassTimeActivity.this, "3010");
        if(TextUtils.isEmpty(selectDate)){
          ToastUtil.getInstance(SelectClassTimeActivity.this).showToast(SelectClassTimeActivity.this,"请选择上课时间");
          return;
        }
        getFreeCourse();
      }
    });
  }

  private void refreshLoad() {
    swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
    swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // The swipe spinner is stopped at once, because getCourseFreeTime shows its own loading
        // indicator.
        swrelayout.setRefreshing(false);
        if (dataLists != null) {

          // onSuccess appends with addAll, so without this clear a refresh would duplicate every
          // date. The grid is emptied with it, so no cell of the old dates can be tapped.
          dataLists.clear();
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
        }
        getCourseFreeTime();
      }
    });
    appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // Pull-to-refresh works only while the app bar is fully expanded (offset 0). Once the bar
        // starts collapsing, a downward drag expands the bar instead of reloading.
        if (verticalOffset >= 0) {
          swrelayout.setEnabled(true);
        } else {
          swrelayout.setEnabled(false);
        }
        tvTitle.setVisibility(View.VISIBLE);
        ivReturn.setImageResource(R.drawable.btn_back_iv_selector);
      }
    });
  }

  /**
   * 获取首次空闲时间
   */
  private void getCourseFreeTime() {
    showLoading();
    // Each call creates a new model and registers its callback before the request is sent.
    firstCourseFreeModel = new FirstCourseFreeModel();
    firstCourseFreeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class,
        new FirstCourseFreeModel.OnCommonCallback<FreeCourseTimeBean>() {

          @Override public void onNetFailure(Call call, Throwable t) {
            closeLoading();
          }

          @Override public void onSuccess(FreeCourseTimeBean courseTimeBean) {
            closeLoading();
            // The tip replaces the alert text only when the response carries a non-empty tip, and
            // otherwise the earlier text stays.
            if (!StringUtil.checkNull(courseTimeBean.getTip())) {
              tvAlert2.setText(courseTimeBean.getTip());
            }
            if (courseTimeBean != null && courseTimeBean.getDateList().size() > 0) {

              dataLists.addAll(courseTimeBean.getDateList());
              // This pass runs over every day now in dataLists: a slot with tcpNum 3 becomes
              // selectable, and one with 0 or less does not.
              for(int i =0;i<dataLists.size();i++){
                List<FreeCourseTimeBean.DateListEntity.TimeListEntity> timeLists =  dataLists.get(i).getTimeList();
                for(FreeCourseTimeBean.DateListEntity.TimeListEntity timeListEntity: timeLists){
                  if(timeListEntity.getTcpNum()>0){
                    timeListEntity.setIsSelectable(true);
                  }else{
                    timeListEntity.setIsSelectable(false);
                  }
                }
              }
              getTeachDate();
            }
          }

          @Override public void onError(String err, String msg) {
            closeLoading();
            showToast(msg);

          }

          @Override public void onReLogin() {
            // With tag set to 2, onReLoginSuccess sends this free-time request again.
            tag = 2;
            CaiboSetting.autoLogin();
          }
        });
    HashMap<String, String> subParams = new HashMap<>();
    subParams.put("function", "plGetFreeCourseTimeByV3");
    subParams.put("courseId", courseId);
    firstCourseFreeModel.getFreeCourseTime(subParams);
  }
  /**
   * 获取数据展示在界面
   */
  private void getTeachDate() {
    // Reads indexes 0 to 6, so the response must contain at least seven days.
    for(int i = 0; i<tvTitleArray.size();i++){
      tvTitleArray.get(i).setText(dataLists.get(i).getWeek()+"\n"+dataLists.get(i).getDate());
    }
    adapter = new MyGridFreeAdapter(this, dataLists, gridview1);
    gridview1.setAdapter(adapter);
    // The width is seven columns of a fifth of the screen each, using integer division: for 1080
    // px it is 1080 + 1080/5*2 = 1512 = 7 × 216. The same width is given to linearlayout1 below.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ScreenUtils.getScreenWidth(this) + ScreenUtils.getScreenWidth(this) / 5 * 2,
        LinearLayout.LayoutParams.MATCH_PARENT);
    gridview1.setLayoutParams(params);
    gridview1.setColumnWidth(ScreenUtils.getScreenWidth(this) / 5);
    linearlayout1.setLayoutParams(new FrameLayout.LayoutParams(
        ScreenUtils.getScreenWidth(this) + ScreenUtils.getScreenWidth(this) / 5 * 2,
        FrameLayout.LayoutParams.MATCH_PARENT));
    // Without stretching, each cell stays exactly one fifth of the screen wide, so the cells line
    // up under the header titles.
    gridview1.setStretchMode(GridView.NO_STRETCH);
    //点击选择上课时间，只能单选
    gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // 表格按行排列，每行7列对应7天
        FreeCourseTimeBean.DateListEntity.TimeListEntity timeListEntity = dataLists.get(position%7).getTimeList().get(position/7);
        if(timeListEntity.isSelectable()){
          // Picking a different cell first clears the old one, so only one slot can be selected at
          // a time.
          if(positionSelect != -1 && (position!= positionSelect)){
            FreeCourseTimeBean.DateListEntity.TimeListEntity timeListEntityCancel = dataLists.get(positionSelect%7).getTimeList().get(positionSelect/7);
            timeListEntityCancel.setIsSelected(false);
            adapter.updateItem(timeListEntityCancel,positionSelect);
          }
          if(!timeListEntity.isSelected()){
            timeListEntity.setIsSelected(true);
            coursePerioid = timeListEntity.getPerId()+"";
            // Only the text before the first colon becomes selectDate. A dateId with no colon
            // leaves the earlier selectDate unchanged.
            if(timeListEntity.getDateId().contains(":")){
              String[]   ss = timeListEntity.getDateId().split(":");
              selectDate = ss[0];
            }

            positionSelect = position;
          }else if(timeListEntity.isSelected()){
            // Tapping the selected cell again clears selectDate, which blocks booking, while
            // coursePerioid and positionSelect keep their old values.
            timeListEntity.setIsSelected(false);
            selectDate = "";
          }
          adapter.updateItem(timeListEntity,position);

        }
      }
    });
  }

  /**
   * 获取免费试听
   */
  private void getFreeCourse() {
    MobclickAgent.onEvent(this, "2006");
    // Booking is refused until a slot has set coursePerioid.
    if(StringUtil.checkNull(coursePerioid)){
      showToast("请选择上课时间");
      return;
    }
    firstCourseFreeModel = new FirstCourseFreeModel();
    firstCourseFreeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class,
        new FirstCourseFreeModel.OnCommonCallback<FirstFreeDataBean>() {

          @Override
          public void onNetFailure(Call call, Throwable t) {
            showToast("请检查网络...");
            tvImmediateYueke.setEnabled(true);
          }

          @Override
          public void onSuccess(FirstFreeDataBean firstFreeDataBean) {
            tvImmediateYueke.setEnabled(true);
            Intent makeAppointSuccess =
                MakeAppointSuccessActivity.getInstance(SelectClassTimeActivity.this,
                    firstFreeDataBean.getEwmImage(), firstFreeDataBean.getWxNumber());
            startActivity(makeAppointSuccess);
            // Finishing here means going back from the success screen does not return to the slot
            // picker.
            finish();
          }

          @Override
          public void onError(String code, String message) {

            showToast(message);
            tvImmediateYueke.setEnabled(true);

          }

          @Override
          public void onReLogin() {
            // With tag set to 1, onReLoginSuccess sends the booking again with the same selection.
            tag = 1;
            CaiboSetting.autoLogin();
          }
        });
    HashMap<String, String> subParams = new HashMap<>();
    subParams.put("function", "PlHaveFreeClass");
    subParams.put("courseDate", selectDate);
    subParams.put("courseId", courseId);
    subParams.put("coursePeriodId", coursePerioid);
    // The button is disabled before the request so it cannot be sent twice. onNetFailure,
    // onSuccess and onError each enable it again.
    tvImmediateYueke.setEnabled(false);
    firstCourseFreeModel.getFirstFreeCourse(subParams);
  }

  /**
   * Sends again whichever request asked for the re-login, then resets tag so a later re-login does
   * not repeat it.
   */
  @Override public void onReLoginSuccess() {
    if (tag == 1) {
      getFreeCourse();
    } else if (tag == 2) {
      getCourseFreeTime();
    }
    tag = -1;
  }

  /**
   * tag is not reset here, so the next successful re-login still sends the pending request again.
   */
  @Override public void onReLoginFailed() {

  }
}
