/*
 * Shows a pull-to-refresh, paged list of teachers for one teacher level. The level id comes from
 * the arguments set by newInstance. initData resets paging to the first page, and getIndexList
 * sends a plListTeacherByCondition request through IndexModel with startNum and endNum. Its
 * callback either replaces the list on page 1 or appends to it. When scrolling stops near the end
 * and fewer than totalCount items are loaded, the scroll listener requests the next page of ten.
 * The adapter shares listEntities, so that list changes only together with the matching notify
 * call.
 */
package com.sylevo.student.HomeFirst.pagerfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.PlTeacherListEntity;
import com.sylevo.student.mobileapi.indexbeans.PianoListBean;
import com.sylevo.student.mobileapi.model.IndexModel;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.PackgeUtil;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * 老师列表
 */

public class HomeTeacherOtherFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.swrelayout)
    CustomSwipeRefreshLayout swrelayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private FirstPageAdapter firstPageAdapter;
    
    private IndexModel mIndexModel;
    /**
     * page, startNum and endNum move together: page n asks for items (n-1)*10+1 through n*10, so
     * page 3 asks for 21 to 30.
     */
    private int page = 1;
    private int startNum = 1;
    private int endNum = 10;
    /**
     * Position of the last visible row. It is refreshed on every onScrolled event and read when
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Total number of teachers the server reports for the current filters. Loading more stops once
     * listEntities reaches this count.
     */
    private int totalCount;
    /**
     * The same list instance is passed to FirstPageAdapter, so changes made here are what the
     * adapter displays.
     */
    private List<PlTeacherListEntity> listEntities = new ArrayList<>();
    private String teacherLevelId;

    public HomeTeacherOtherFragment() {
    }
    
    /**
     * The level id is stored in the arguments Bundle, so onCreate can read it back after the
     * fragment is recreated.
     */
    public static HomeTeacherOtherFragment newInstance(String teacherLevelId) {
        HomeTeacherOtherFragment fragment = new HomeTeacherOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teacherLevelId", teacherLevelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teacherLevelId = getArguments().getString("teacherLevelId");
        }
    }

    /**
     * Public filters read by getIndexList on each request. They can be set before calling initData
     * to reload with new filters.
     */
    public String courseType = "";
    public String week = "";
    public String timeId = "";
    public String periodIds = "";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_first_common, container, false);
        // Binds the @BindView fields; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // The indicator scales in and travels from -20 to 100 px.
        swrelayout.setProgressViewOffset(true, -20, 100);
        swrelayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing always restarts from page one.
                initData();
            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        firstPageAdapter = new FirstPageAdapter(getActivity(), listEntities,
                R.layout.home_first_item_layout, true);
        mRecyclerView.setAdapter(firstPageAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false only at the top of the list, so pull-to-refresh
                // is enabled just there and does not take over upward scrolling.
                if (!recyclerView.canScrollVertically(-1)) {
                    //第一个条目完全可见
                    swrelayout.setEnabled(true);
                } else {
                    //第一个条目不完全可见
                    swrelayout.setEnabled(false);
                }
                int totalItemCount = firstPageAdapter.getItemCount();
                // With an item count of 10, the check runs when the last visible row is index 8 or
                // later as scrolling stops (8 + 2 >= 10).
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= totalItemCount) {//滚动停止
                    // The page counter is advanced before the request, and onIndexPianoListFailed
                    // rolls it back if the request fails.
                    if (listEntities.size() < totalCount) {
                        page++;
                        startNum = (page - 1) * 10 + 1;
                        endNum = page * 10;
                        getIndexList();
                        // changeMoreStatus receives 1 while a further page is requested, and 2
                        // when all totalCount items are already loaded.
                        firstPageAdapter.changeMoreStatus(1);
                    } else {
                        firstPageAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx表示X轴滑动距离，dy表示Y轴滑动距离
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    public void initData() {
        page = 1;
        startNum = 1;
        endNum = 10;
        getIndexList();
    }

    private void getIndexList() {
        // The model is created on first use and reused for later pages.
        if (mIndexModel == null) {
            mIndexModel = new IndexModel();
        }

        // The listener is registered on every call, before the request below is sent.
        mIndexModel.putCallback(IndexModel.OnIndexPianoListCallback.class, new IndexModel.OnIndexPianoListCallback() {
            @Override
            public void onIndexPianoListSuccess(Response<PianoListBean> response) {
                setRefresh();
                // Only an HTTP 200 updates the list; for any other code only the refresh spinner
                // is stopped.
                if (response.code() == 200) {
                    List<PlTeacherListEntity> tempList = response.body().getData().getPlTeacherList();
                    // Integer.parseInt throws NumberFormatException if the server's totalCount is
                    // null or not a number.
                    totalCount = Integer.parseInt(response.body().getData().getTotalCount());
                    // The first page replaces the contents. The list is cleared and the adapter is
                    // set again so the RecyclerView rebuilds from the new data. The null check
                    // covers a response that arrives after onDestroyView has cleared the view.
                    if (1 == page) {
                        listEntities.clear();
                        firstPageAdapter.notifyDataSetChanged();
                        listEntities.addAll(tempList);
                        if (mRecyclerView != null) {
                            mRecyclerView.setAdapter(firstPageAdapter);
                        }
                    } else {
                        // Later pages are appended, and the inserted range starts at the old size:
                        // 10 loaded plus 10 new notifies positions 10 to 19.
                        firstPageAdapter.notifyItemRangeInserted(listEntities.size(), tempList.size());
                        listEntities.addAll(tempList);
                    }
                }
            }

            @Override
            public void onIndexPianoListFailed() {
                closeLoading();
                setRefresh();
                // Undoes the page advance made by the scroll listener, so the next scroll asks for
                // the same page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                    startNum = (page - 1) * 10 + 1;
                    endNum = page * 10;
                }
            }
        });
        HashMap<String, String> param = new HashMap<>();
        param.put("function", "plListTeacherByCondition");
        param.put("sex", "");
        param.put("courseType",StringUtil.checkNull(courseType)?"":courseType);
        param.put("week",StringUtil.checkNull(week)?"":week);
        // timeId and periodIds are only null-checked, while courseType and week go through
        // StringUtil.checkNull.
        param.put("timeId",timeId==null?"":timeId);
        param.put("periodIds",periodIds==null?"":periodIds);
        param.put("startNum", String.valueOf(startNum));
        param.put("endNum", String.valueOf(endNum));
        param.put("version", PackgeUtil.getVersionName(getActivity()));
        // teacherLevelId is sent as read from the arguments, and it is null if the fragment was
        // created without them.
        param.put("teacherLevelId",teacherLevelId);
        mIndexModel.getIndexList(param);

    }

    private void setRefresh() {
        // unbind in onDestroyView nulls the views, and network callbacks can still arrive after
        // that.
        if (swrelayout != null) {
            swrelayout.setRefreshing(false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; unbinder is set to null so a repeated call does
        // nothing.
        if(unbinder!=null){
            unbinder.unbind();
            unbinder=null;
        }
    }
}
