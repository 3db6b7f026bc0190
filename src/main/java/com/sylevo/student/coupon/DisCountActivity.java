/*
 * Shows the user's coupon cards in a pull-to-refresh list loaded through LoginModel. onCreate sets
 * the layout, wires the back button, the list and the refresh gesture, then calls initData; each
 * swipe refresh calls initData again. initData registers a result callback on one lazily created
 * LoginModel and then sends the request. On success the callback refills couponList, the list the
 * adapter reads from, and switches between the list and the empty view. The success,
 * network-failure and error paths each stop the refresh spinner.
 */
package com.sylevo.student.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.sylevo.student.R;
import com.sylevo.student.coupon.bean.DisCouponBean;
import com.sylevo.student.coupon.detail.DisCouponDetailActivity;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.model.LoginModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class DisCountActivity extends BaseActivity {
    /**
     * These view fields are assigned by DisCountActivity_ViewBinding's constructor and set back to
     * null by its unbind, so code that runs after unbind sees null.
     */
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.recyclerview_discount)
    RecyclerView recyclerviewDiscount;
    @BindView(R.id.swf_layout)
    CustomSwipeRefreshLayout swfLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    /**
     * onDestroy calls unbind on this only when it is non-null, then clears it so a second pass
     * does nothing.
     */
    private Unbinder unbinder;
    private DisCouponAdapter disCouponAdapter;

    /**
     * The adapter is built on this same list instance, and the code below only changes it in place
     * with clear and addAll, so the adapter always reads the current data.
     */
    private List<DisCouponBean.DisCoupon> couponList = new ArrayList<>();
    /**
     * Created on the first initData call and reused for every refresh after that.
     */
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discoupon);

        // initView runs first so that disCouponAdapter already exists when the first response
        // reaches onSuccess, which calls methods on it.
        initView();
        initData();
    }

    private void initView() {
        tvTopCenterTitle.setText("赠课卡");

        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerviewDiscount.setLayoutManager(manager);

        // The adapter holds couponList itself and gets false for isOpenLoadMore, so the whole list
        // comes from the one response.
        disCouponAdapter = new DisCouponAdapter(this, couponList, R.layout.item_discoupon, false);
        recyclerviewDiscount.setAdapter(disCouponAdapter);

        recyclerviewDiscount.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The check below runs only when the scroll state changes, so the refresh layout
                // keeps its last enabled state until the next change.
                super.onScrollStateChanged(recyclerView, newState);

                // Pull-to-refresh only while the list is scrolled to the top
                if (!recyclerView.canScrollVertically(-1)) {
                    swfLayout.setEnabled(true);
                } else {
                    swfLayout.setEnabled(false);
                }

            }
        });

        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        // A swipe reruns initData, which registers a new callback and sends a new request; the
        // callback then turns the spinner off.
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * The callback is registered before getFreeCardManager is called, so it is in place when the
     * result is delivered.
     */
    private void initData() {
        if (loginModel == null) {
            loginModel = new LoginModel();
        }

        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DisCouponBean>() {
            @Override
            public void onSuccess(DisCouponBean analyticalBaseBean) {
                // A null bean changes no views and only stops the spinner.
                if (analyticalBaseBean != null) {
                    // A non-null, non-empty list replaces the shown items. A null or empty list
                    // hides the list and shows the empty view but leaves couponList as it was; for
                    // example, three earlier items stay in the list, just hidden.
                    if (analyticalBaseBean.getFreeCardList() != null && analyticalBaseBean.getFreeCardList().size() > 0) {
                        if (couponList!=null) {
                            couponList.clear();
                        }
                        disCouponAdapter.notifyDataSetChanged();

                        couponList.addAll(analyticalBaseBean.getFreeCardList());
                        // Setting the same adapter again makes the RecyclerView drop its current
                        // item views and bind fresh ones from couponList, which now holds the new
                        // items.
                        recyclerviewDiscount.setAdapter(disCouponAdapter);
                        recyclerviewDiscount.setVisibility(View.VISIBLE);
                        llEmptyView.setVisibility(View.GONE);
                    } else {
                        recyclerviewDiscount.setVisibility(View.GONE);
                        llEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                // Runs for every success, including a null bean, so the spinner never stays on
                // after a reply.
                setRefresh();
            }

            @Override
            public void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t) {
                setRefresh();
                showToast("请检查网络...");
            }

            @Override
            public void onError(String errorCode, String message) {
                // The server's message is shown to the user unchanged.
                setRefresh();
                showToast(message);
            }

            @Override
            public void onReLogin() {

            }
        });
        // The request carries one parameter, function = plGetFreeCardManager; getFreeCardManager
        // sends it and reports back through the callback above.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetFreeCardManager");
        loginModel.getFreeCardManager(map);
    }

    private void setRefresh() {
        // swfLayout is null once the bindings are cleared, so this check keeps a reply that
        // arrives after unbind from throwing.
        if (swfLayout != null) {
            swfLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Renders one DisCoupon per row through convert, using item_discoupon as the row layout.
     */
    private class DisCouponAdapter extends CommonRecyclerAdapter<DisCouponBean.DisCoupon> {


        public DisCouponAdapter(Context context, List<DisCouponBean.DisCoupon> dataSource, int layoutItemId, boolean isOpenLoadMore) {
            super(context, dataSource, layoutItemId, isOpenLoadMore);
        }

        @Override
        public void convert(CommonItemHolder holder, final DisCouponBean.DisCoupon item, int position) {
            String userName = item.getUserName();
            // Shows only the last four characters of userName, so "12345678" gives "5678". When
            // the name is empty or shorter than four characters, tv_limit is cleared.
            if (!TextUtils.isEmpty(userName) && userName.length() >= 4) {
                holder.setText(R.id.tv_limit, "使用方式：限尾号" + userName.substring
                        (userName.length() - 4) + "的手机号使用");
            } else {
                holder.setText(R.id.tv_limit, "");
            }

            // Both counts are put into their text views as the item returns them.
            holder.setText(R.id.tv_25_count, item.getCount25());
            holder.setText(R.id.tv_50_count, item.getCount50());

            // Only courseId "1" to "4" set a label and background. Any other value clears the label
            // and restores the layout's default background.
            if (TextUtils.equals(item.getCourseId(), "1")) {
                holder.setText(R.id.tv_discou_coursetype, "钢琴赠课卡");
                holder.setBackgroundResource(R.id.rl_discoupon, R.drawable.ic_discoupon_piano);
            } else if (TextUtils.equals(item.getCourseId(), "2")) {
                holder.setText(R.id.tv_discou_coursetype, "小提琴赠课卡");
                holder.setBackgroundResource(R.id.rl_discoupon, R.drawable.ic_discoupon_violin);
            } else if (TextUtils.equals(item.getCourseId(), "3")) {
                holder.setText(R.id.tv_discou_coursetype, "古筝赠课卡");
                holder.setBackgroundResource(R.id.rl_discoupon, R.drawable.ic_discoupon_zheng);
            } else if (TextUtils.equals(item.getCourseId(), "4")) {
                holder.setText(R.id.tv_discou_coursetype, "长笛赠课卡");
                holder.setBackgroundResource(R.id.rl_discoupon, R.drawable.ic_discoupon_flute);
            } else {
                holder.setText(R.id.tv_discou_coursetype, "");
                holder.setBackgroundResource(R.id.rl_discoupon, R.drawable.ic_discoupon_piano);
            }
            holder.setOnClickListener(R.id.tv_detail, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View v) {
                    // The course id is joined to an empty string, so a null id is passed to the
                    // detail screen as the text "null".
                    startActivity(DisCouponDetailActivity.getIntent(DisCountActivity.this, "" + item.getCourseId()));
                }
            });
        }
    }
}
