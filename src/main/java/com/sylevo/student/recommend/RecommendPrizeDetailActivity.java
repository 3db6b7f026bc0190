/*
 * Shows a paged list of recommendation records, with summary counts above it, loaded through
 * FirstCourseFreeModel. onCreate binds the views, sets up the RecyclerView, swipe-refresh and link
 * wiring, then calls initData for page 1. initData registers a result callback and sends a request
 * for currentPage. onSuccess fills the header through showCommmonTop and then replaces or appends
 * list items; failures undo a page bump through rollBackLoadMore. Scrolling near the end raises
 * currentPage and calls initData again, while pull-to-refresh resets it to 1, and the inner
 * adapter draws a record's progress steps from its card detail list.
 */
package com.sylevo.student.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.FlowViewHorizontal;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.RecommendPrizeDetailBean;
import com.sylevo.student.mobileapi.model.FirstCourseFreeModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.WebViewShowActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 推荐有奖明细
 */

public class RecommendPrizeDetailActivity extends BaseActivity {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_course_total_num)
    TextView tvCourseTotalNum;
    @BindView(R.id.tv_course_total_num_25)
    TextView tvCourseTotalNum25;
    @BindView(R.id.tv_course_total_num_50)
    TextView tvCourseTotalNum50;
    @BindView(R.id.tv_commend_regist)
    TextView tvCommendRegist;
    @BindView(R.id.tv_commend_try)
    TextView tvCommendTry;
    @BindView(R.id.tv_commend_pay)
    TextView tvCommendPay;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.rv_commend_list)
    RecyclerView rvCommendList;
    @BindView(R.id.recommend_ll)
    LinearLayout recommendLl;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.swrelayout)
    CustomSwipeRefreshLayout swrelayout;


    /**
     * Created lazily on the first initData call and reused for every later page and refresh.
     */
    private FirstCourseFreeModel firstCourseFreeModel;
    private RecommendPrizeDetailAdapter recommendPrizeDetailAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * The adapter is given this list object, so onSuccess changes it in place and then calls
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private List<RecommendPrizeDetailBean.RecommendPrizeDetailInner> recommendPrizeDetailInners = new ArrayList<>();
    /**
     * pageSize is sent as "pageNum". currentPage is 1-based and goes back to 1 on
     * refresh.
     */
    private int pageSize = 10;
    private int currentPage = 1;
    /**
     * lastVisibleItem is updated on every scroll; totalCount comes from the latest successful
     * response and caps how far paging goes.
     */
    private int lastVisibleItem, totalCount;
    /**
     * Blocks a second page request while one is pending; it is cleared on success, on refresh and
     * by rollBackLoadMore.
     */
    private boolean isLoadingMore;
    /**
     * webUrl and rightTitle are set by showCommmonTop and stay null until the first successful
     * response, but the right-hand link opens them whenever it is tapped.
     */
    private String webUrl;
    private String rightTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_detail);
        // Binding must come before initView, which uses the bound fields straight away.
        ButterKnife.bind(this);
        initView();
        // Requests page 1, because currentPage starts at 1.
        initData();
    }


    private void initView() {
        tvTopCenterTitle.setText("推荐有奖明细");

        initRecyclerView();

    }

    private void initRecyclerView() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter gets recommendPrizeDetailInners itself, not a copy made here.
        recommendPrizeDetailAdapter = new RecommendPrizeDetailAdapter(this, recommendPrizeDetailInners, R.layout.item_recommend_price_detail, true);
        rvCommendList.setLayoutManager(linearLayoutManager);
        rvCommendList.setAdapter(recommendPrizeDetailAdapter);

        rvCommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only when the list cannot scroll further up, so a
                // downward swipe in the middle of the list scrolls it instead of refreshing.
                if (!recyclerView.canScrollVertically(-1)) {
                    swrelayout.setEnabled(true);
                } else {
                    swrelayout.setEnabled(false);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires when the last visible position is within two of the adapter's item
                    // count. For example, with an item count of 20, having position 18 visible
                    // gives 18 + 2 >= 20.
                    if (lastVisibleItem + 2 >= recommendPrizeDetailAdapter.getItemCount()) {
                        // Only asks for more while fewer items are held than totalCount. With 20
                        // of 25 held, page 3 is requested; with 25 of 25, status 2 is shown.
                        if (recommendPrizeDetailInners.size() < totalCount) {
                            if (!isLoadingMore) {
                                isLoadingMore = true;
                                // The page is raised before the request. If the request fails,
                                // rollBackLoadMore lowers it again so the same page is asked for
                                // next time.
                                currentPage++;
                                initData();
                            }
                            // 1: loading more
                            recommendPrizeDetailAdapter.changeMoreStatus(1);
                        } else {
                            // 2: nothing more to load
                            recommendPrizeDetailAdapter.changeMoreStatus(2);
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored here because onScrollStateChanged has no position of its own to compare
                // against the item count.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccess clear the list before adding to it.
                // Clearing isLoadingMore stops a failed refresh from lowering the page in
                // rollBackLoadMore.
                currentPage = 1;
                isLoadingMore = false;
                initData();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WebViewShowActivity.getWebIntent(
                        RecommendPrizeDetailActivity.this, webUrl, rightTitle));
            }
        });
    }

    private void initData() {
        if (firstCourseFreeModel == null) {
            firstCourseFreeModel = new FirstCourseFreeModel();
        }
        // A callback is registered again on every call. It reads currentPage when the result
        // arrives, not when the request was sent.
        firstCourseFreeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class, new FirstCourseFreeModel.OnCommonCallback<RecommendPrizeDetailBean>() {
            @Override
            public void onSuccess(RecommendPrizeDetailBean recommendPrizeDetailBean) {

                // The bound views are set to null on unbind, so a response that arrives after that
                // must not touch them.
                if (swrelayout != null) {
                    swrelayout.setRefreshing(false);
                }
                // Refreshed on every success, so later scroll checks compare against the latest
                // server total.
                totalCount = recommendPrizeDetailBean.getTotalCount();
                isLoadingMore = false;
                showCommmonTop(recommendPrizeDetailBean);
                // Page 1, from the first load or a refresh, replaces the list; any later page
                // appends to it.
                if (currentPage == 1) {
                    recommendPrizeDetailInners.clear();
                }
                // A missing or empty list hides the RecyclerView and shows recommendLl, which
                // opens RecommendPrizeNewActivity when tapped.
                if (recommendPrizeDetailBean.getList() != null && recommendPrizeDetailBean.getList().size() > 0) {
                    if (rvCommendList != null) {
                        rvCommendList.setVisibility(View.VISIBLE);
                    }
                    if (recommendLl != null) {
                        recommendLl.setVisibility(View.GONE);
                    }
                    recommendPrizeDetailInners.addAll(recommendPrizeDetailBean.getList());
                    recommendPrizeDetailAdapter.notifyDataSetChanged();
                } else {
                    if (rvCommendList != null) {
                        rvCommendList.setVisibility(View.GONE);
                    }
                    if (recommendLl != null) {
                        recommendLl.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNetFailure(Call<JsonObject> call, Throwable e) {
                if (swrelayout != null) {
                    swrelayout.setRefreshing(false);
                }
                // Undoes the page bump of a failed load-more, so the next scroll asks for the same
                // page.
                rollBackLoadMore();
                showToast("网络异常...");
            }

            @Override
            public void onError(String errorCode, String message) {
                if (swrelayout != null) {
                    swrelayout.setRefreshing(false);
                }
                rollBackLoadMore();
                showToast(message);
            }

            @Override
            public void onReLogin() {
                // Restores the paging state only; no toast is shown here.
                rollBackLoadMore();
            }
        });
        HashMap<String, String> child = new HashMap<>();
        // Both values go out as strings; for the second page the request carries pageNum=10 and
        // currentPage=2.
        child.put("pageNum", "" + pageSize);
        child.put("currentPage", "" + currentPage);
        child.put("function", "plGetStudentRecommendRecord");
        // The reply comes back through the callback registered above.
        firstCourseFreeModel.getRecommenderDetail(child);
    }

    /**
     * Does nothing unless a load-more is pending, so a failed first load or refresh leaves
     * currentPage at 1. For example, if page 3 fails, currentPage goes from 3 back to 2.
     */
    private void rollBackLoadMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            currentPage--;
        }
    }

    /**
     * Makes no changes when the bean is null. Otherwise the three class counts get the 节 suffix,
     * the three user counts are shown as bare numbers, and the link title and URL are stored for
     * the right-hand text.
     */
    private void showCommmonTop(RecommendPrizeDetailBean recommendPrizeDetailBeen) {

        if (recommendPrizeDetailBeen != null) {
            tvCourseTotalNum.setText(recommendPrizeDetailBeen.getAllClassCount() + "节");
            tvCourseTotalNum25.setText(recommendPrizeDetailBeen.getClassCount25() + "节");
            tvCourseTotalNum50.setText(recommendPrizeDetailBeen.getClassCount50() + "节");
            tvCommendRegist.setText("" + recommendPrizeDetailBeen.getRegisterCount());
            tvCommendTry.setText("" + recommendPrizeDetailBeen.getFreeClassUserCount());
            tvCommendPay.setText("" + recommendPrizeDetailBeen.getVipCardUserCount());
            tvRightText.setText(recommendPrizeDetailBeen.getStudentRecommendUrl().getTitle());
            webUrl = recommendPrizeDetailBeen.getStudentRecommendUrl().getUrl();
            rightTitle = recommendPrizeDetailBeen.getStudentRecommendUrl().getTitle();


        }
    }

    /**
     * The back icon closes the activity; tapping the empty-state layout opens
     * RecommendPrizeNewActivity.
     */
    @OnClick({R.id.iv_top_back, R.id.recommend_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.recommend_ll:
                startActivity(new Intent(this, RecommendPrizeNewActivity.class));
                break;
        }
    }


    /**
     * Each row's progress line and labels depend on how many entries the record's card detail list
     * holds and on the cards type of the second entry.
     */
    private class RecommendPrizeDetailAdapter extends CommonRecyclerAdapter<RecommendPrizeDetailBean.RecommendPrizeDetailInner> {

        public RecommendPrizeDetailAdapter(Context context, List<RecommendPrizeDetailBean.RecommendPrizeDetailInner> datas, int itemLayoutId, boolean flag) {
            super(context, datas, itemLayoutId, flag);
        }

        @Override
        public void convert(CommonItemHolder holder, RecommendPrizeDetailBean.RecommendPrizeDetailInner bean, int position) {

            holder.setText(R.id.tv_recm_detail_username, "被推荐人: " + (bean.getCardDetail().get(0)).getUserName());
            holder.setText(R.id.tv_commend_regist_time, (bean.getCardDetail().get(0)).getCreateTime());
            FlowViewHorizontal flowViewHorizontal = holder.getView(R.id.recommend_indica);
            // With one entry the line shows step 1 of 3, and the later steps are greyed (#B5B5B5)
            // with their times hidden. Rows are recycled, so what is set here overrides what an
            // earlier record left.
            if (bean.getCardDetail().size() == 1) {
                flowViewHorizontal.setProgressLine(1, 3);
                holder.setText(R.id.tv_commend_try, "已体验");
                holder.setText(R.id.tv_commend_pay, "已付费");
                holder.setVisibility(R.id.ll_commend_try, View.VISIBLE);
                holder.setVisibility(R.id.ll_commend_pay, View.VISIBLE);
                holder.setVisibility(R.id.tv_commend_try_time, View.INVISIBLE);
                holder.setTextColor(R.id.tv_commend_try, Color.parseColor("#B5B5B5"));
                holder.setVisibility(R.id.tv_commend_pay_time, View.INVISIBLE);
                holder.setTextColor(R.id.tv_commend_pay, Color.parseColor("#B5B5B5"));

            } else if (bean.getCardDetail().size() == 2) {
                // With two entries and cards type "3" on the second, the line shows 2 of 2. The
                // try step is hidden, and the pay step and its time come from entry 1 in #ff563a.
                if (TextUtils.equals((bean.getCardDetail().get(1)).getCardsType(), "3")) {
                    flowViewHorizontal.setProgressLine(2, 2);
                    holder.setText(R.id.tv_commend_pay, "已付费");
                    holder.setVisibility(R.id.ll_commend_try, View.GONE);
                    holder.setVisibility(R.id.ll_commend_pay, View.VISIBLE);

                    holder.setVisibility(R.id.tv_commend_pay, View.VISIBLE);

                    holder.setTextColor(R.id.tv_commend_pay, Color.parseColor("#ff563a"));
                    holder.setVisibility(R.id.tv_commend_pay_time, View.VISIBLE);
                    holder.setText(R.id.tv_commend_pay_time, bean.getCardDetail().get(1).getCreateTime());
                    holder.setTextColor(R.id.tv_commend_pay_time, Color.parseColor("#ff563a"));

                } else {
                    // With two entries of any other type, the line shows 2 of 3. The try step is
                    // highlighted with entry 1's time, and the pay step stays grey with its time
                    // hidden.
                    flowViewHorizontal.setProgressLine(2, 3);
                    holder.setText(R.id.tv_commend_try, "已体验");
                    holder.setText(R.id.tv_commend_pay, "已付费");
                    holder.setVisibility(R.id.ll_commend_try, View.VISIBLE);
                    holder.setVisibility(R.id.ll_commend_pay, View.VISIBLE);

                    holder.setTextColor(R.id.tv_commend_try, Color.parseColor("#ff563a"));
                    holder.setVisibility(R.id.tv_commend_try_time, View.VISIBLE);
                    holder.setTextColor(R.id.tv_commend_try_time, Color.parseColor("#ff563a"));
                    holder.setText(R.id.tv_commend_try_time, (bean.getCardDetail().get(1)).getCreateTime());
                    holder.setVisibility(R.id.ll_commend_pay, View.VISIBLE);
                    holder.setVisibility(R.id.tv_commend_pay_time, View.INVISIBLE);
                    holder.setTextColor(R.id.tv_commend_pay, Color.parseColor("#B5B5B5"));
                }
            } else if (bean.getCardDetail().size() >= 3) {
                // With three or more entries, all steps are complete and both times are shown from
                // entries 1 and 2. Entries after index 2 are not read.
                flowViewHorizontal.setProgressLine(3, 3);
                holder.setVisibility(R.id.ll_commend_try, View.VISIBLE);
                holder.setVisibility(R.id.ll_commend_pay, View.VISIBLE);
                holder.setVisibility(R.id.tv_commend_try, View.VISIBLE);
                holder.setVisibility(R.id.tv_commend_try_time, View.VISIBLE);
                holder.setVisibility(R.id.tv_commend_pay, View.VISIBLE);
                holder.setVisibility(R.id.tv_commend_pay_time, View.VISIBLE);
                // When entry 1 has cards type "3", the first step is labelled 已付费 and the second
                // 已体验; otherwise the order is 已体验 then 已付费. In both cases the times come from
                // entries 1 and 2 in that order.
                if (TextUtils.equals((bean.getCardDetail().get(1)).getCardsType(), "3")) {
                    holder.setTextColor(R.id.tv_commend_try, Color.parseColor("#ff563a"));
                    holder.setText(R.id.tv_commend_try, "已付费");
                    holder.setTextColor(R.id.tv_commend_try_time, Color.parseColor("#ff563a"));
                    holder.setText(R.id.tv_commend_try_time, (bean.getCardDetail().get(1)).getCreateTime());

                    holder.setTextColor(R.id.tv_commend_pay, Color.parseColor("#ff563a"));
                    holder.setText(R.id.tv_commend_pay, "已体验");
                    holder.setTextColor(R.id.tv_commend_pay_time, Color.parseColor("#ff563a"));
                    holder.setText(R.id.tv_commend_pay_time, (bean.getCardDetail().get(2)).getCreateTime());

                } else {
                    holder.setTextColor(R.id.tv_commend_try, Color.parseColor("#ff563a"));
                    holder.setText(R.id.tv_commend_try, "已体验");
                    holder.setTextColor(R.id.tv_commend_try_time, Color.parseColor("#ff563a"));
                    holder.setText(R.id.tv_commend_try_time, (bean.getCardDetail().get(1)).getCreateTime());

                    holder.setTextColor(R.id.tv_commend_pay, Color.parseColor("#ff563a"));
                    holder.setText(R.id.tv_commend_pay, "已付费");
                    holder.setTextColor(R.id.tv_commend_pay_time, Color.parseColor("#ff563a"));
                    holder.setText(R.id.tv_commend_pay_time, (bean.getCardDetail().get(2)).getCreateTime());
                }

            }
        }
    }

}
