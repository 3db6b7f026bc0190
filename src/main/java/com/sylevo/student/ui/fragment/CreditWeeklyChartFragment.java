/*
 * Shows a paged weekly points ranking list with pull-to-refresh and load-more on scroll, above a
 * single-line banner that shows a random entry every 5 seconds and opens its goods details page
 * when tapped. onViewCreated creates the model, requests the first ranking page and the banner
 * list, then builds the list and its listeners. Each request first registers its callback on the
 * shared CreditWeeklyMallModel with putCallback and then calls the model. currentPage and
 * totalPage decide whether a page replaces the list or is appended, and whether more pages are
 * requested. bannerList and commodityId are shared by the banner callback, the rotation runnable
 * and the click listener.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.adapter.CreditWeeklyListAdapter;
import com.sylevo.student.customview.AutoVerticalScrollTextView;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.mobileapi.beans.CreditWeeklyChartBean;
import com.sylevo.student.mobileapi.beans.WeeklyChartBannerBean;
import com.sylevo.student.mobileapi.model.CreditWeeklyMallModel;
import com.sylevo.student.ui.activity.GoodsDetailsActivity;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CreditWeeklyChartFragment extends BaseFragment {

    @BindView(R.id.tv_auto_roll)
    AutoVerticalScrollTextView tvAutoRoll;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.rv_weekly_chart)
    RecyclerView rvWeeklyChart;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.swrelayout_weekly)
    CustomSwipeRefreshLayout swrelayoutWeekly;
    /**
     * Both requests go through this one model, so it must exist before getWeeklyChart or
     * getExchangeBinner runs.
     */
    private CreditWeeklyMallModel creditWeeklyMallModel;
    /**
     * Page number starting at 1 and sent as "pageNum"; a value of 1 means the response replaces
     * the list rather than extending it.
     */
    private int currentPage = 1;
    /**
     * Updated on every scroll from the layout manager and read when scrolling stops, to detect
     * that the end of the list is near.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    private List<CreditWeeklyChartBean.ListBean> weeklyChartList = new ArrayList<>();
    private List<WeeklyChartBannerBean.ListBean> bannerList = new ArrayList<>();
    /**
     * Taken from getTotalNum() of the last non-empty response. Before that it stays 0, so no extra
     * page is requested until the first page has arrived.
     */
    private int totalPage;
    private CreditWeeklyListAdapter mAdapter;
    /**
     * Id of the banner entry now shown, sent to GoodsDetailsActivity on tap; it stays null until a
     * banner response with entries arrives.
     */
    private String commodityId;
    private int number = 0;
    /**
     * Bound to the looper of the thread that creates the fragment; it schedules the banner
     * rotation runnable.
     */
    private Handler handler = new Handler();


    /**
     * Returns a fragment with an empty arguments bundle.
     */
    public static CreditWeeklyChartFragment newInstance() {
        Bundle args = new Bundle();
        CreditWeeklyChartFragment fragment = new CreditWeeklyChartFragment();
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
        View view = inflater.inflate(R.layout.fragment_credit_weekly_chart_layout, container, false);
        // Fills the @BindView fields from the inflated view, so the views can be used from
        // onViewCreated on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        creditWeeklyMallModel = new CreditWeeklyMallModel();

        // Both requests are sent before initData creates mAdapter and attaches the listeners.
        getWeeklyChart();
        getExchangeBinner();
        initData();
        initView();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rotation runs only while the fragment is visible and the banner has entries. The
        // runnable is removed before it is posted again, so at most one copy is pending.
        if (isVisibleToUser) {
            if (bannerList == null || bannerList.size() <= 0) {
                return;
            }
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 5000);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-rescheduling runnable so it no longer touches views after the fragment is
        // gone.
        handler.removeCallbacks(runnable);
    }

    private void initView() {
        swrelayoutWeekly.setProgressViewOffset(true, -20, 100);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0).
                // Any collapse, for example an offset of -30, disables it so the pull gesture does
                // not compete with the collapsing header.
                if (verticalOffset >= 0) {
                    swrelayoutWeekly.setEnabled(true);
                } else {
                    swrelayoutWeekly.setEnabled(false);
                }
            }
        });
        tvAutoRoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GoodsDetailsActivity.getInstance(getActivity(), commodityId));
            }
        });
    }

    private void initData() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvWeeklyChart.setLayoutManager(linearLayoutManager);
        mAdapter = new CreditWeeklyListAdapter(getActivity(), weeklyChartList, R.layout.item_credit_weekly_adapter, true);
        rvWeeklyChart.setAdapter(mAdapter);
        swrelayoutWeekly.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        rvWeeklyChart.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops and the last visible position is within two of the
                // item count. For example, with 20 items and position 18 visible, 18 + 2 >= 20
                // triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mAdapter.getItemCount()) {
                    //上拉刷新
                    if (currentPage < totalPage) {
                        currentPage++;
                        getWeeklyChart();
                        // 1: loading more
                        mAdapter.changeMoreStatus(1);
                    } else {
                        // 2: nothing more to load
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

        swrelayoutWeekly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the ranking callback replace the list. The timer is
                // stopped here and restarted by the banner callback once fresh entries arrive.
                currentPage = 1;
                handler.removeCallbacks(runnable);
                getExchangeBinner();
                getWeeklyChart();
                // The indicator is hidden right away, without waiting for either response; the
                // ranking callbacks also hide it.
                swrelayoutWeekly.setRefreshing(false);
            }
        });
    }

    /**
     * Loads the banner entries. Success replaces bannerList, shows the first entry and restarts
     * rotation only while visible. Failure only logs, and an error only shows a toast.
     */
    private void getExchangeBinner() {
        creditWeeklyMallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<WeeklyChartBannerBean>() {
            @Override
            public void onSuccess(WeeklyChartBannerBean weeklyChartBannerBean) {
                // The list is cleared and the timer stopped before the empty check. An empty
                // response therefore leaves rotation stopped, while the text and commodityId keep
                // their previous values.
                bannerList.clear();
                handler.removeCallbacks(runnable);
                if (weeklyChartBannerBean == null || weeklyChartBannerBean.getList() == null
                        || weeklyChartBannerBean.getList().isEmpty()) {
                    return;
                }
                bannerList.addAll(weeklyChartBannerBean.getList());
                tvAutoRoll.setText(bannerList.get(0).getBannerText());
                commodityId = bannerList.get(0).getPointsCommodityId();
                if (getUserVisibleHint()) {
                    handler.postDelayed(runnable, 5000);
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                LG.d(CreditMallFragment.class, "http==========banner的异常t=", t.toString());
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetCarouseExchangeRecordList");
        creditWeeklyMallModel.getBannerList(map);

    }

    /**
     * Requests ranking page currentPage and merges it into weeklyChartList according to the page
     * number.
     */
    private void getWeeklyChart() {
        creditWeeklyMallModel.putCallback(CreditWeeklyMallModel.OnCommonCallBack.class, new CreditWeeklyMallModel.OnCommonCallBack<CreditWeeklyChartBean>() {
            @Override
            public void onSuccess(CreditWeeklyChartBean creditWeeklyChartBean) {
                swrelayoutWeekly.setRefreshing(false);
                // An empty first page clears the list and sets totalPage to 0, which blocks
                // load-more. An empty later page leaves the list as it is.
                if (creditWeeklyChartBean == null || creditWeeklyChartBean.getList() == null || creditWeeklyChartBean.getList().size() <= 0) {
                    if (currentPage == 1) {
                        weeklyChartList.clear();
                        totalPage = 0;
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                totalPage = creditWeeklyChartBean.getTotalNum();
                rvWeeklyChart.setVisibility(View.VISIBLE);
                // Page 1 replaces the contents and later pages are appended. The adapter holds
                // this same list object, so notifyDataSetChanged is enough to redraw it.
                if (currentPage == 1) {
                    weeklyChartList.clear();
                    weeklyChartList.addAll(creditWeeklyChartBean.getList());
                } else {
                    weeklyChartList.addAll(creditWeeklyChartBean.getList());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                swrelayoutWeekly.setRefreshing(false);
            }

            @Override
            public void onError(String code, String message) {
                swrelayoutWeekly.setRefreshing(false);
                showToast(message);

            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        // Page number sent as a string, as every value in the request map is a String.
        map.put("pageNum", "" + currentPage);
        map.put("function", "plPointsWeekRank");
        creditWeeklyMallModel.geCreditWeekRank(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(runnable);
    }

    // Shows a random banner entry every 5 seconds
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Advances the view, then picks an index from StringUtil.getRandomNum for the current
            // list size. An entry whose text fails StringUtil.checkNull is skipped, and the
            // previous text and commodityId are kept.
            tvAutoRoll.next();
            number = StringUtil.getRandomNum(bannerList.size());
            if (!StringUtil.checkNull(bannerList.get(number).getBannerText())) {
                tvAutoRoll.setText(bannerList.get(number).getBannerText());
                commodityId = bannerList.get(number).getPointsCommodityId();
            }
            // Re-posts itself, so it runs every 5 seconds until removeCallbacks is called in
            // setUserVisibleHint, onRefresh, the banner callback, onDestroyView or onDestroy.
            handler.postDelayed(this, 5000);
        }
    };
}
