/*
 * Shows a paged, sortable list of credit-mall goods under a rotating line of recent exchanges,
 * inside a collapsing app bar with pull-to-refresh. onViewCreated creates the model, sends the
 * banner request and the page-one goods request, then wires the list, the refresh gesture, the
 * sort tabs and the banner click. Both requests go through the one CreditWeeklyMallModel: each
 * method first registers its callback, then sends a map whose "function" entry picks the call. The
 * goods request also carries currentPage and sortType, which the tabs, the refresh and the
 * scroll-to-end listener change before asking again. The handler rotates the banner every 5
 * seconds while the fragment is visible.
 */
package com.sylevo.student.mall;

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
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 学分商城的fragment
 */

public class CreditMallFragment extends BaseFragment implements OnReLoginCallback {

    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.rv_mall_list)
    RecyclerView rvMallList;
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
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.iv_credit_sort_style)
    ImageView ivCreditSortStyle;
    @BindView(R.id.swrelayout)
    CustomSwipeRefreshLayout swrelayout;
    private CreditMallListAdapter mAdapter;
    private CreditWeeklyMallModel creditWeeklyMallModel;
    //获取最新数据需要的参数
    private int currentPage = 1;
    /**
     * Sent as the "sort" value of the goods request; the sort tabs set it to one of five strings,
     * and this initial value matches the first tab, which starts selected.
     */
    private String sortType = "zonghe";
    /**
     * Backing list handed to the adapter; the goods callback changes it in place and then notifies
     * the adapter, so it must not be swapped for a new list.
     */
    private List<PointCommodityListBean.CommodityListBean> commodityListBeen = new ArrayList<>();
    private List<TextView> sortView = new ArrayList<>();//用来存放标题的集合
    private List<WeeklyChartBannerBean.ListBean> bannerList = new ArrayList<>();//最新兑换的集合
    /**
     * Index into bannerList of the entry the runnable last showed.
     */
    private int number = 0;
    private boolean isRefresh = false;
    /**
     * Set when a next-page request starts and cleared by every goods callback, so the scroll
     * listener sends at most one page request at a time.
     */
    private boolean isLoadingMore = false;
    private int creditSortType = 0;//==0表示从高到低  ==1表示从低到高
    /**
     * Set to 1 when the goods request asks for a fresh login, so that onReLoginSuccess repeats
     * that request.
     */
    private int flag = -1;
    private Handler handler = new Handler();
    /**
     * Banner rotation: advances the scrolling text view, picks an entry index through
     * StringUtil.getRandomNum, and shows that entry's text and stores its commodity id for clicks.
     * An entry with empty text leaves the previous text and id in place. It reposts itself every
     * 5000 ms, so it keeps running until removeCallbacks is called.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvAutoRoll.next();
            number = StringUtil.getRandomNum(bannerList.size());
            //暂时轮播文字的
            if (!StringUtil.checkNull(bannerList.get(number).getBannerText())) {
                tvAutoRoll.setText(bannerList.get(number).getBannerText());
                commodityId = bannerList.get(number).getPointsCommodityId();
            }
            handler.postDelayed(this, 5000);
        }
    };
    /**
     * Set from the first banner entry on load and then by each rotation; a click on the banner
     * opens this goods item.
     */
    private String commodityId;//轮播时间暂时的id
    /**
     * Filled from the last non-empty goods response; while it is still 0, currentPage 1 < 0 is
     * false, so scrolling to the end reports no more pages.
     */
    private int totalCount;//总页数
    private int lastVisibleItem;//滑动显示的最后一个item的position
    private LinearLayoutManager linearLayoutManager;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static CreditMallFragment newInstance() {
        Bundle args = new Bundle();
        CreditMallFragment fragment = new CreditMallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_mall_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Starts the rotation when the fragment becomes visible and banners are already loaded; stops
     * it when hidden, so no work is posted for an unseen page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (bannerList != null && bannerList.size() > 0) {
                handler.postDelayed(runnable, 5000);
            }
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Removes the pending rotation so the handler stops calling into this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    /**
     * The model must exist before both request methods run, because each one registers its
     * callback on it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        creditWeeklyMallModel = new CreditWeeklyMallModel();
        getExchangeBinner();
        getGoodsList();
        initData();
        initView();
        setListener();
    }

    private void initView() {

        swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        //设置刷新图标的高度
        swrelayout.setProgressViewOffset(true, -20, 100);

        // verticalOffset is 0 only when the app bar is fully expanded and negative once it
        // collapses, so pull-to-refresh is allowed only at the very top and an upward drag of the
        // list is not taken as a refresh.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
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
        // lastVisibleItem is updated on every scroll, and the next page is judged only when
        // scrolling stops.
        rvMallList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires near the end of the list: with 20 adapter items, a last visible position
                // of 18 gives 18 + 2 = 20 >= 20, so page 2 is asked for if totalCount is at least
                // 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mAdapter.getItemCount() && !isLoadingMore) {
                    if (currentPage < totalCount) {
                        isLoadingMore = true;
                        currentPage++;
                        getGoodsList();
                        // The footer state is passed to the adapter: 1 while a page loads, 2 once
                        // currentPage has reached totalCount.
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
        // Refresh resets to page 1 so that the goods callback replaces the list instead of
        // appending, stops the rotation until new banners arrive, and reloads both requests.
        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                currentPage = 1;
                handler.removeCallbacks(runnable);
                getGoodsList();//获取最新的商品
                getExchangeBinner();//重新获取最新的兑换轮播
                // The spinner is hidden at once; the goods callbacks also hide it when they run.
                swrelayout.setRefreshing(false);
            }
        });
    }

    /**
     * Only tvSort1 starts selected, matching the initial sortType. Each tab's listener clears the
     * selection on all four, selects itself, sets sortType and the arrow icon, then reloads from
     * page 1.
     */
    private void setListener() {
        tvSort1.setSelected(true);
        sortView.add(tvSort1);
        sortView.add(tvSort2);
        sortView.add(tvSort3);
        sortView.add(tvSort4);
        int size = sortView.size();
        for (int i = 0; i < size; i++) {
            TextView textView = sortView.get(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (TextView sortTextView : sortView) {
                        sortTextView.setSelected(false);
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
                        // The fourth tab toggles direction: from creditSortType 0 a tap sends
                        // "xuefen+" and stores 1, and the next tap sends "xuefen-" and stores 0.
                        // The other tabs reset it to 0, so coming back to this tab always starts
                        // with "xuefen+".
                        case R.id.tv_sort_4:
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
                        default:
                            break;
                    }
                    // Page 1 makes the response replace the current list, since the old pages used
                    // another order.
                    currentPage = 1;
                    getGoodsList();
                }
            });
        }

        tvAutoRoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.checkNull(commodityId)) {
                    startActivity(GoodsDetailsActivity.getInstance(getActivity(), commodityId));
                }
            }
        });
    }

    //获取首页的学分商城的兑换的轮播
    private void getExchangeBinner() {
        // Replaces the banner list with the response, shows the first entry right away, and
        // schedules rotation only while visible. An empty response leaves the text unchanged and
        // the rotation stopped.
        creditWeeklyMallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<WeeklyChartBannerBean>() {
            @Override
            public void onSuccess(WeeklyChartBannerBean bean) {
                bannerList.clear();
                // Removing the pending rotation before scheduling again keeps a single chain
                // running; otherwise each reload would add another chain and speed up rotation.
                handler.removeCallbacks(runnable);
                bannerList.addAll(bean.getList());
                if (bannerList.isEmpty()) {
                    return;
                }
                tvAutoRoll.setText(bannerList.get(0).getBannerText());
                commodityId = bannerList.get(0).getPointsCommodityId();
                if (getUserVisibleHint()) {
                    handler.postDelayed(runnable, 5000);
                }
            }

            @Override
            public void onReLogin() {
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                LG.d(CreditMallFragment.class, "http==========banner的异常t=", e.toString());
            }

            @Override
            public void onError(String code, String msg) {
                showToast(msg);
                isRefresh = false;
            }
        });
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("function", "plGetCarouseExchangeRecordList");
        creditWeeklyMallModel.getBannerList2(bodyMap);
    }

    //获取首页的商品列表
    private void getGoodsList() {
        // Every outcome clears the refresh spinner and isLoadingMore, so a failed request does not
        // block later scroll loads.
        creditWeeklyMallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<PointCommodityListBean>() {
            @Override
            public void onSuccess(PointCommodityListBean bean) {
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                // A null or empty response leaves the list and totalCount as they were.
                if (bean != null && bean.getCommodityList() != null && bean.getCommodityList().size() > 0) {
                    totalCount = bean.getTotalPage();
                    if (currentPage == 1) {
                        commodityListBeen.clear();
                    }
                    commodityListBeen.addAll(bean.getCommodityList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReLogin() {
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                // Marks that this request needs to be repeated after CaiboSetting.autoLogin
                // succeeds.
                flag = 1;
                CaiboSetting.autoLogin();
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                swrelayout.setRefreshing(false);
                isLoadingMore = false;
                // Rolls back the page the scroll listener advanced, so the next scroll asks for it
                // again: if page 3 fails, currentPage goes back to 2 and the next load at the end
                // sends 3.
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
        });
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("currentPage", currentPage + "");
        bodyMap.put("sort", sortType);
        bodyMap.put("function", "plPointsCommodity");
        creditWeeklyMallModel.getCreditMall(bodyMap);

    }

    /**
     * Repeats the goods request with the current page and sort only when that request was the one
     * that asked for a login.
     */
    @Override
    public void onReLoginSuccess() {
        if (flag == 1) {
            getGoodsList();
        }
    }

    @Override
    public void onReLoginFailed() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
