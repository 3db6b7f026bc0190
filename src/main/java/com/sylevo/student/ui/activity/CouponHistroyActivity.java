/*
 * Shows a pull-to-refresh list of coupons fetched with sType DISABLED, or an empty view when none
 * come back. onCreate binds the views with ButterKnife, registers this activity as a CaiboSetting
 * relogin listener, then runs initView to set up the header and empty text and initData to start
 * the first fetch. getDiscountCouponList registers a LoginModel callback, then sends the
 * plSearchDc request, and the callback switches between the list and the empty view. A successful
 * relogin repeats the fetch, and onDestroy unregisters the listener.
 */
package com.sylevo.student.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.adapter.CouponHistoryAdapter;
import com.sylevo.student.mobileapi.beans.DcBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CouponHistroyActivity extends BaseActivity implements OnReLoginCallback {

    /**
     * Replaced by the list from each response that has at least one coupon; the empty ArrayList
     * from initData only holds until then.
     */
    private List<DcBean.DcEntity> couponList = null;
    /**
     * Stays null until a response with at least one coupon arrives, and is rebuilt rather than
     * updated on every such response.
     */
    private CouponHistoryAdapter mCouponHistoryAdapter = null;
    private LoginModel loginModel = null;

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_available_coupon_count)
    TextView tvAvailableCouponCount;
    @BindView(R.id.ll_available_coupon_count)
    LinearLayout llAvailableCouponCount;
    @BindView(R.id.cb_if_use)
    CheckBox cbIfUse;
    @BindView(R.id.ll_nonuse_coupon)
    LinearLayout llNonuseCoupon;
    @BindView(R.id.tv_without_coupon)
    TextView tvWithoutCoupon;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    @BindView(R.id.tv_histroy)
    TextView tvHistroy;
    @BindView(R.id.tv_histroy_empty)
    TextView tvHistroyEmpty;//无数据文字
    @BindView(R.id.swrelayout_coupon)
    SwipeRefreshLayout swrelayoutCoupon;
    @BindView(R.id.recyclerview)
    RecyclerView usableRecyclerView;

    /**
     * Last visible row position, refreshed on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour and the layout-behind-status-bar flags need API 21, so older
        // devices keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.black_10));
        }
        setContentView(R.layout.activity_history_coupon_list_layout);
        // Must follow setContentView because the views are looked up in the inflated layout, and
        // initView below uses them.
        ButterKnife.bind(this);
        setTitle("");
        loginModel = new LoginModel();
        // Paired with the removal in onDestroy, so onReLoginSuccess can refetch only while this
        // screen exists.
        CaiboSetting.addReloginListener(this);
        initView();
        initData();
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        // The available-count row and the history label are hidden on this screen.
        llAvailableCouponCount.setVisibility(View.GONE);
        tvHistroy.setVisibility(View.INVISIBLE);
        tvTopCenterTitle.setText(R.string.str_coupon_history);
        tvWithoutCoupon.setText("暂无历史优惠券");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swrelayoutCoupon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDiscountCouponList();
                // The spinner is cleared as soon as the request is sent, and every callback clears
                // it again when the response arrives.
                swrelayoutCoupon.setRefreshing(false);
            }
        });
        tvHistroyEmpty.setVisibility(View.GONE);
    }

    private void initData() {
        couponList = new ArrayList<>();
        getDiscountCouponList();

        usableRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 items, stopping with position 8 or 9 as the last visible row
                // gives 8 + 2 >= 10, so the adapter's changeMoreStatus receives 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mCouponHistoryAdapter.getItemCount()) {
                    mCouponHistoryAdapter.changeMoreStatus(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void getDiscountCouponList() {
        // The callback is registered before searchDc is called, so the model already has a handler
        // when the response arrives.
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DcBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                swrelayoutCoupon.setRefreshing(false);
                showToast("请检查网络...");
            }

            @Override
            public void onSuccess(DcBean dcBean) {
                swrelayoutCoupon.setRefreshing(false);
                // A null body, a null list and an empty list all end in the empty view, with the
                // refresh layout hidden.
                if (dcBean != null) {
                    tvAvailableCouponCount.setText(dcBean.getDcCount());
                    if (dcBean.getDc() != null && dcBean.getDc().size() > 0) {
                        llEmptyView.setVisibility(View.GONE);
                        swrelayoutCoupon.setVisibility(View.VISIBLE);
                        couponList = dcBean.getDc();
                        usableRecyclerView.setLayoutManager(linearLayoutManager);
                        mCouponHistoryAdapter = new CouponHistoryAdapter(CouponHistroyActivity.this, couponList, R.layout.item_coupon_history_layout, false);
                        usableRecyclerView.setAdapter(mCouponHistoryAdapter);
                        mCouponHistoryAdapter.notifyDataSetChanged();
                    } else {
                        llEmptyView.setVisibility(View.VISIBLE);
                        swrelayoutCoupon.setVisibility(View.GONE);
                    }
                } else {
                    llEmptyView.setVisibility(View.VISIBLE);
                    swrelayoutCoupon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String code, String message) {
                swrelayoutCoupon.setRefreshing(false);
                showToast(message);
            }

            @Override
            public void onReLogin() {
                // Asks CaiboSetting to log in again; this activity is also registered there as a
                // relogin listener.
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plSearchDc");
        // sType DISABLED selects which coupons are requested, and it is sent with the plSearchDc
        // function name in one parameter map.
        map.put("sType", "DISABLED");
        loginModel.searchDc(map);
    }

    @Override
    public void onReLoginSuccess() {
        // After a successful relogin, the fetch runs again and the list is rebuilt from the new
        // response.
        getDiscountCouponList();
    }

    @Override
    public void onReLoginFailed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so CaiboSetting stops calling back into this destroyed
        // activity.
        CaiboSetting.removeReloginListener(this);
    }
}
