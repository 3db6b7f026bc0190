/*
 * Lists a card's usage records page by page, fetched through WalletModel for the card id passed in
 * the Intent. Each request sends the current page number. A successful reply stores the page
 * count, clears the shared list when it is page 1 and appends the new records, which the adapter
 * shows. Scrolling near the end advances the page, pull-to-refresh resets it to 1, and a failed
 * request rolls the page back. When the server asks for a new login, the screen flags itself,
 * triggers an automatic login through CaiboSetting and repeats the request once that login reports
 * success.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.CardConsumerDetailsBean;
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

public class ConsumerDetailsActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.swrlayout_details)
    SwipeRefreshLayout swrlayoutDetails;
    @BindView(R.id.rv_consumer_detail)
    RecyclerView rvConsumerDetail;

    /**
     * Page to request next; starts at 1, raised before a load-more request and lowered again when
     * that request fails.
     */
    private int currentPage = 1;
    private String cardId;
    private WalletModel mModel;
    /**
     * Page count from the last successful reply; 0 until then, so a load-more check before any
     * reply shows the end status.
     */
    private int totalPage;
    private ConsumerDetailAdapter mAdapter;
    /**
     * Updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Shared by the adapter and the success callback; the adapter shows whatever this list holds
     * after notifyDataSetChanged.
     */
    private List<CardConsumerDetailsBean.VipCardRecordListBean> dateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumer_details);
        ButterKnife.bind(this);
        // initData registers for login events and sends the page-1 request; setListener and
        // initView then attach the listeners and the adapter.
        initData();
        setListener();
        initView();
    }

    public static Intent getInstance(Context context, String cardId) {
        Intent intent = new Intent(context, ConsumerDetailsActivity.class);
        intent.putExtra("cardId", cardId);
        return intent;
    }

    private void initData() {
        cardId = getIntent().getStringExtra("cardId");
        // Registered here and removed in onDestroy so CaiboSetting stops calling back into a
        // finished activity.
        CaiboSetting.addReloginListener(this);
        getIncomeList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    private void initView() {
        tvTopCenterTitle.setText("消费明细");

        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvConsumerDetail.setLayoutManager(linearLayoutManager);
        mAdapter = new ConsumerDetailAdapter(this, dateList, R.layout.adapter_card_consumer_details, true);
        rvConsumerDetail.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {

        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvConsumerDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires once scrolling stops with the last visible position within two of the item
                // count; e.g. with 20 items, stopping at position 18 gives 20 >= 20 and loads
                // more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mAdapter.getItemCount()) {
                    // With totalPage 3 and currentPage 3 no request is sent and the end status is
                    // shown instead.
                    if (currentPage < totalPage) {
                        //显示加载更多
                        currentPage++;
                        getIncomeList();
                        mAdapter.changeMoreStatus(1);
                    } else {
                        //显示加载到底的提示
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
        swrlayoutDetails.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayoutDetails.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success callback clear the list before adding, so
                // refreshed records replace the old ones rather than duplicate them.
                currentPage = 1;
                getIncomeList();
            }
        });
    }

    private void getIncomeList() {
        // A new model and callback are made for each request, and the callback is registered under
        // the OnCommonCallBack class key before the call is sent.
        mModel = new WalletModel();
        mModel.putCallback(WalletModel.OnCommonCallBack.class, new WalletModel.OnCommonCallBack<CardConsumerDetailsBean>() {

            @Override
            public void onSuccess(CardConsumerDetailsBean bean) {
                swrlayoutDetails.setRefreshing(false);
                if (bean != null) {
                    // Stored even when the record list is null, so the page limit follows the
                    // latest reply.
                    ConsumerDetailsActivity.this.totalPage = bean.getTotalNum();
                }

                if (bean != null && bean.getVipCardRecordList() != null) {
                    List<CardConsumerDetailsBean.VipCardRecordListBean> billFlows = bean.getVipCardRecordList();
                    //第一次加载时，清空集合
                    if (currentPage == 1) dateList.clear();

                    //dateList 用于展示的集合  billFlows 实际集合
                    dateList.addAll(billFlows);

                    mAdapter.notifyDataSetChanged();
                }
                closeLoading();
            }

            @Override
            public void onNetFailure(Call<JsonObject> call, Throwable throwable) {
                swrlayoutDetails.setRefreshing(false);
                // Undoes the scroll listener's increment so the same page is asked for again next
                // time; page 1 is never lowered.
                if (currentPage > 1) currentPage--;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                swrlayoutDetails.setRefreshing(false);
                if (currentPage > 1) currentPage--;
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {
                swrlayoutDetails.setRefreshing(false);
                // Marks a request as waiting for the login result, which onReLoginSuccess checks.
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });

        // Parameters: the server function name, the card id and the 1-based page number.
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("function", "plGetVipCardRecord");
        pMap.put("cardId", cardId);
        pMap.put("pageNumber", String.valueOf(currentPage));

        mModel.getBillFlowList(pMap);
    }

    private int tag = -1;

    @Override
    public void onReLoginSuccess() {
        // Reloads only when this screen asked for the login, and clears the flag first so a later
        // login success does not reload again.
        if (tag == 1) {
            tag = -1;
            getIncomeList();
        }
    }

    @Override
    public void onReLoginFailed() {
    }

    /**
     * Binds one usage record per row; the footer is enabled here, and changeMoreStatus switches
     * what it shows.
     */
    public class ConsumerDetailAdapter extends CommonRecyclerAdapter<CardConsumerDetailsBean.VipCardRecordListBean> {

        public ConsumerDetailAdapter(Context context, List<CardConsumerDetailsBean.VipCardRecordListBean> datas, int layoutId, boolean showFooter) {

            super(context, datas, layoutId, showFooter);
        }

        @Override
        public void convert(CommonItemHolder holder, CardConsumerDetailsBean.VipCardRecordListBean item, int position) {
            // The pay time is formatted through StringUtil.getSpecialDate, while the other fields
            // are shown as returned.
            holder.setText(R.id.tv_consumer_time, StringUtil.getSpecialDate(item.getPayTime()));
            holder.setText(R.id.tv_card_teacher_name, item.getTeacherName());
            holder.setText(R.id.tv_card_use_num, item.getCourseCount());
            holder.setText(R.id.tv_card_type, item.getType());
        }
    }
}
