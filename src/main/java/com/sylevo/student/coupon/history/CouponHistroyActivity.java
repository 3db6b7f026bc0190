/*
 * Shows the user's past coupons as a paged list with pull-to-refresh and an empty-state view.
 * onCreate binds the views, registers for re-login results, builds the list with its scroll
 * listener, then loads page 1 through getDiscountCouponList. That method sets a callback on a
 * reused LoginModel and sends a search request. Page 1 replaces the list or shows the empty view,
 * and later pages are appended. Load-more raises pageNumber and sets isLoadingMore;
 * rollBackLoadMore undoes both on any failure, and a successful re-login repeats the last request.
 */
package com.sylevo.student.coupon.history;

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
import butterknife.OnClick;

import com.sylevo.student.R;
import com.sylevo.student.adapter.CouponHistoryAdapter;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.DcBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CouponHistroyActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.recyclerview)
    RecyclerView usableRecyclerView;
    @BindView(R.id.swrelayout_coupon)
    SwipeRefreshLayout swrelayoutCoupon;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_without_coupon)
    TextView tvWithoutCoupon;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    private CouponHistoryAdapter mCouponHistoryAdapter;
    /**
     * Last fully visible row, updated on every scroll.
     */
    private int lastVisiablePosition;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Shared with the adapter; the success callback replaces it on page 1 and appends to it on
     * later pages.
     */
    private List<DcBean.DcEntity> couponList = new ArrayList<>();
    private LoginModel loginModel = null;
    private int pageNumber = 1;
    /**
     * Total reported by the server; load-more continues while fewer coupons than this are held.
     */
    private int totalCount;
    /**
     * True while a load-more request for the next page is pending.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_coupon_list_layout);
        ButterKnife.bind(this);
        // Stays registered for re-login results until onDestroy removes it.
        CaiboSetting.addReloginListener(this);
        initView();
        initData();
    }

    @OnClick({R.id.iv_top_back})
    public void onViewClicked() {
        finish();
    }

    private void initView() {
        tvTopCenterTitle.setText("历史优惠券");

        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        usableRecyclerView.setLayoutManager(linearLayoutManager);
        mCouponHistoryAdapter = new CouponHistoryAdapter(this, couponList, R.layout.item_coupon_history_layout,false);
        usableRecyclerView.setAdapter(mCouponHistoryAdapter);

        usableRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Refresh is enabled only when the list sits at its top.
                if (!recyclerView.canScrollVertically(-1)) {
                    swrelayoutCoupon.setEnabled(true);
                } else {
                    swrelayoutCoupon.setEnabled(false);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with an item count of 20, a last fully visible position of 18
                    // passes, because 18 + 2 >= 20.
                    if (!isLoadingMore && (lastVisiablePosition + 2 >= mCouponHistoryAdapter.getItemCount())) {
                        // Compares the rows held against the server total; for example, 20 held
                        // out of 35 requests the next page.
                        if (couponList.size() < totalCount) {
                            pageNumber++;
                            // Set before the request so rollBackLoadMore knows to undo the page
                            // step if it fails.
                            isLoadingMore = true;
                            getDiscountCouponList();
                            // 1: loading more
                            mCouponHistoryAdapter.changeMoreStatus(1);
                        } else {
                            // 2: nothing more to load
                            mCouponHistoryAdapter.changeMoreStatus(2);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiablePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        swrelayoutCoupon.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrelayoutCoupon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag means a failure of this page-1 request does not step
                // pageNumber down to 0.
                pageNumber = 1;
                isLoadingMore = false;
                getDiscountCouponList();
                // The spinner is stopped right away instead of waiting for the response; the
                // callbacks stop it again when they run.
                swrelayoutCoupon.setRefreshing(false);
            }
        });
    }

    private void initData() {
        getDiscountCouponList();
    }

    private void getDiscountCouponList() {
        if (loginModel == null) {
            loginModel = new LoginModel();
        }
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DcBean>() {
            @Override
            public void onReLogin() {
                // The request is not retried here; onReLoginSuccess repeats it once this activity
                // hears that re-login succeeded.
                CaiboSetting.autoLogin();
            }

            @Override
            public void onSuccess(DcBean dcBean) {
                swrelayoutCoupon.setRefreshing(false);
                // Cleared on success so the next scroll can ask for further pages.
                isLoadingMore = false;
                if (dcBean != null) {
                    totalCount = dcBean.getTotalCount();
                    // Page 1 replaces the list and shows it, or shows the empty view when no
                    // coupons come back.
                    if (pageNumber == 1) {
                        if (dcBean.getCouponList() != null && dcBean.getCouponList().size() > 0) {
                            couponList.clear();
                            mCouponHistoryAdapter.notifyDataSetChanged();
                            couponList.addAll(dcBean.getCouponList());
                            usableRecyclerView.setAdapter(mCouponHistoryAdapter);
                            llEmptyView.setVisibility(View.GONE);
                            swrelayoutCoupon.setVisibility(View.VISIBLE);
                        } else {
                            llEmptyView.setVisibility(View.VISIBLE);
                            swrelayoutCoupon.setVisibility(View.GONE);
                        }
                    } else {
                        if (dcBean.getCouponList() != null) {
                            // The inserted range starts at the current size; for example, 20 held
                            // plus 10 new notifies positions 20 to 29.
                            mCouponHistoryAdapter.notifyItemRangeInserted(couponList.size(), dcBean.getCouponList().size());
                            couponList.addAll(dcBean.getCouponList());
                        }
                        llEmptyView.setVisibility(View.GONE);
                        swrelayoutCoupon.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null response hides the list and shows the empty view, whichever page was
                    // asked for.
                    llEmptyView.setVisibility(View.VISIBLE);
                    swrelayoutCoupon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String cmd, String msg) {
                // Both failure paths stop the spinner, undo a pending load-more step and show a
                // message.
                swrelayoutCoupon.setRefreshing(false);
                rollBackLoadMore();
                showToast(msg);
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                swrelayoutCoupon.setRefreshing(false);
                rollBackLoadMore();
                showToast("请检查网络...");
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // orderType and sType are fixed for every request, and pageNumber is sent as a decimal
        // string.
        map.put("function", "plSearchDcByV2");
        map.put("orderType", "1,5,6,7");
        map.put("sType", "1");
        map.put("pageNumber", pageNumber + "");

        loginModel.searchDc(map);

    }

    @Override
    public void onReLoginSuccess() {
        // Repeats the request with the current pageNumber, so a load-more that was cut off by
        // re-login fetches the same page.
        getDiscountCouponList();
    }

    @Override
    public void onReLoginFailed() {
        // A failed re-login is handled like a failed request.
        rollBackLoadMore();
    }

    /**
     * Steps a failed load-more back, so the same page is requested again.
     */
    private void rollBackLoadMore() {
        // Example: a failed load of page 3 returns pageNumber to 2, so the next scroll asks for
        // page 3 again.
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNumber--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that re-login results stop reaching a finished activity.
        CaiboSetting.removeReloginListener(this);
    }
}
