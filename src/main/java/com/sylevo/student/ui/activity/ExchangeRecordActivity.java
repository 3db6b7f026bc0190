/*
 * Loads the student's exchange records into a pull-to-refresh list and swaps in an empty view when
 * none come back. onCreate binds the views, registers this screen as a relogin listener, builds
 * the list and sends the first request; a pull sends the same request again. Each successful
 * answer clears recordList and refills it, then notifyDataSetChanged redraws the list. When the
 * server asks for a new login, flag marks a pending reload that onReLoginSuccess sends once; the
 * listener is removed in onDestroy.
 */
package com.sylevo.student.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylevo.student.R;
import com.sylevo.student.adapter.ExchangeRecordAdapter;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.ExchangeRecordBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CreditWeeklyMallModel;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import retrofit2.Call;

/**
 * 兑换记录: the goods the student got for credits, with their shipping state and, for virtual
 * goods, the code to copy. A row opens the goods detail. Pull down to load again.
 */
public class ExchangeRecordActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.swrlayout_record)
    SwipeRefreshLayout swrlayoutRecord;
    @BindView(R.id.rv_exchange_record)
    RecyclerView rvExchangeRecord;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    /**
     * Cleared and refilled on each successful load rather than replaced; the adapter is built on
     * this list in initView.
     */
    private List<ExchangeRecordBean.ExchangeRecordListBean> recordList = new ArrayList<>();
    private ExchangeRecordAdapter mAdapter;
    /**
     * A new model is made for every request, including each pull-to-refresh.
     */
    private CreditWeeklyMallModel mallModel;
    /**
     * 1 once the request asked for a new login, so only then is it sent again.
     */
    private int flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        ButterKnife.bind(this);
        // Registered before the first request, so a relogin that request triggers can call back
        // onReLoginSuccess.
        CaiboSetting.addReloginListener(this);
        initView();
        // The loading dialog is shown only for this first load; a pull relies on the swipe
        // spinner, and every callback closes both.
        showLoading();
        getExchangeRecord();
    }

    private void initView() {
        tvTopCenterTitle.setText("兑换记录");
        tvRightText.setVisibility(View.GONE);
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvExchangeRecord.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ExchangeRecordAdapter(this, recordList, R.layout.item_exchange_record_layout, false);
        rvExchangeRecord.setAdapter(mAdapter);
        swrlayoutRecord.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayoutRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getExchangeRecord();
            }
        });
    }

    private void getExchangeRecord() {
        // A fresh model and callback per call; the callback writes into the shared recordList and
        // the views.
        mallModel = new CreditWeeklyMallModel();
        mallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<ExchangeRecordBean>() {
            @Override
            public void onSuccess(ExchangeRecordBean bean) {
                closeLoading();
                // Stops the swipe spinner whether this load came from a pull or from onCreate.
                swrlayoutRecord.setRefreshing(false);
                // Clearing first means a null bean or null list leaves the screen empty instead of
                // keeping the old rows.
                recordList.clear();
                if (bean != null && bean.getExchangeRecordList() != null) {
                    recordList.addAll(bean.getExchangeRecordList());
                }
                mAdapter.notifyDataSetChanged();
                // Nothing exchanged yet shows the empty view instead of the list.
                swrlayoutRecord.setVisibility(recordList.isEmpty() ? View.GONE : View.VISIBLE);
                llEmptyView.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNetFailure(Call<JsonObject> call, Throwable t) {
                // On failure the last rows stay on screen; only the spinners stop.
                closeLoading();
                swrlayoutRecord.setRefreshing(false);
                showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String message) {
                closeLoading();
                swrlayoutRecord.setRefreshing(false);
                showToast(message);
            }

            @Override
            public void onReLogin() {
                closeLoading();
                swrlayoutRecord.setRefreshing(false);
                // Marks that this screen's request must be sent again once the automatic login
                // reports success.
                flag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // The server function to call is named in the map's function entry.
        map.put("function", "plGetStudentExchangeRecord");
        mallModel.getExchangeRecord(map);
    }

    @Override
    public void onReLoginSuccess() {
        // A relogin success this request did not ask for finds flag at -1 and loads nothing;
        // resetting flag before the request gives one reload per relogin.
        if (flag == 1) {
            flag = -1;
            getExchangeRecord();
        }
    }

    /**
     * A failed relogin leaves flag at 1, so a later successful relogin still reloads the list.
     */
    @Override
    public void onReLoginFailed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }
}
