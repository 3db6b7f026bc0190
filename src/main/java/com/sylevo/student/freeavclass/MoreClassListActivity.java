/*
 * Shows a paged list of small courses; the user can pull to reload or scroll to the bottom to
 * fetch the next page. onCreate binds the views. initRecyclerView then hooks an adapter to the
 * shared littleClassDataList, and refreshLoad installs the scroll, touch and refresh listeners.
 * initData asks FirstCourseFreeModel for page currentPage. Its callback clears the list when page
 * 1 returns, appends each page's rows, records totalCount and switches between the list and the
 * empty text. isRefresh stays true from each request until its callback finishes, and blocks
 * touches on the list in the meantime.
 */
package com.sylevo.student.freeavclass;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.LittleClassBean;
import com.sylevo.student.mobileapi.model.FirstCourseFreeModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 更多课程列表
 */
public class MoreClassListActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swrlayout;

    private Unbinder unbinder;
    /**
     * Adapter position of the last visible row, set by onScrolled. onScrollStateChanged adds 2 to
     * a local copy of it.
     */
    private int lastVisibleItem;
    /**
     * Passed to the adapter at construction and afterwards only cleared and appended to, never
     * reassigned.
     */
    private List<LittleClassBean.LittleClassData> littleClassDataList = new ArrayList<>();
    private MoreClassAdapter mAdapter;
    /**
     * Total row count the server reported with the last non-null page; the scroll listener
     * compares the list size with it to choose between fetching another page and marking the list
     * fully loaded.
     */
    private int totalCount;
    /**
     * Starts at 1; pull-to-refresh resets it to 1 and load-more raises it. The list is cleared
     * only when this is 1.
     */
    private int currentPage = 1;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private FirstCourseFreeModel freeModel;
    /**
     * True while a request is outstanding; the touch listener consumes touches while it is set,
     * and every callback method resets it to false.
     */
    private boolean isRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_class_list);
        // Binding must come before initView, which reaches swrlayout and recyclerview; onDestroy
        // undoes it through unbinder.
        unbinder = ButterKnife.bind(this);
        initView();
        // initData runs after the adapter and listeners exist, so the first page's callback finds
        // them in place.
        initData();
    }

    private void initView() {
        initRecyclerView();
    }

    /**
     * 初始化课程列表
     */
    private void initRecyclerView() {
        linearLayoutManager = new WrapContentLinearLayoutManager(MoreClassListActivity.this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mAdapter = new MoreClassAdapter(this, littleClassDataList, R.layout.item_more_class_layout, true);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(mAdapter);
        refreshLoad();
    }


    public void refreshLoad() {
        //初始化小球的颜色
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        //初始化小球的起点和终点,缩放大小
        swrlayout.setProgressViewOffset(true, -60, 100);

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 这个方法是当RecyclerView滚动改变状态时回调,newState表示RecyclerView状态
                if (recyclerView.canScrollVertically(-1)) {
                    // Adding 2 lets lastItem exceed the item count only when the very last
                    // position is visible: with 10 items, a last visible position of 9 gives 11 >
                    // 10 and loads, while 8 gives 10 and does not.
                    int lastItem = lastVisibleItem + 2;
                    int totalItemCount = mAdapter.getItemCount();
                    //当停止滚动并且滑动到了底部时进行加载数据
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > totalItemCount) {
                        // Pages only while the server still has rows; currentPage is raised before
                        // the request because initData sends whatever value it holds.
                        if (littleClassDataList.size() < totalCount) {
                            // 加载更多
                            currentPage++;
                            mAdapter.changeMoreStatus(1);
                            initData();
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // At the top no bottom check runs, so a list that already holds every row is
                    // marked complete here instead.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && littleClassDataList.size() == totalCount) {
                        //已加载全部数据
                        mAdapter.changeMoreStatus(2);
                    }
                }
            }

            // dy表示recyclerView竖直方向滑动的距离（向下滑动是正数，向上是负数）
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //lastVisibleItem是最后一个可见item的position
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        //刷新的时候，屏蔽滚动事件
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming the event keeps the drag from the RecyclerView, so it cannot scroll
                // while a page is loading.
                if (isRefresh) {
                    return true;// 表示禁止滚动
                }
                return false;// 恢复滚动
            }
        });

        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新从第一页重新加载
                currentPage = 1;
                // onSuccess then sees currentPage 1 and drops the old rows before adding the fresh
                // first page.
                initData();
            }
        });
    }

    private void initData() {
        // Set before the request goes out, so touches stay blocked until one of the callback
        // methods resets it.
        isRefresh = true;
        // The model is created once and reused for later pages, while a new callback is registered
        // on every call.
        if (freeModel == null) {
            freeModel = new FirstCourseFreeModel();
        }
        freeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class, new FirstCourseFreeModel.OnCommonCallback<LittleClassBean>() {
            @Override
            public void onNetFailure(Call call, Throwable ex) {
                // Clears the flag so touches scroll the list again. A failed load-more steps
                // currentPage back.
                if (currentPage > 1) {
                    currentPage--;
                }
                isRefresh = false;
                setRefresh(false);
                closeLoading();
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(LittleClassBean dataBean) {
                setRefresh(false);
                closeLoading();
                if (dataBean != null) {
                    // Updated from each non-null response, so the scroll listener compares against
                    // the latest server total.
                    totalCount = dataBean.getTotalCount();
                    // Page 1 means the first load or a pull-to-refresh, so the old rows are
                    // dropped before the new ones are added.
                    if (currentPage == 1) {
                        if (littleClassDataList != null) {
                            littleClassDataList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        //说明数据是空的
                        if (dataBean.getLittleClassList() != null && dataBean.getLittleClassList().size() == 0) {
                            // The view fields are null-checked because unbind in onDestroy sets
                            // them to null, and a response can arrive after that.
                            if (tvEmpty != null) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            if (recyclerview != null) {
                                recyclerview.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Appending after the page-1 clear means a refresh replaces the rows and later
                    // pages extend them; two pages of 10 rows each leave 20 rows.
                    if (littleClassDataList != null && dataBean.getLittleClassList() != null && dataBean.getLittleClassList().size() > 0) {
                        littleClassDataList.addAll(dataBean.getLittleClassList());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.GONE);
                        }
                        if (recyclerview != null) {
                            recyclerview.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null response shows the empty text but leaves any rows already in the
                    // list.
                    if (tvEmpty != null) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    if (recyclerview != null) {
                        recyclerview.setVisibility(View.GONE);
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onError(String error_code, String error_msg) {
                setRefresh(false);
                closeLoading();
                showToast(error_msg);
                isRefresh = false;
            }

            @Override
            public void onReLogin() {
                // Nothing asks again after the re-login, so the load ends here as after a failure.
                if (currentPage > 1) {
                    currentPage--;
                }
                isRefresh = false;
                setRefresh(false);
                closeLoading();
                CaiboSetting.autoLogin();
            }
        });

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("function", "plGetLittleClassList");
        paramMap.put("currentPage", "" + currentPage);
        // currentPage is sent as a decimal string, for example "2" for the second page.
        freeModel.getLittleClassList(paramMap);
    }


    private void setRefresh(boolean pullToRefresh) {
        // Guards calls after onDestroy, when unbind has already cleared swrlayout.
        if (swrlayout != null) {
            swrlayout.setRefreshing(pullToRefresh);
        }
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields and removes the back button's click listener;
        // resetting unbinder makes the check skip any later call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 小课程适配器
     */
    private class MoreClassAdapter extends CommonRecyclerAdapter<LittleClassBean.LittleClassData> {

        public MoreClassAdapter(Context context, List<LittleClassBean.LittleClassData> list, int layoutId, boolean mIsUpFetchEnable) {
            super(context, list, layoutId, mIsUpFetchEnable);
        }

        @Override
        public void convert(final CommonItemHolder holder, final LittleClassBean.LittleClassData item, final int position) {
            // Fills one row's title, subtitle and lesson count; a class count of 12 shows "共12节".
            holder.setText(R.id.main_title_tv, item.getMainTitle());
            holder.setText(R.id.sub_title_tv, item.getSubTitle());
            holder.setText(R.id.class_num_tv, "共" + item.getClassNum() + "节");

            // The listener is set on every bind, so a recycled row opens the course it currently
            // shows, by that item's id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(FreeMoreClassActivity.getInstance(MoreClassListActivity.this,item.getId()));
                }
            });
        }
    }
}
