/*
 * Shows the user's cards as a paged list with pull-to-refresh, loading further pages when the user
 * scrolls near the end. onCreate binds the views, registers for relogin events, wires the list and
 * click handlers, and only then requests page 1. getCardsList registers a WalletModel callback and
 * sends the current pageNumber. The callback either replaces or extends cardsList, which the
 * adapter shares, and switches between the list and the empty view. On failure, rollBackPage
 * undoes a page step. A relogin request sets flag, so that onReLoginSuccess resends the same page.
 */
package com.sylevo.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.adapter.SparringCardMyAdapter;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.MyVipCardBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.WalletModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.PackgeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SparringCardMyActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swf_layout)
    CustomSwipeRefreshLayout swfLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.tv_go_to_see)
    TextView tvGoToSee;
    @BindView(R.id.swf_fl)
    FrameLayout swf_fl;

    /**
     * The adapter is given this same list instance, so the callbacks change it in place rather
     * than handing the adapter a new list.
     */
    private List<MyVipCardBean.VipCardListBean> cardsList = new ArrayList<>();

    private SparringCardMyAdapter recprdAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Updated on every scroll event and read once scrolling stops, to decide whether the end of
     * the list is near.
     */
    private int lastVisitablePosition;
    private WalletModel mModel;

    /**
     * Set to 1 only while a relogin asked for by getCardsList is pending. The relogin callbacks
     * act only in that state and reset it to -1, so relogin results from other screens are ignored
     * here.
     */
    private int flag = -1;

    /**
     * The page sent with each request, counted from 1. Pull-to-refresh resets it to 1, reaching
     * the end increments it, and rollBackPage undoes that increment when the request fails.
     */
    private int pageNumber = 1;

    /**
     * Taken from every non-null response and used as the page bound: a further page is requested
     * only while pageNumber is below it.
     */
    private int totalNum;

    /**
     * True while a request for a page after the first one is still waiting for its response.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sparring_card_my);
        ButterKnife.bind(this);

        // The loading indicator stays up until a callback calls closeLoading. A relogin request
        // does not call it, so the indicator stays up until the retry or onReLoginFailed ends it.
        showLoading();

        // Registered before the first request, so a relogin triggered by that request still
        // reaches this activity.
        CaiboSetting.addReloginListener(this);

        // initView must run first: it creates mModel and the adapter, and getCardsList uses both.
        initView();
        setListener();
        initData();
    }

    private void initView() {

        tvTopCenterTitle.setText("我的套餐");

        mModel = new WalletModel();

        linearLayoutManager = new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rvList.setLayoutManager(linearLayoutManager);
        recprdAdapter = new SparringCardMyAdapter(this, cardsList, R.layout.adapter_card_item_layout,true);
        rvList.setAdapter(recprdAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // newState 0 is the idle state. A page loads only when scrolling stops, no page is
                // already in flight, and the last visible row is within two of the item count. For
                // example, with 10 items and row 8 visible, 8 + 2 >= 10 triggers a load.
                if (newState == 0 && !loadingMore && lastVisitablePosition + 2 >= recprdAdapter.getItemCount()) {
                    // With totalNum 3 and pageNumber 2, page 3 is requested and the adapter gets
                    // status 1. At pageNumber 3 no request is sent and the adapter gets status 2.
                    if(pageNumber < totalNum){
                        pageNumber++;
                        // Set before sending, so further idle events cannot send a second request
                        // for the same page. It also lets rollBackPage tell a load-more request
                        // from a refresh.
                        loadingMore = true;
                        initData();
                        recprdAdapter.changeMoreStatus(1);
                    }else {
                        recprdAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisitablePosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1, and the callback then replaces the list instead
                // of appending to it.
                pageNumber = 1;
                initData();
            }
        });
    }

    private void initData() {
        getCardsList();
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGoToSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SparringCardMyActivity.this, SparringCardActivity.class);
                CaiboSetting.setStringAttr("sparring_card_enter", "fromMyCard");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取套餐信息
     */
    private void getCardsList() {
        // The callback reads pageNumber when the response arrives, not when the request was sent.
        // That value decides whether the response replaces or extends the list.
        mModel.putCallback(WalletModel.OnCommonCallBack.class, new WalletModel.OnCommonCallBack<MyVipCardBean>() {
            @Override
            public void onSuccess(MyVipCardBean response) {
                if (response != null) {
                    totalNum = response.getTotalNum();
                    if (pageNumber == 1) {
                        // An empty or null first page hides the list frame and shows the empty
                        // view. A non-empty one fills the list and shows the frame.
                        if (response.getVipCardList() != null && response.getVipCardList().size() > 0) {
                            cardsList.clear();
                            recprdAdapter.notifyDataSetChanged();
                            cardsList.addAll(response.getVipCardList());
                            // Setting the same adapter again makes the RecyclerView drop its
                            // current rows and bind every row again from the new contents.
                            rvList.setAdapter(recprdAdapter);
                            swf_fl.setVisibility(View.VISIBLE);
                            llEmptyView.setVisibility(View.GONE);
                        } else {
                            swf_fl.setVisibility(View.GONE);
                            llEmptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Later pages are appended after the current items. A null list for a
                        // later page leaves the current items unchanged.
                        if (response.getVipCardList() != null) {
                            recprdAdapter.notifyItemRangeInserted(cardsList.size(), response.getVipCardList().size());
                            cardsList.addAll(response.getVipCardList());
                        }
                    }
                }else{
                    swf_fl.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
                // Cleared on every success path, including a null response, so the next idle
                // scroll can request again.
                loadingMore = false;
                closeLoading();

                // unbind sets swfLayout to null, so a response that arrives after unbinding skips
                // it.
                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }

            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                // A failed load-more request steps pageNumber back, so the next scroll to the end
                // asks for the same page again.
                rollBackPage();
                closeLoading();

                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String reason, String code) {
                rollBackPage();
                closeLoading();

                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
            }

            @Override
            public void onReLogin() {
                // The result of autoLogin arrives later through onReLoginSuccess or
                // onReLoginFailed. Those two methods look for this flag.
                flag = 1;
                CaiboSetting.autoLogin();
            }
        });

        HashMap map = new HashMap<>();
        map.put("function", "plGetMyVipCard");
        map.put("version", PackgeUtil.getVersionName(this));
        // The server receives the page number as a string, such as "2".
        map.put("pageNumber", "" + pageNumber);
        mModel.getMyCard(map);
    }

    @Override
    public void onReLoginSuccess() {
        if (flag == 1) {
            flag = -1;
            // The retry sends the current pageNumber, so the page that needed the relogin is
            // fetched again.
            getCardsList();
        }
    }

    @Override
    public void onReLoginFailed() {
        if (flag == 1) {
            flag = -1;
            rollBackPage();
            closeLoading();
            if (swfLayout != null) {
                swfLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Only a page increment made by a load-more request is undone. For example, after a failed
     * request for page 3, pageNumber goes back to 2. A failed refresh keeps page 1.
     */
    private void rollBackPage() {
        if (loadingMore && pageNumber > 1) {
            pageNumber--;
        }
        loadingMore = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops CaiboSetting from calling this activity after it is
        // destroyed.
        CaiboSetting.removeReloginListener(this);
    }
}
