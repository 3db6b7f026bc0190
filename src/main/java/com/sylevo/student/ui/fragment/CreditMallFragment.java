/*
 * Shows a points-mall page: a rolling line of exchange records sits above a sortable, paged
 * commodity list with pull-to-refresh. onViewCreated creates a CreditWeeklyMallModel and requests
 * the banner records and page one of the list, then wires up the adapter, scroll paging, refresh
 * and sort tabs. Each request registers callbacks on the model before sending a HashMap of
 * parameters. Those callbacks update commodityListBeen, bannerList, currentPage and the
 * isLoadingMore guard that the scroll listener reads. A Handler reposts a Runnable every 5000 ms
 * to swap the banner text while the page is visible; it is cancelled on hide, on refresh and on
 * destroy.
 */
package com.sylevo.student.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.adapter.CreditMallListAdapter;
import com.sylevo.student.customview.AutoVerticalScrollTextView;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.mobileapi.beans.PointCommodityListBean;
import com.sylevo.student.mobileapi.beans.WeeklyChartBannerBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CreditWeeklyMallModel;
import com.sylevo.student.ui.activity.GoodsDetailsActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Describe: 积分商城首页
 */

public class CreditMallFragment extends BaseFragment implements OnReLoginCallback {
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.rv_mall_list)
    RecyclerView rvMallList;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.tv_auto_roll)
    AutoVerticalScrollTextView tvAutoRoll;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    private CreditMallListAdapter mAdapter;
    /**
     * Index of the last visible row; it is refreshed on every scroll and compared with the item
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * 1-based page number sent as "currentPage"; the scroll listener raises it before a load-more
     * request, and the failure callbacks lower it again.
     */
    private int currentPage = 1;
    private CreditWeeklyMallModel creditWeeklyMallModel;
    /**
     * Sort key sent with each list request; the default matches tvSort1, which setListener selects
     * at start.
     */
    private String sortType = "zonghe";
    private List<PointCommodityListBean.CommodityListBean> commodityListBeen = new ArrayList<>();
    /**
     * Holds the server's total page count from getTotalPage, not an item count; paging stops once
     * currentPage reaches it.
     */
    private int totalCount;
    @BindView(R.id.tv_sort_1)
    TextView tvSort1;
    @BindView(R.id.tv_sort_2)
    TextView tvSort2;
    @BindView(R.id.tv_sort_3)
    TextView tvSort3;
    @BindView(R.id.tv_sort_4)
    TextView tvSort4;
    /**
     * Filled by setListener so that a click can clear the selection on all four sort tabs.
     */
    private List<TextView> sortView = new ArrayList<>();
    @BindView(R.id.swrelayout)
    CustomSwipeRefreshLayout swrelayout;
    private List<WeeklyChartBannerBean.ListBean> bannerList = new ArrayList<>();
    private int number = 0;//当前滚动展示的兑换记录下标
    private boolean isRefresh = false;
    /**
     * Stops a second page request from starting while one is in flight; every list callback clears
     * it.
     */
    private boolean isLoadingMore = false;
    /**
     * Direction state for tv_sort_4 only: at 0 the next tap sends "xuefen+", at 1 it sends
     * "xuefen-"; the other tabs reset it to 0.
     */
    private int creditSortType = 0;
    private String commodityId;//兑换记录滚动的商品id
    @BindView(R.id.iv_credit_sort_style)
    ImageView ivCreditSortStyle;
    /**
     * Never reset to -1 once set, so any later relogin success also reloads the list.
     */
    private int flag = -1;//重新登录成功后是否刷新列表，1刷新列表数据

    /**
     * Creates the fragment with an empty arguments Bundle; this class reads no arguments.
     */
    public static CreditMallFragment newInstance() {
        Bundle args = new Bundle();
        CreditMallFragment fragment = new CreditMallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_mall_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
//            开启
            if (bannerList != null && bannerList.size() > 0) {
                handler.postDelayed(runnable, 5000);
            }
        } else {
//            关闭
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        creditWeeklyMallModel = new CreditWeeklyMallModel();
        getExchangeBinner();//获取兑换轮播数据
        getGoodsList();//获取商品列表数据
        initData();
        initView();
        setListener();
    }

    private void initView() {
        // Scaled spinner that starts at -20 px and stops at 100 px from the top of the refresh
        // layout.
        swrelayout.setProgressViewOffset(true, -20, 100);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and turns negative as it
                // collapses, so pull-to-refresh is allowed only at the top and does not compete
                // with the collapsing scroll.
                if (verticalOffset >= 0) {
                    swrelayout.setEnabled(true);
                } else {
                    swrelayout.setEnabled(false);
                }
            }
        });
    }

    private void initData() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvMallList.setLayoutManager(linearLayoutManager);
        mAdapter = new CreditMallListAdapter(getActivity(), commodityListBeen, R.layout.item_credit_mall_adapter_layout, true);
        rvMallList.setAdapter(mAdapter);
        swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        rvMallList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 items and last visible index 18, 18 + 2 >= 20, so paging starts
                // once scrolling stops, provided no page request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mAdapter.getItemCount() && !isLoadingMore) {
                    // currentPage is compared with the total page count; the adapter gets status 1
                    // while a page is requested and status 2 when no page is left.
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
                // Recorded here because onScrollStateChanged reads it once the scroll settles.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success callback replace the list; the banner
                // loop stops until the new banner response may restart it.
                isRefresh = true;
                currentPage = 1;
                handler.removeCallbacks(runnable);
                getGoodsList();
                getExchangeBinner();//获取兑换轮播数据
                // The spinner is hidden as soon as the requests are sent; the list callbacks also
                // hide it when a response arrives.
                swrelayout.setRefreshing(false);
            }
        });
    }

    private void setListener() {
        // tvSort1 starts selected to match the default sortType.
        tvSort1.setSelected(true);
        sortView.add(tvSort1);
        sortView.add(tvSort2);
        sortView.add(tvSort3);
        sortView.add(tvSort4);
        int size = sortView.size();
        // Each listener captures its own textView, so a click knows which tab was pressed.
        for (int i = 0; i < size; i++) {
            TextView textView = sortView.get(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (TextView tempTextView : sortView) {
                        tempTextView.setSelected(false);
                    }
                    textView.setSelected(true);
                    switch (textView.getId()) {
                        case R.id.tv_sort_1:
                            sortType = "zonghe";
                            ivCreditSortStyle.setBackgroundResource(R.drawable.ic_credit_sort_normal);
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
                            // tv_sort_4 alternates between two keys. The first tap sends "xuefen+"
                            // with the bottomtop icon, and the next sends "xuefen-" with the
                            // topbottom icon. Tapping another tab resets it, so the next tap on
                            // tab 4 sends "xuefen+" again.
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
                    // A new sort starts from page 1, so the success callback replaces the list
                    // instead of appending to it.
                    currentPage = 1;
                    getGoodsList();
                }
            });
        }
        tvAutoRoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods details for the commodity of the exchange record currently
                // shown, unless StringUtil.checkNull flags commodityId.
                if (!StringUtil.checkNull(commodityId)) {
                    startActivity(GoodsDetailsActivity.getInstance(getActivity(), commodityId));
                }
            }
        });
    }

    /**
     * Requests the exchange records for the rolling banner; the callback is registered before
     * getBannerList2 sends the request.
     */
    private void getExchangeBinner() {
        creditWeeklyMallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<WeeklyChartBannerBean>() {
            @Override
            public void onReLogin() {
            }

            @Override
            public void onSuccess(WeeklyChartBannerBean weeklyChartBannerBean) {
                // Cancels any pending roll before showing the first record and posting again, so
                // this path never leaves two loops running.
                bannerList.clear();
                handler.removeCallbacks(runnable);
                bannerList.addAll(weeklyChartBannerBean.getList());
                if (bannerList.size() > 0) {
                    tvAutoRoll.setText(bannerList.get(0).getBannerText());
                    commodityId = bannerList.get(0).getPointsCommodityId();
                    // Schedules the roll only when the page is visible; otherwise
                    // setUserVisibleHint starts it later.
                    if (getUserVisibleHint()) {
                        handler.postDelayed(runnable, 5000);
                    }
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                LG.d(CreditMallFragment.class, "http==========banner的异常t=", t.toString());
            }

            // Server errors appear as a toast, while network failures are only logged.
            @Override
            public void onError(String code, String message) {
                showToast(message);
                isRefresh = false;
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetCarouseExchangeRecordList");
        creditWeeklyMallModel.getBannerList2(map);
    }

    /**
     * Fetches page currentPage with the current sortType, so callers must set currentPage first;
     * every callback clears the spinner and isLoadingMore.
     */
    private void getGoodsList() {
        creditWeeklyMallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<PointCommodityListBean>() {
            @Override
            public void onReLogin() {
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                flag = 1;
                CaiboSetting.autoLogin();
            }

            @Override
            public void onSuccess(PointCommodityListBean pointCommodityListBean) {
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                // An empty or missing page changes nothing: the old rows and totalCount stay as
                // they were.
                if (pointCommodityListBean != null && pointCommodityListBean.getCommodityList() != null && pointCommodityListBean.getCommodityList().size() > 0) {
                    totalCount = pointCommodityListBean.getTotalPage();
                    // Page 1, from a refresh or a new sort, replaces the list; later pages append
                    // to it.
                    if (currentPage == 1) {
                        commodityListBeen.clear();
                    }
                    commodityListBeen.addAll(pointCommodityListBean.getCommodityList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                // Undoes the scroll listener's increment: if page 3 fails, currentPage goes back
                // to 2 and the next scroll asks for page 3 again. Page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onError(String code, String message) {
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // The page number is sent as a decimal string, e.g. "2".
        map.put("currentPage", currentPage + "");
        map.put("sort", sortType);
        map.put("function", "plPointsCommodity");
        creditWeeklyMallModel.getCreditMall(map);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Bound to the looper of the thread that builds the fragment; because the Runnable touches
     * views, that has to be the UI thread.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvAutoRoll.next();
            number = StringUtil.getRandomNum(bannerList.size());
            if (!StringUtil.checkNull(bannerList.get(number).getBannerText())) {
                tvAutoRoll.setText(bannerList.get(number).getBannerText());
                commodityId = bannerList.get(number).getPointsCommodityId();
            }
            handler.postDelayed(this, 5000);
        }
    };


    @Override
    public void onReLoginSuccess() {
        if (flag == 1) {
            getGoodsList();
        }
    }

    @Override
    public void onReLoginFailed() {

    }
}
