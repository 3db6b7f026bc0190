/*
 * Shows a paged list of card usage records for one course, whose id is passed in through the
 * intent that getIntent builds. onCreate binds the views, sets up the list with its scroll and
 * pull-to-refresh listeners, then loads page 1. Every load goes through getRecordList, which
 * registers a callback on a reused LoginModel and sends the current page number. The callback
 * replaces the rows on page 1 and appends them on later pages. The isLoading flag and onLoadFailed
 * keep the page number and the request state in step across success and failure.
 */
package com.sylevo.student.coupon.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylevo.student.R;
import com.sylevo.student.coupon.bean.DisCouponDetailBean;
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

public class DisCouponDetailActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.recycleview_detail)
    RecyclerView recycleviewDetail;
    @BindView(R.id.swf_layout)
    CustomSwipeRefreshLayout swfLayout;
    private Unbinder unbinder;

    /**
     * Course whose records are requested. It is read from the intent extra in initData and sent
     * with every request.
     */
    private String courseId;
    /**
     * Created on the first request and reused after that; each request registers a fresh callback
     * on it.
     */
    private LoginModel loginModel;
    /**
     * Page sent with the next request. It starts at 1, is reset to 1 by pull-to-refresh, is raised
     * by load-more and is lowered again by onLoadFailed.
     */
    private int pageNumber = 1;
    /**
     * Taken from the last successful response; load-more continues only while pageNumber is below
     * it.
     */
    private int totalNum;
    /**
     * Refreshed on every scroll so onScrollStateChanged can tell when the end of the list is near.
     */
    private int lastVisiablePosotion;
    /**
     * True while a record request is in flight, so no second request starts meanwhile.
     */
    private boolean isLoading;
    private DisCouponDetailAdapter disCouponAdapter;
    /**
     * Backing list handed to the adapter, so changes made here appear once the adapter is
     * notified.
     */
    private List<DisCouponDetailBean.DisCouponDetail> disCouponDetailList = new ArrayList<>();
    private WrapContentLinearLayoutManager layoutManager;

    /**
     * @param courseId 课程id
     */
    public static Intent getIntent(Context context, String courseId) {
        // This key must match the one that initData reads back.
        Intent intent = new Intent(context, DisCouponDetailActivity.class);
        intent.putExtra("courseId", courseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discou_detail);
        // Views must be bound before initView uses them, and initView must build the adapter
        // before the first request in initData fills it.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @OnClick({R.id.iv_top_back})
    public void onViewClicked() {
        finish();
    }

    private void initView() {
        tvTopCenterTitle.setText("赠课卡详情");
        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleviewDetail.setLayoutManager(layoutManager);

        disCouponAdapter = new DisCouponDetailAdapter(this, disCouponDetailList, R.layout.item_discoun_detail, true);
        recycleviewDetail.setAdapter(disCouponAdapter);
        recycleviewDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only when the list cannot scroll further up. A
                // downward drag in the middle of the list therefore scrolls instead of refreshing.
                if (!recyclerView.canScrollVertically(-1)) {
                    swfLayout.setEnabled(true);
                } else {
                    swfLayout.setEnabled(false);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires when scrolling stops and the last fully visible item is within two of
                    // the item count, unless a request is still pending. Example: with 10 items,
                    // position 8 passes because 8 + 2 >= 10.
                    if (!isLoading && (lastVisiablePosotion + 2 >= disCouponAdapter.getItemCount())) {
                        // Example: with totalNum 3 and pageNumber 2, page 3 is requested next;
                        // once pageNumber reaches 3, the footer is set to state 2 instead.
                        if (pageNumber < totalNum) {
                            // Raised before the request so that getRecordList sends the new page;
                            // onLoadFailed steps it back if the request fails.
                            pageNumber++;
                            // 1: loading more
                            disCouponAdapter.changeMoreStatus(1);
                            getRecordList();
                        } else {
                            // 2: nothing more to load
                            disCouponAdapter.changeMoreStatus(2);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses only completely visible items, so a partly shown last row does not count as
                // reached.
                lastVisiablePosotion = layoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a pending request only stops the spinner. This keeps two
                // requests from running at once and keeps pageNumber from being reset under a
                // load-more.
                if (isLoading) {
                    setRefresh();
                    return;
                }
                // Restarting at page 1 makes the success path replace the list instead of
                // appending to it.
                pageNumber = 1;
                getRecordList();
            }
        });
    }

    private void initData() {
        // Without the extra, courseId stays null and the request is still sent with it.
        if (getIntent() != null) {
            courseId = getIntent().getStringExtra("courseId");

        }
        getRecordList();
    }

    /**
     * 赠课卡使用情况
     */
    private void getRecordList() {
        if (loginModel == null) {
            loginModel = new LoginModel();
        }
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<DisCouponDetailBean>() {

            @Override
            public void onReLogin() {
                // A re-login is handled like any failed load, and no retry starts here.
                onLoadFailed();
            }

            @Override
            public void onSuccess(DisCouponDetailBean bean) {
                // Cleared first, so the next scroll or refresh can start a request even if this
                // response holds no records.
                isLoading = false;
                if (bean != null) {
                    totalNum = bean.getTotalNum();
                    // Page 1 clears the rows and fills them with the new records, and setting the
                    // adapter again redraws the list. An empty or missing first page only sets the
                    // footer to state 2.
                    if (pageNumber == 1) {
                        if (bean.getFreeCardRecordList() != null && bean.getFreeCardRecordList().size() > 0) {
                            disCouponDetailList.clear();
                            disCouponAdapter.notifyDataSetChanged();
                            disCouponDetailList.addAll(bean.getFreeCardRecordList());
                            recycleviewDetail.setAdapter(disCouponAdapter);
                        } else {
                            disCouponAdapter.changeMoreStatus(2);
                        }
                    } else {
                        if (bean.getFreeCardRecordList() != null) {
                            // Later pages are appended starting at the current size; for example,
                            // 10 rows plus 10 new ones notifies positions 10 to 19.
                            disCouponAdapter.notifyItemRangeInserted(disCouponDetailList.size(), bean.getFreeCardRecordList().size());
                            disCouponDetailList.addAll(bean.getFreeCardRecordList());
                        }

                    }
                }
                // Stops the refresh spinner on every success, including when the bean is null.
                setRefresh();
            }

            @Override
            public void onError(String cmd, String msg) {
                // Both failure paths undo a load-more page step and show a message; the footer
                // keeps whatever state it had before the request.
                onLoadFailed();
                setRefresh();
                showToast(msg);
            }

            @Override
            public void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t) {
                onLoadFailed();
                setRefresh();
                showToast("请检查网络...");
            }
        });
        // Request parameters, with pageNumber sent as a decimal string.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetFreeCardRecord");
        map.put("courseId", courseId);
        map.put("pageNumber", pageNumber + "");

        // Set just before sending, so the scroll and refresh listeners ignore new triggers until a
        // callback clears it.
        isLoading = true;
        loginModel.getFreeCardRecord(map);
    }

    private void onLoadFailed() {
        isLoading = false;
        // Only load-more pages are stepped back. A failed page 1 stays at 1, and a page 3 failure
        // returns to 2 so the next scroll retries page 3.
        if (pageNumber > 1) {
            pageNumber--;
        }
    }

    private void setRefresh() {
        // The null check covers callbacks that arrive after onDestroy has unbound the views.
        if (swfLayout != null) {
            swfLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields and the back-button listener. unbinder is then nulled
        // so that a repeated onDestroy does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Maps each record to one row showing card name, course count, pay time and class type;
     * orderId is not shown.
     */
    private class DisCouponDetailAdapter extends CommonRecyclerAdapter<DisCouponDetailBean.DisCouponDetail> {

        public DisCouponDetailAdapter(Context context, List<DisCouponDetailBean.DisCouponDetail> data, int layoutId, boolean isOpenLoadMore) {
            super(context, data, layoutId, isOpenLoadMore);
        }

        @Override
        public void convert(CommonItemHolder holder, DisCouponDetailBean.DisCouponDetail disCouponDetail, int position) {
            holder.setText(R.id.tv_detail_coursename, disCouponDetail.getCardName());
            holder.setText(R.id.tv_detail_coursenum, disCouponDetail.getCourseCount());
            holder.setText(R.id.tv_detail_coursetime, disCouponDetail.getPayTime());
            holder.setText(R.id.tv_detail_coursetype, disCouponDetail.getClassType());

        }
    }
}
