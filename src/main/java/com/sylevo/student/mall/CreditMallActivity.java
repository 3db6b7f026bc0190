/*
 * Shows the credit mall screen: a paged, sortable list of point commodities in a RecyclerView and
 * a text banner that rotates through exchange records every five seconds. onCreate sends the
 * banner and first-page requests through one CreditWeeklyMallModel, then builds the list, the
 * header views and the click listeners. Paging state (currentPage, totalCount, isLoadingMore) is
 * shared by the scroll listener, pull-to-refresh, the sort tabs and the goods callbacks; a page-1
 * result replaces the list and later pages append. Banner rotation is a self-reposting Runnable,
 * and a re-login response re-sends the goods request after login succeeds.
 */
package com.sylevo.student.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.adapter.CreditMallListAdapter;
import com.sylevo.student.customview.AutoVerticalScrollTextView;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mall.detail.CreditMallDetailActivity;
import com.sylevo.student.mobileapi.beans.PointCommodityListBean;
import com.sylevo.student.mobileapi.beans.WeeklyChartBannerBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CreditWeeklyMallModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.ExchangeRecordActivity;
import com.sylevo.student.ui.activity.GoodsDetailsActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CreditMallActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.tv_auto_roll)
    AutoVerticalScrollTextView tvAutoRoll;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.tv_sort_1)
    TextView tvSort1;
    @BindView(R.id.tv_sort_2)
    TextView tvSort2;
    @BindView(R.id.tv_sort_3)
    TextView tvSort3;
    @BindView(R.id.tv_sort_4)
    TextView tvSort4;
    @BindView(R.id.iv_credit_sort_style)
    ImageView ivCreditSortStyle;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.rv_mall_list)
    RecyclerView rvMallList;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.swrelayout)
    CustomSwipeRefreshLayout swrelayout;
    /**
     * 1-based page number sent as the currentPage request parameter; reset to 1 by refresh and by
     * any sort change.
     */
    private int currentPage = 1;
    private String sortType = "zonghe";//zonghe:综合，duihuanshu:兑换数，xinpin:新品,xuefen+/xuefen-:按学分排序
    private WrapContentLinearLayoutManager linearLayoutManager;
    private List<PointCommodityListBean.CommodityListBean> commodityListBeen = new ArrayList<>();
    private CreditMallListAdapter mAdapter;
    private CreditWeeklyMallModel creditWeeklyMallModel;
    private List<TextView> sortView = new ArrayList<>();
    private List<WeeklyChartBannerBean.ListBean> bannerList = new ArrayList<>();
    /**
     * Index of the banner entry chosen by the last rotation step.
     */
    private int number = 0;
    private boolean isRefresh = false;
    /**
     * Set while a next-page request is in flight so idle scroll events do not request the same
     * page twice.
     */
    private boolean isLoadingMore = false;
    /**
     * Remaining-credit text passed in through the "scole" extra and shown in the header.
     */
    private String scole;
    /**
     * Updated on every scroll and read when scrolling stops to decide whether the end of the list
     * is near.
     */
    private int lastVisibleItem;
    /**
     * Toggle state of the credit sort tab: 0 means the next click sorts by "xuefen+", 1 means it
     * sorts by "xuefen-".
     */
    private int creditSortType = 0;
    private int flag = -1;//重新登陆时的重新执行接口
    /**
     * Total page count from the last non-empty goods response, the upper bound for currentPage.
     */
    private int totalCount;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_scole_fen)
    TextView tvScoleFen;
    @BindView(R.id.tv_scole_detail)
    TextView tvScoleDetail;
    @BindView(R.id.tv_scole_charge)
    TextView tvScoleCharge;

    /**
     * Commodity of the banner text currently shown, opened when the banner is tapped.
     */
    private String commodityId;
    /**
     * Created with the looper of the thread that constructs the activity, so the rotation Runnable
     * runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Builds the launch intent; the "scole" extra is read back in initData.
     */
    public static Intent getIntentStance(Context context, String scole) {
        Intent intent = new Intent(context, CreditMallActivity.class);
        intent.putExtra("scole", scole);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_credit_mall_layout);
        ButterKnife.bind(this);
        creditWeeklyMallModel = new CreditWeeklyMallModel();
        getExchangeBinner();
        getGoodsList();
        // initData must run before initView, because initView shows scole, which initData reads
        // from the intent; in the other order the header would read "null".
        initData();
        initView();
        setListener();
    }

    private void initView() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditMallActivity.this.finish();
            }
        });
        tvTopCenterTitle.setText("学分商城");
        tvRightText.setVisibility(View.GONE);
        tvScoleFen.setText("剩余学分：" + scole);
        swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        // The spinner scales while appearing and moves from -20 to 100 pixels.
        swrelayout.setProgressViewOffset(true, -20, 100);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0),
                // so pulling down with a collapsed header scrolls the content instead of
                // refreshing.
                if (verticalOffset >= 0) {
                    swrelayout.setEnabled(true);
                } else {
                    swrelayout.setEnabled(false);
                }
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            scole = getIntent().getStringExtra("scole");
        }
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMallList.setLayoutManager(linearLayoutManager);
        mAdapter = new CreditMallListAdapter(this, commodityListBeen, R.layout.item_credit_mall_adapter_layout, true);
        rvMallList.setAdapter(mAdapter);
        rvMallList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops within two items of the adapter's end and no
                // page is already loading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mAdapter.getItemCount() && !isLoadingMore) {
                    // Example: totalCount 3 and currentPage 2 requests page 3 with the loading
                    // footer (status 1); at currentPage 3 the footer switches to status 2 and
                    // nothing is requested.
                    if (currentPage < totalCount) {
                        isLoadingMore = true;
                        currentPage++;
                        getGoodsList();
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

        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                currentPage = 1;
                // Stops the banner rotation before the banner is fetched again; its success
                // callback restarts it, so only one chain of posts stays alive.
                handler.removeCallbacks(runnable);
                getGoodsList();
                getExchangeBinner();
            }
        });
    }

    private void setListener() {
        // Matches the default sortType "zonghe" set in the field.
        tvSort1.setSelected(true);
        tvScoleDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreditMallActivity.this, CreditMallDetailActivity.class));
            }
        });
        tvScoleCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreditMallActivity.this, ExchangeRecordActivity.class));
            }
        });
        sortView.add(tvSort1);
        sortView.add(tvSort2);
        sortView.add(tvSort3);
        sortView.add(tvSort4);
        int size = sortView.size();
        for (int i = 0; i < size; i++) {
            TextView textView = sortView.get(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one tab is selected at a time: all are cleared before the clicked one
                    // is marked.
                    for (TextView textView : sortView) {
                        textView.setSelected(false);
                    }
                    textView.setSelected(true);
                    switch (textView.getId()) {
                        case R.id.tv_sort_1:
                            sortType = "zonghe";
                            ivCreditSortStyle.setBackgroundResource(R.drawable.ic_credit_sort_normal);
                            // Choosing any other tab resets the credit toggle, so the next
                            // credit-tab click starts again with "xuefen+".
                            creditSortType = 0;
                            break;
                        case R.id.tv_sort_2:
                            sortType = "duihuanshu";
                            ivCreditSortStyle.setBackgroundResource(R.drawable.ic_credit_sort_normal);
                            creditSortType = 0;
                            break;
                        case R.id.tv_sort_3:
                            sortType = "xinpin";
                            ivCreditSortStyle.setBackgroundResource(R.drawable.ic_credit_sort_normal);
                            creditSortType = 0;
                            break;
                        case R.id.tv_sort_4:
                            //按学分排序,每次点击在xuefen+与xuefen-之间切换
                            if (creditSortType == 0) {
                                ivCreditSortStyle.setBackgroundResource(R.drawable.ic_credit_sort_bottomtop);
                                creditSortType = 1;
                                sortType = "xuefen+";
                            } else {
                                ivCreditSortStyle.setBackgroundResource(R.drawable.ic_credit_sort_topbottom);
                                creditSortType = 0;
                                sortType = "xuefen-";
                            }
                            break;
                    }
                    // Back to page 1 so the success callback replaces the list instead of
                    // appending the newly sorted items.
                    currentPage = 1;
                    getGoodsList();
                }
            });
        }
        tvAutoRoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods detail only when StringUtil.checkNull does not flag commodityId,
                // i.e. after a banner with a commodity has been shown.
                if (!StringUtil.checkNull(commodityId)) {
                    startActivity(GoodsDetailsActivity.getInstance(CreditMallActivity.this, commodityId));
                }
            }
        });
    }

    /**
     * One rotation step: advances the scrolling text, picks an entry by StringUtil.getRandomNum on
     * the list size and shows it, then schedules itself again in 5000 ms until it is removed from
     * the handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvAutoRoll.next();
            number = StringUtil.getRandomNum(bannerList.size());
            // An entry whose text is flagged by checkNull is skipped, leaving the previous text
            // and commodityId in place.
            if (!StringUtil.checkNull(bannerList.get(number).getBannerText())) {
                tvAutoRoll.setText(bannerList.get(number).getBannerText());
                commodityId = bannerList.get(number).getPointsCommodityId();
            }
            handler.postDelayed(this, 5000);
        }
    };

    private void getExchangeBinner() {
        creditWeeklyMallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<WeeklyChartBannerBean>() {
            @Override
            public void onSuccess(WeeklyChartBannerBean returnBean) {
                bannerList.clear();
                // Removing pending posts before restarting keeps repeated fetches from running
                // several rotation chains at once.
                handler.removeCallbacks(runnable);
                bannerList.addAll(returnBean.getList());
                if (bannerList.isEmpty()) {
                    // An empty banner list leaves rotation stopped and the previous text on
                    // screen.
                    return;
                }
                tvAutoRoll.setText(bannerList.get(0).getBannerText());
                commodityId = bannerList.get(0).getPointsCommodityId();
                // The first entry is shown at once and the first random step follows five seconds
                // later.
                handler.postDelayed(runnable, 5000);
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                LG.d(CreditMallFragment.class, "http==========banner的异常t=", e.toString());
            }

            @Override
            public void onError(String code, String msg) {
                showToast(msg);
                // Clears the refresh marker set by onRefresh.
                isRefresh = false;
            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetCarouseExchangeRecordList");
        creditWeeklyMallModel.getBannerList2(map);
    }

    private void getGoodsList() {
        creditWeeklyMallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<PointCommodityListBean>() {
            @Override
            public void onSuccess(PointCommodityListBean returnBean) {
                // Each outcome of the goods request stops the refresh spinner and clears
                // isLoadingMore so the next page can be requested.
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                // A null or empty response leaves the shown items and totalCount unchanged.
                if (returnBean == null || returnBean.getCommodityList() == null || returnBean.getCommodityList().size() <= 0) {
                    return;
                }
                totalCount = returnBean.getTotalPage();
                // Page 1 comes from first load, refresh or a sort change and replaces the list;
                // any higher page is appended.
                if (currentPage == 1) {
                    commodityListBeen.clear();
                }
                commodityListBeen.addAll(returnBean.getCommodityList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                // Undoes the increment made by the scroll listener so the same page is retried on
                // the next scroll; example: a failed page 3 request puts currentPage back to 2.
                // The guard keeps it at 1 or above.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onError(String code, String msg) {
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onReLogin() {
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                // Marks that the goods request must be sent again once the automatic login reports
                // success.
                flag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // The request parameters are the page number as a string, the current sortType and the
        // server function name.
        map.put("currentPage", currentPage + "");
        map.put("sort", sortType);
        map.put("function", "plPointsCommodity");
        creditWeeklyMallModel.getCreditMall(map);
    }

    @Override
    public void onReLoginSuccess() {
        // Re-sends the goods request only after a re-login that the goods callback started.
        if (flag == 1) {
            getGoodsList();
        }
    }

    @Override
    public void onReLoginFailed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting banner Runnable so it no longer runs against this activity's
        // views after it is destroyed.
        handler.removeCallbacks(runnable);
    }
}
