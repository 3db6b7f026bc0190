/*
 * Shows the user's clock-in status for one activity and a paged list of past clock-in records.
 * Each fetch goes through getHistorySignData, which registers a callback on the HomeActModel and
 * requests the current pageNumber. The reply lands in displayData, which sets the status text and
 * icon, replaces or extends ClockInRecordList, and rebuilds the adapter. Page 1 is requested on
 * resume, on pull-to-refresh and after a successful sign screen. Later pages are requested when
 * either scroll listener reaches the bottom while fewer records are held than clockInCount. The
 * activity also listens for re-login events so it can fetch again after an automatic login.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylevo.student.R;
import com.sylevo.student.adapter.HomeSignAdapter;
import com.sylevo.student.customview.MyNestedScrollView;
import com.sylevo.student.mobileapi.beans.ClockInStateBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.HomeActModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SignActivity extends BaseActivity implements OnReLoginCallback {

    /**
     * Request code passed to startActivityForResult in doSign and matched again in
     * onActivityResult.
     */
    public static final int REQEST_CODE = 0xF01;

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.iv_sign_notice)
    TextView ivSignNotice;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swrlayout;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_sign_record)
    TextView tvSignRecord;
    @BindView(R.id.nested_scroll_view)
    MyNestedScrollView nestedScrollView;

    /**
     * A value of 1 means the next reply replaces the record list; higher values append to it.
     */
    private int pageNumber = 1;
    /**
     * Total record count reported by the server; it drives the "more pages" check in both scroll
     * listeners and is the number shown in the record summary.
     */
    private int clockInCount = 0;
    /**
     * Intent extra key shared by startSignActivity, which writes it, and initView, which reads it.
     */
    private static String ACTIVITY_ID = "activityId";
    private String activityId = null;
    private List<ClockInStateBean.ClockInRecordListBean> ClockInRecordList = new ArrayList<>();
    private HomeActModel mHomeActModel;
    private HomeSignAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Refreshed on every scroll by onScrolled and read when scrolling stops.
     */
    private int lastVisibleItem;

    public static void startSignActivity(Context context, String mAcId) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra(ACTIVITY_ID, mAcId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        initView();
        // initView must run first because it creates mHomeActModel; the first fetch itself comes
        // from onResume, which follows onCreate.
        initData();
    }

    private void initData() {
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, so displayData replaces the list
                // instead of appending.
                pageNumber = 1;
                getHistorySignData();
            }
        });
        //滚动到底部时加载下一页
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = mAdapter.getItemCount();
                // Fires when scrolling stops within two rows of the end; e.g. with 10 items and
                // last visible position 8, 8 + 2 >= 10 triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= totalItemCount) {
                    // More pages exist only while fewer records are held than clockInCount. Status
                    // 1 shows loading and asks for the next page; otherwise status 2 marks the end
                    // and pageNumber goes back to 1.
                    if(ClockInRecordList.size() < clockInCount){
                        mAdapter.changeMoreStatus(1);
                        pageNumber ++;
                        getHistorySignData();
                    }else {
                        mAdapter.changeMoreStatus(2);
                        pageNumber = 1;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The nested scroll view is at its bottom when scrollY equals the child's height
                // minus the viewport's height. mAdapter stays null until the first reply arrives,
                // so scrolls before then are skipped.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && mAdapter != null) {
                    if(ClockInRecordList.size() < clockInCount){
                        mAdapter.changeMoreStatus(1);
                        pageNumber ++;
                        getHistorySignData();
                    }else {
                        mAdapter.changeMoreStatus(2);
                        pageNumber = 1;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so the status is reloaded from
        // page 1 each time.
        pageNumber = 1;
        getHistorySignData();
    }

    private void getHistorySignData() {
        // Registers the reply handler before the request is sent; each of the four outcomes stops
        // the refresh spinner.
        mHomeActModel.putCallback(HomeActModel.OnCommonCallBack.class, new HomeActModel.OnCommonCallBack<ClockInStateBean>() {
            @Override
            public void onSuccess(ClockInStateBean model) {
                swrlayout.setRefreshing(false);
                displayData(model);
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                swrlayout.setRefreshing(false);
                showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String result) {
                swrlayout.setRefreshing(false);
                showToast(result);
            }

            @Override
            public void onReLogin() {
                swrlayout.setRefreshing(false);
                // Starts an automatic login; its success reaches onReLoginSuccess, which repeats
                // this request with the same pageNumber.
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetWdwjcClockInState");
        params.put("pageNumber", "" + pageNumber);
        params.put("activityId", activityId);
        mHomeActModel.getActiClockInState(params);
    }

    private void displayData(ClockInStateBean model) {
        if (model != null) {
            clockInCount = Integer.valueOf(model.getClockInCount());
            // Maps statuses 1 to 6 to notice text, summary and icon; any other status leaves these
            // views as they were. Only status 2 sets the notice text that doSign checks for.
            switch (model.getStatus()) {
                case 1:
                    ivSignNotice.setText("等待审核");
                    SpannableString ss = getSpannableString("已完成", "天，等待审核");
                    tvSignRecord.setText(ss);
                    ivSign.setImageResource(R.drawable.icon_sign_examine);
                    break;
                case 2:
                    ivSignNotice.setText("立即打卡");
                    tvSignRecord.setText(getSpannableString("已连续打卡", "天"));
                    ivSign.setImageResource(R.drawable.icon_sign);
                    break;
                case 3:
                    ivSignNotice.setText("打卡中断");
                    tvSignRecord.setText("打卡中断");
                    ivSign.setImageResource(R.drawable.icon_sign_interrupt);
                    break;
                case 4:
                    ivSignNotice.setText("今日已打卡");
                    tvSignRecord.setText(getSpannableString("已连续打卡", "天"));
                    ivSign.setImageResource(R.drawable.icon_signed);
                    break;
                case 5:
                    ivSignNotice.setText("任务完成");
                    tvSignRecord.setText("任务完成");
                    ivSign.setImageResource(R.drawable.icon_sign_complete);
                    break;
                case 6:
                    ivSignNotice.setText("审核未通过");
                    tvSignRecord.setText("审核未通过");
                    ivSign.setImageResource(R.drawable.icon_sign_uncomplete);
                    break;
            }

            // On page 1 the field takes the reply's own list; later pages add their records to
            // that same list.
            if(pageNumber == 1){
                ClockInRecordList = model.getClockInRecordList();
            }else{
                ClockInRecordList.addAll(model.getClockInRecordList());
            }
            if (ClockInRecordList.size() > 0) {
                tvEmpty.setVisibility(View.GONE);
            } else {
                // With no records the empty hint shows, and the summary set by the status switch
                // above is overwritten.
                tvEmpty.setVisibility(View.VISIBLE);
                tvSignRecord.setText("暂未打卡");
            }
            // A new adapter and layout manager are built on every reply and attached again, so the
            // adapter always gets the current list and clockInCount.
            mAdapter = new HomeSignAdapter(this, ClockInRecordList, R.layout.item_sign, true, clockInCount);
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    private SpannableString getSpannableString(String s, String e) {
        // e.g. s "已连续打卡" (5 chars), clockInCount 12, e "天": the text is "已连续打卡12天" (8 chars), and
        // both spans cover positions 5 to 7, which is the "12".
        SpannableString ss = new SpannableString(s + clockInCount + e);
        // The size of 16 is in dip because the second argument is true.
        ss.setSpan(new AbsoluteSizeSpan(16, true), s.length(), ss.length() - e.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), s.length(), ss.length() - e.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @OnClick(R.id.ll_sign)
    void doSign() {
        // Opens the sign screen only when the notice reads "立即打卡", which displayData sets for
        // status 2 alone.
        if(TextUtils.equals("立即打卡", ivSignNotice.getText())){
            startActivityForResult(ClockSignActivity.startColockSignActivity(this), REQEST_CODE);
        }
    }

    private void initView() {
        // Paired with removeReloginListener in onDestroy.
        CaiboSetting.addReloginListener(this);
        // Is null if the extra is missing, and is then put into the request parameters as null.
        activityId = getIntent().getStringExtra(ACTIVITY_ID);
        mHomeActModel = new HomeActModel();
        tvTopCenterTitle.setText("打卡签到");
        tvDate.setText(DateUtils.getMonthAndDay());
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads; any other result leaves the list as it is.
        if (RESULT_OK != resultCode)
            return;
        switch (requestCode) {
            case REQEST_CODE:
                pageNumber = 1;
                getHistorySignData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    @Override
    public void onReLoginSuccess() {
        // Fetches again with the pageNumber that was in effect when the login was needed.
        getHistorySignData();
    }

    @Override
    public void onReLoginFailed() {

    }
}
