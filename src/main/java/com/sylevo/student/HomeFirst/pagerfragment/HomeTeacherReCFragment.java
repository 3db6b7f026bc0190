/*
 * Shows a paged, pull-to-refresh list of teachers for one teacher level, with a banner carousel
 * above it. Once the view is bound, onViewCreated wires up the app bar, the refresh gesture and
 * the list scroll listener, then loads page one and the banners. Scrolling near the end moves page
 * and the startNum/endNum window forward and calls getIndexList. Its callback replaces the list on
 * page one and appends on later pages. A failed load rolls the window back. The public filter
 * fields are read each time a request is built, so changes take effect on the next load.
 */
package com.sylevo.student.HomeFirst.pagerfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylevo.student.HomeFirst.adapter.FirstPageAdapter;
import com.sylevo.student.HomeFirst.api.CommonParamBean;
import com.sylevo.student.HomeFirst.api.HomeFirstBtnsBean;
import com.sylevo.student.HomeFirst.api.HomeFirstMode;
import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.PlTeacherListEntity;
import com.sylevo.student.mobileapi.indexbeans.PianoListBean;
import com.sylevo.student.mobileapi.model.IndexModel;
import com.sylevo.student.ui.fragment.BannerFragment;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.PackgeUtil;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeTeacherReCFragment extends BaseFragment {
    @BindView(R.id.swrelayout)
    CustomSwipeRefreshLayout swrelayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    private   Unbinder unbinder;
    //轮播广告Fragment
    private BannerFragment bannerFragment;

    private WrapContentLinearLayoutManager linearLayoutManager;

    private IndexModel mIndexModel;
    private HomeFirstMode homeFirstMode;
    private FirstPageAdapter homeRecAdapter;
    /**
     * Position of the last visible row, updated in onScrolled and compared with the adapter count
     * when scrolling stops.
     */
    private int lastVisibleItem;

    /**
     * page is 1-based, and startNum and endNum are its inclusive row range at 10 rows per page;
     * for example, page 3 gives 21 to 30.
     */
    private int page = 1;
    private int startNum = 1;
    private int endNum = 10;
    /**
     * Row total reported by the server, and loading more stops once listEntities reaches it. It
     * stays 0 until the first successful response.
     */
    private int totalCount;
    /**
     * Backing list shared with homeRecAdapter. It is only mutated in place, never reassigned, so
     * the adapter always sees the same instance.
     */
    private List<PlTeacherListEntity> listEntities = new ArrayList<>();

    /**
     * Filters sent with every list request. timeId and periodIds go out as empty strings when
     * null.
     */
    public String courseType = "";
    public String week = "";
    public String timeId = "";
    public String periodIds = "";
    private String teacherLevelId;

    private List<CommonParamBean> bannerList = new ArrayList<>();

    /**
     * Stores the level in the fragment arguments, so onCreate can read it back even when the
     * system recreates the fragment.
     */
    public static HomeTeacherReCFragment newInstance(String teacherLevelId){
        HomeTeacherReCFragment fragment = new HomeTeacherReCFragment();
        Bundle args = new Bundle();
        args.putString("teacherLevelId",teacherLevelId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, teacherLevelId stays null and is still put into the request map.
        if (getArguments() != null) {
            teacherLevelId = getArguments().getString("teacherLevelId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_home_rec_layout, container, false);
        // The Unbinder is kept so that onDestroyView can null out the bound views.
        unbinder =  ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            // initView must run before initData, because it creates homeRecAdapter, which the list
            // callback uses.
            initView();
            initData();
            getHomeAllBtns();
    }

    private void initView() {
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A negative offset means the header is partly collapsed. Disabling swipe refresh
                // then keeps a pull-down from reloading until the header is fully expanded again.
                if (verticalOffset < 0) {
                    if (swrelayout != null) {
                        swrelayout.setEnabled(false);
                    }
                } else {
                    if (swrelayout != null) {
                        swrelayout.setEnabled(true);
                    }
                }
            }
        });
        swrelayout.setProgressViewOffset(true, -20, 100);
        swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page one instead of reloading the current page.
                initData();
            }
        });

        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        homeRecAdapter = new FirstPageAdapter(getActivity(), listEntities, R.layout.home_first_item_layout,true);
        mRecyclerView.setAdapter(homeRecAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = homeRecAdapter.getItemCount();
                // Loads more when scrolling stops with the last visible row within two of the end;
                // for example, with 10 items, position 8 qualifies because 8 + 2 >= 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= totalItemCount) {
                    if (listEntities.size() < totalCount) {
                        // Moves the window forward by 10; for example, page 2 gives startNum 11
                        // and endNum 20.
                        page++;
                        startNum = (page - 1) * 10 + 1;
                        endNum = page * 10;
                        getIndexList();
                        homeRecAdapter.changeMoreStatus(1);
                    } else {
                        homeRecAdapter.changeMoreStatus(2);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    public void initData() {
        // Resets to the first window, so the success callback clears and refills the list.
        page = 1;
        startNum = 1;
        endNum = 10;
        getIndexList();
    }
    //获取首页教师列表
    private void getIndexList() {
        if (mIndexModel == null) {
            mIndexModel = new IndexModel();
        }
        // The callback is registered again before each request, and it reads page when the
        // response arrives, not when the request was sent.
        mIndexModel.putCallback(IndexModel.OnIndexPianoListCallback.class, new IndexModel.OnIndexPianoListCallback() {
            @Override
            public void onIndexPianoListSuccess(Response<PianoListBean> pianoListBean) {
                // The spinner stops for any status, but only a 200 response changes the list.
                setRefresh();
                if (pianoListBean.code() == 200) {
                    //获取列表数据
                    List<PlTeacherListEntity> plTeacherList = pianoListBean.body().getData().getPlTeacherList();
                    totalCount = Integer.parseInt(pianoListBean.body().getData().getTotalCount());
                    if (1 == page) {
                        // Page one replaces the content: the list is cleared, the adapter
                        // notified, the list refilled, and the adapter set again so the view
                        // redraws from the top.
                        listEntities.clear();
                        homeRecAdapter.notifyDataSetChanged();
                        listEntities.addAll(plTeacherList);
                        if (mRecyclerView != null) {
                            mRecyclerView.setAdapter(homeRecAdapter);
                        }
                    } else {
                        // The inserted range starts at the size before appending; for example, 10
                        // existing rows plus 10 new ones gives positions 10 to 19.
                        homeRecAdapter.notifyItemRangeInserted(listEntities.size(), plTeacherList.size());
                        listEntities.addAll(plTeacherList);
                    }
                }
            }

            @Override
            public void onIndexPianoListFailed() {
                setRefresh();
                closeLoading();
                // Undoes the scroll listener's increment so the next scroll retries the same
                // window. Page one is never decremented.
                if (page > 1) {
                    page--;
                    startNum = (page - 1) * 10 + 1;
                    endNum = page * 10;
                }
            }
        });

        HashMap<String, String> paramBeanHashMap = new HashMap<>();
        paramBeanHashMap.put("function", "plListTeacherByCondition");
        paramBeanHashMap.put("sex", "");
        paramBeanHashMap.put("courseType", StringUtil.checkNull(courseType) ? "" : courseType);
        paramBeanHashMap.put("week", StringUtil.checkNull(week) ? "" : week);
        paramBeanHashMap.put("timeId", timeId == null ? "" : timeId);
        paramBeanHashMap.put("periodIds", periodIds == null ? "" : periodIds);
        paramBeanHashMap.put("startNum", String.valueOf(startNum));
        paramBeanHashMap.put("endNum", String.valueOf(endNum));
        paramBeanHashMap.put("version", PackgeUtil.getVersionName(getActivity()));
        // The level chosen in newInstance restricts the list to that teacher level.
        paramBeanHashMap.put("teacherLevelId", teacherLevelId);
        mIndexModel.getIndexList(paramBeanHashMap);
    }

    /**
     * 获取首页轮播广告数据
     */
    private void getHomeAllBtns() {
        if (homeFirstMode == null) {
            homeFirstMode = new HomeFirstMode();
        }
        homeFirstMode.putCallback(HomeFirstMode.OnCommonCallback.class, new HomeFirstMode.OnCommonCallback<HomeFirstBtnsBean>() {

            @Override
            public void onSuccess(HomeFirstBtnsBean homeBtnBean) {
                if (homeBtnBean != null) {
                    bannerList.clear();
                    // Each successful response replaces the previous banners instead of adding to
                    // them.
                    bannerList.addAll(homeBtnBean.getBannersList());
                    initBanner();
                }
                closeLoading();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
                closeLoading();
            }

            @Override
            public void onError(String code, String msg) {
                closeLoading();
            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetBannersByType");
        map.put("type", "2,3,4,7");
        map.put("appType", "1");
        homeFirstMode.getHomeFirstMultiple(map);
    }

    /**
     * 初始化轮播广告页
     */
    private void initBanner() {
        // The response can arrive after the fragment is detached, so the banner is only set up
        // while it is still added.
        if (isAdded() && getChildFragmentManager() != null) {
            // Relies on the inflated layout holding a BannerFragment under this id.
            bannerFragment = (BannerFragment) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
            if (getActivity() != null) {
                bannerFragment.setContext(getActivity());
                bannerFragment.setTime(3000);
                bannerFragment.initData(bannerList);
            }
        }
    }
    private void setRefresh() {
        // The view may already be unbound when a response arrives, so the refresh layout is
        // checked for null.
        if (swrelayout != null) {
            swrelayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the callbacks check swrelayout and
        // mRecyclerView for null. unbinder is then cleared so a second call does nothing.
        if (unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
    }
}
