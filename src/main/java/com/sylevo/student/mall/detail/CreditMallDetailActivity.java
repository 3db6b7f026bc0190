/*
 * Shows a paged list of student points records, with the remaining and total points above it.
 * Pull-to-refresh resets to page 1, and stopping the scroll near the bottom requests the next page
 * until the list holds totalCount records. Both requests go through one model instance, and each
 * registers its callback with the model just before it is sent. Each row expands on tap; the first
 * expansion fetches that record's detail and stores it on the item, which the adapter reads on
 * later binds. currentPage, totalCount and isRefresh are shared between the scroll listener and
 * the callbacks.
 */
package com.sylevo.student.mall.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mall.bean.CreditMallDetailBean;
import com.sylevo.student.mall.bean.PointDetailBean;
import com.sylevo.student.mobileapi.model.CreditWeeklyMallModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CreditMallDetailActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_least_fen)
    TextView tvLeastFen;
    @BindView(R.id.tv_total_fen)
    TextView tvTotalFen;
    @BindView(R.id.rv_mall_list)
    RecyclerView rvMallList;
    @BindView(R.id.empty)
    ImageView empty;
    @BindView(R.id.swrelayout)
    CustomSwipeRefreshLayout swrelayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    private Unbinder unbinder;
    private List<CreditMallDetailBean.CreditMallDetail> creditMallDetails = new ArrayList<>();
    private CreditWeeklyMallModel creditWeeklyMallModel;
    /**
     * Sent under the request key pageNumber as the number of records per page.
     */
    private int pageSize = 10;
    /**
     * 1-based page to request; it is raised before a load and lowered again if that load fails.
     */
    private int currentPage = 1;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private CreditMallDetailAdapter detailAdapter;
    private int lastVisibleItem;
    /**
     * Set only from a page 1 response; paging stops once the list holds this many records.
     */
    private int totalCount;
    /**
     * True while a list request is pending; the list swallows touches during that time.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditmall_detail);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvTopCenterTitle.setText("积分明细");
        tvRightText.setVisibility(View.GONE);
        swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrelayout.setProgressViewOffset(true, -20, 100);//微调正在加载转块位置
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Refresh is enabled only while the app bar is fully expanded (offset 0), so a pull
            // only refreshes from the top.
            if (verticalOffset >= 0) {
                swrelayout.setEnabled(true);
            } else {
                swrelayout.setEnabled(false);
            }
        });
        swrelayout.setOnRefreshListener(() -> {
            // Page 1 makes onSuccess update the header and replace the list instead of appending.
            currentPage = 1;
            initData();
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detailAdapter = new CreditMallDetailAdapter(this, creditMallDetails, R.layout.item_creditmall_detail_layout, true);
        rvMallList.setLayoutManager(linearLayoutManager);
        rvMallList.setAdapter(detailAdapter);
        rvMallList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滚动且接近底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= detailAdapter.getItemCount()) {
                    // With 10 records, if getItemCount returns 11 then lastVisibleItem 9 meets the
                    // near-bottom test (9 + 2 >= 11), and the next page loads while fewer than
                    // totalCount records are held.
                    if (creditMallDetails.size() < totalCount) {
                        currentPage++;
                        initData();
                        // Status 1 is passed when another page is requested, and 2 once all
                        // records are loaded.
                        detailAdapter.changeMoreStatus(1);
                    } else {
                        detailAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date on every scroll so the idle check above can use it.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition() ;
            }
        });
        rvMallList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch so the list cannot be scrolled while a request
                // is pending.
                if (isRefresh) {
                    return true;//加载中时拦截touch事件
                }
                return false;//false其他组件可以继续消耗点击事件
            }
        });
    }

    private void initData() {
        // Cleared in every callback, so touches come back after success, failure or a re-login.
        isRefresh = true;
        if (creditWeeklyMallModel == null) {
            creditWeeklyMallModel = new CreditWeeklyMallModel();
        }
        // Registered before each request, so paging and refresh both land here.
        creditWeeklyMallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<CreditMallDetailBean>() {
            @Override
            public void onSuccess(CreditMallDetailBean data) {
                if (swrelayout != null)
                    swrelayout.setRefreshing(false);
                // Only page 1 changes the header and totalCount and clears the list; later pages
                // append to it.
                if (currentPage == 1) {
                    if (tvLeastFen != null)
                        tvLeastFen.setText("剩余学分: " + data.getPointsBalance());
                    if (tvTotalFen != null)
                        tvTotalFen.setText("累积学分: " + data.getTotalPoints());
                    // totalCount is not read again for later pages, so records added on the server
                    // in the meantime do not extend paging.
                    totalCount = data.getTotalCount();
                    creditMallDetails.clear();
                }
                // A missing or empty page of records hides the list and shows the empty image.
                if (data.getStudentPointsList() != null && data.getStudentPointsList().size() > 0) {
                    creditMallDetails.addAll(data.getStudentPointsList());
                    detailAdapter.notifyDataSetChanged();
                    if (rvMallList != null)
                        rvMallList.setVisibility(View.VISIBLE);
                    if (empty != null)
                        empty.setVisibility(View.GONE);
                } else {
                    // Bound views can be null here once onDestroy has unbound them, hence the
                    // checks.
                    if (rvMallList != null)
                        rvMallList.setVisibility(View.GONE);
                    if (empty != null)
                        empty.setVisibility(View.VISIBLE);
                }
                isRefresh = false;
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                isRefresh = false;
                // Rolling the page back makes the next near-bottom scroll request the same page
                // again; page 1 is never decremented.
                if (currentPage > 1)
                    currentPage--;
                if (swrelayout != null)
                    swrelayout.setRefreshing(false);
            }

            @Override
            public void onError(String errorCode, String msg) {
                isRefresh = false;
                if (currentPage > 1)
                    currentPage--;
                if (swrelayout != null)
                    swrelayout.setRefreshing(false);
            }

            @Override
            public void onReLogin() {
                isRefresh = false;
                if (swrelayout != null)
                    swrelayout.setRefreshing(false);
                // The page number is left unchanged here, unlike the failure paths.
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", pageSize + "");
        map.put("currentPage", currentPage + "");
        map.put("function", "plGetStudentPointsRecord");
        creditWeeklyMallModel.getStudentPointsRecord(map);
    }

    /**
     * Fetches one record's detail and stores it on the item, then rebinds the list, so the row
     * that now shows the item displays it, and later binds and re-expands reuse it.
     */
    private void getStudentPointsContent(String id, CreditMallDetailBean.CreditMallDetail creditMallDetail) {
        CreditWeeklyMallModel.OnCommonCallBack callBack = new CreditWeeklyMallModel.OnCommonCallBack<PointDetailBean>() {
            @Override
            public void onSuccess(PointDetailBean data) {
                // A non-empty createContentTime is what convert and the click handler test to skip
                // refetching.
                creditMallDetail.setCreateContentTime(data.getCreateTime());
                creditMallDetail.setNameStr(data.getNameStr());
                detailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                // Only the refresh indicator stops; the item keeps no detail, so collapsing and
                // expanding it again fetches again.
                if (swrelayout != null)
                    swrelayout.setRefreshing(false);
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (swrelayout != null)
                    swrelayout.setRefreshing(false);
            }

            @Override
            public void onReLogin() {
                if (swrelayout != null)
                    swrelayout.setRefreshing(false);
                CaiboSetting.autoLogin();
            }
        };
        // The detail callback is registered with the same model and under the same key as the list
        // callback.
        creditWeeklyMallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, callBack);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("function", "plGetStudentPointsDetail");
        creditWeeklyMallModel.getStudentPointsDetail(map);
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, the bound view fields are null, which is why the callbacks check them.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Expanded state lives on each item through isClick, so a recycled row redraws the state of
     * whatever item it now shows.
     */
    private class CreditMallDetailAdapter extends CommonRecyclerAdapter<CreditMallDetailBean.CreditMallDetail> {

        public CreditMallDetailAdapter(Context context, List<CreditMallDetailBean.CreditMallDetail> data, int layoutId, boolean hasFooter) {
            super(context, data, layoutId, hasFooter);
        }

        @Override
        public void convert(final CommonItemHolder holder, final CreditMallDetailBean.CreditMallDetail item, int position) {
            holder.setText(R.id.credit_mall_detail_time, item.getCreateTime());
            holder.setText(R.id.credit_mall_detail_type, item.getTypeStr());
            holder.setText(R.id.credit_mall_detail_scole, item.getPointsStr());

            // Expanded rows show the detail block and a gray arrow; collapsed rows hide it and
            // show an orange arrow.
            if (item.isClick()) {
                holder.setVisibility(R.id.credit_mall_detail_content_ll, View.VISIBLE);
                ImageView sort = holder.getView(R.id.credit_mall_detail_sort);
                sort.setImageResource(R.drawable.ic_credit_mall_detail_sort_gray);
                holder.setText(R.id.credit_mall_detail_time1, item.getCreateContentTime());
                holder.setText(R.id.credit_mall_detail_type1, item.getNameStr());
                holder.setText(R.id.credit_mall_detail_scole1, item.getPointsStr());
            } else {
                ImageView sort = holder.getView(R.id.credit_mall_detail_sort);
                sort.setImageResource(R.drawable.ic_credit_mall_detail_sort_org);
                holder.setVisibility(R.id.credit_mall_detail_content_ll, View.GONE);
            }
            // The tap toggles the item's expanded state and updates this row at once, without
            // rebinding the list.
            holder.setOnClickListener(R.id.credit_mall_detail_ll, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    if (!item.isClick()) {
                        item.setClick(true);
                        ImageView sort = holder.getView(R.id.credit_mall_detail_sort);
                        sort.setImageResource(R.drawable.ic_credit_mall_detail_sort_gray);
                        holder.setVisibility(R.id.credit_mall_detail_content_ll, View.VISIBLE);
                        // An empty detail time means the detail was never loaded, so it is
                        // fetched, and the fetch's rebind fills the fields in; otherwise the
                        // cached values are shown.
                        if (TextUtils.isEmpty(item.getCreateContentTime())) {
                            getStudentPointsContent(item.getId(), item);
                        } else {
                            holder.setText(R.id.credit_mall_detail_time1, item.getCreateContentTime());
                            holder.setText(R.id.credit_mall_detail_type1, item.getNameStr());
                            holder.setText(R.id.credit_mall_detail_scole1, item.getPointsStr());
                        }
                    } else {
                        ImageView sort = holder.getView(R.id.credit_mall_detail_sort);
                        sort.setImageResource(R.drawable.ic_credit_mall_detail_sort_org);
                        holder.setVisibility(R.id.credit_mall_detail_content_ll, View.GONE);
                        item.setClick(false);
                    }
                }
            });
        }
    }
}
