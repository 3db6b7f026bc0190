/*
 * Shows the logged-in student's wallet transaction records as a paged list with pull-to-refresh
 * and load-more on scroll. onCreate inflates and binds the layout, registers for re-login events
 * and requests page 1, then attaches an adapter over dateList and wires the listeners. Every
 * request builds a WalletModel whose callback either replaces or appends dateList, toggles the
 * list and empty views, or rolls back currentPage on failure. When the session has expired,
 * onReLogin marks tag and starts an automatic login, and onReLoginSuccess repeats the request.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.BillFlowBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.WalletModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class BillFlowActivity extends BaseActivity implements OnReLoginCallback {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_recycle_title)
    LinearLayout llRecycleTitle;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rv_flow_detail)
    RecyclerView rvFlowDetail;
    @BindView(R.id.swrlayout_flow)
    SwipeRefreshLayout refresh;
    private BillFlowAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The page to request, 1-based; it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int currentPage = 1;
    private WalletModel mModel;
    /**
     * Updated on every scroll from the layout manager and read when scrolling stops to decide
     * whether to load more.
     */
    private int lastVisibleItem;
    /**
     * The adapter keeps this same list, so changing it and calling notifyDataSetChanged updates
     * the screen.
     */
    private List<BillFlowBean.StudentWalletRecordListBean> dateList = new ArrayList<>();
    /**
     * Stays 0 until the first successful response, so until then a scroll to the bottom only shows
     * the no-more-data footer.
     */
    private int totalPage;
    /**
     * Set to 1 when a request hits onReLogin, so that only a re-login started by this screen
     * repeats the request; -1 means none is pending.
     */
    private int tag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billflow_layout);
        ButterKnife.bind(this);
        initData();
        initView();
        setListener();
    }

    private void initView() {
        tvTopCenterTitle.setText("查看流水");
        linearLayoutManager = new LinearLayoutManager(this);
        rvFlowDetail.setLayoutManager(linearLayoutManager);
        mAdapter = new BillFlowAdapter(this, dateList, R.layout.adapter_wallet_flow_item, true);
        rvFlowDetail.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // Registered here and removed in onDestroy, so re-login results reach this screen only
        // while it exists.
        CaiboSetting.addReloginListener(this);
        getIncomeList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvFlowDetail.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Loads more when scrolling stops within two items of the end, e.g.
                        // lastVisibleItem 18 with 20 items gives 18 + 2 >= 20.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE
                                && lastVisibleItem + 2 >= mAdapter.getItemCount()) {
                            // 1: loading more, 2: no more data
                            if (currentPage < totalPage) {
                                // The page number rises before the request so that getIncomeList
                                // sends the next page; the footer then shows loading (1) or, if no
                                // pages remain, no more data (2).
                                currentPage++;
                                getIncomeList();
                                mAdapter.changeMoreStatus(1);
                            } else {
                                mAdapter.changeMoreStatus(2);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    }
                });

        refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting to page 1 makes onSuccess clear dateList before adding, so a
                        // refresh replaces the list instead of appending to it.
                        currentPage = 1;
                        getIncomeList();
                    }
                });
    }

    private void getIncomeList() {
        // A new WalletModel and callback are made for each request, so every request reports only
        // to its own callback.
        mModel = new WalletModel();
        mModel.putCallback(
                WalletModel.OnCommonCallBack.class,
                new WalletModel.OnCommonCallBack<BillFlowBean>() {
                    @Override
                    public void onSuccess(BillFlowBean bean) {
                        refresh.setRefreshing(false);
                        totalPage = bean.getTotalPage();
                        if (bean != null && bean.getStudentWalletRecordList() != null) {
                            List<BillFlowBean.StudentWalletRecordListBean> studentWalletRecordList =
                                    bean.getStudentWalletRecordList();
                            // Page 1 replaces the list and later pages are appended, e.g. page 2
                            // adds its records after those of page 1.
                            if (currentPage == 1) {
                                dateList.clear();
                            }
                            dateList.addAll(studentWalletRecordList);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Visibility depends on the whole accumulated list, not on the latest
                        // page, so an empty later page keeps the earlier rows visible.
                        if (dateList.size() > 0) {
                            llRecycleTitle.setVisibility(View.VISIBLE);
                            rvFlowDetail.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            llRecycleTitle.setVisibility(View.GONE);
                            rvFlowDetail.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        closeLoading();
                    }

                    @Override
                    public void onNetFailure(Call<JsonObject> call, Throwable e) {
                        refresh.setRefreshing(false);
                        // A failed load-more lowers the page again so the next scroll retries the
                        // same page, e.g. page 3 fails, currentPage drops back to 2, and the next
                        // scroll asks for 3 again.
                        if (currentPage > 1) currentPage--;
                        llRecycleTitle.setVisibility(View.GONE);
                        rvFlowDetail.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        closeLoading();
                    }

                    @Override
                    public void onError(String code, String message) {
                        refresh.setRefreshing(false);
                        if (currentPage > 1) currentPage--;
                        rvFlowDetail.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        closeLoading();
                    }

                    @Override
                    public void onReLogin() {
                        refresh.setRefreshing(false);
                        // The request is not repeated here; autoLogin reports back through
                        // onReLoginSuccess, which checks this flag.
                        tag = 1;
                        CaiboSetting.autoLogin();
                    }
                });
        HashMap<String, String> map = new HashMap<>();
        // The server picks its operation from the function parameter, and currPage carries the
        // 1-based page number.
        map.put("function", "plStudentWalletRecord");
        map.put("currPage", String.valueOf(currentPage));
        mModel.getBillFlowList(map);
    }

    @Override
    public void onReLoginSuccess() {
        // The flag is cleared before the request is repeated, so a second success event does not
        // send it twice.
        if (tag == 1) {
            tag = -1;
            getIncomeList();
        }
    }

    @Override
    public void onReLoginFailed() {}

    /**
     * The true isBottomLoad argument turns on the adapter's bottom footer, whose state
     * changeMoreStatus switches between loading and no more data.
     */
    public class BillFlowAdapter
            extends CommonRecyclerAdapter<BillFlowBean.StudentWalletRecordListBean> {

        public BillFlowAdapter(
                Context context,
                List<BillFlowBean.StudentWalletRecordListBean> datas,
                int itemLayoutId,
                boolean isBottomLoad) {
            super(context, datas, itemLayoutId, isBottomLoad);
        }

        @Override
        public void convert(
                CommonItemHolder holder, BillFlowBean.StudentWalletRecordListBean item, int pos) {
            holder.setText(R.id.tv_date_time, item.getShowCreateTime());
            holder.setText(R.id.tv_income_type, item.getTypeName());
            holder.setText(R.id.tv_money, item.getShowMoney());
            // Date, type and amount are shown as the bean formats them; the balance first passes
            // through StringUtil.getTowPointData.
            holder.setText(R.id.tv_balance_money, StringUtil.getTowPointData(item.getBalance()));
        }
    }
}
