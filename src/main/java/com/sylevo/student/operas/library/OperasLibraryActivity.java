/*
 * Shows the whole opera library as a paged list and opens the search screen from its search bar.
 * initData reads fromWhere, registers a receiver for "com.operas.choose" when it equals
 * "operas_request_code", and loads page 1 with an empty title. Pull-to-refresh reloads page 1, and
 * stopping the scroll on the last row requests the next page while fewer than totalCount rows are
 * held. getOperasLib sends each request through OperaModel; its callback merges the page into
 * dataList, updates the footer and clears isRefresh, which blocks touches and further load-more
 * while a request is pending. rollBackPage undoes the page step of a failed load-more.
 */
package com.sylevo.student.operas.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.operas.list.OperasListActivity;
import com.sylevo.student.operas.operasapi.OperaLibraryBean;
import com.sylevo.student.operas.operasapi.OperaModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class OperasLibraryActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.rv_operas_lib)
    RecyclerView rvOperasLib;
    @BindView(R.id.swrlayout_layout)
    SwipeRefreshLayout swrlayoutLayout;
    @BindView(R.id.rl_operas_lib)
    RelativeLayout rlOperasLib;
    private Unbinder unbinder;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Rows shown in the list; page 1 replaces them, later pages append, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<OperaLibraryBean.MusicTypesBean> dataList = new ArrayList<>();
    private OperaModel operaModel;
    /**
     * 1-based page of the next request, raised before a load-more and restored by rollBackPage
     * when that request fails.
     */
    private int currentPage = 1;
    /**
     * Row total reported by the last non-empty page; while dataList.size() is below it, more pages
     * are requested.
     */
    private int totalCount;
    private OperasLibAdapter mAdapter;
    private int lastVisibleItem;
    /**
     * True while a request is pending; it blocks touches and stops the scroll listener from
     * requesting a second page.
     */
    private boolean isRefresh;
    private OperasChooseBroadReceiver receiver;
    private String fromWhere;

    /**
     * Builds the Intent for this screen; initData reads fromWhere, which is passed on to the
     * search and list screens.
     */
    public static Intent getInstance(Context context, String title, String fromWhere) {
        Intent intent = new Intent(context, OperasLibraryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("fromWhere", fromWhere);
        return intent;
    }

    private void registBroadReceiver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.operas.choose");
        registerReceiver(receiver, intentFilter);
    }

    public void unregistBroadReceiverAnddelete() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operas_lib_layout);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The search bar opens OperasLibSeacherActivity with the same fromWhere, so that screen
        // also closes on the choose broadcast when the flow came from "operas_request_code".
        rlOperasLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OperasLibSeacherActivity.getInstance(OperasLibraryActivity.this, fromWhere));
            }
        });
        swrlayoutLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayoutLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1, and the success callback replaces the old rows with
                // it.
                currentPage = 1;
                getOperasLib();
            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvOperasLib.setLayoutManager(linearLayoutManager);
        mAdapter = new OperasLibAdapter(this, dataList, R.layout.adapter_operas_lib_item, true);
        rvOperasLib.setAdapter(mAdapter);
        rvOperasLib.addOnScrollListener(new RecyclerView.OnScrollListener() {//加一个滚动监听
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The load-more check runs only when the list is away from its top; at the top, a
                // fully loaded list just hides the footer.
                if (recyclerView.canScrollVertically(-1)) {
                    // With 15 items, a last visible position of 14 gives 16 > 15 and can trigger a
                    // load; a position of 13 gives 15 > 15 and does not.
                    int lastItem = lastVisibleItem + 2;
                    int totalItemCount = mAdapter.getItemCount();
                    //如果没有在滑动（空闲状态），且最后一个可见的item的小标大于了卖个itemView的总数
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > totalItemCount && !isRefresh) {
                        if (dataList.size() < totalCount) {
                            currentPage++;
                            getOperasLib();
                            mAdapter.changeMoreStatus(1);//初始化加载更多的进度条
                        } else {
                            mAdapter.changeMoreStatus(2);//隐藏
                        }
                    }
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && dataList.size() == totalCount) {
                        mAdapter.changeMoreStatus(2);//隐藏
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        rvOperasLib.setOnTouchListener(new View.OnTouchListener() {//加一个监听，防止重复刷新
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming touches while isRefresh is true keeps the list from being scrolled or
                // tapped until the request completes.
                if (isRefresh) {//当请求到之前屏蔽触摸事件
                    return true;
                }
                return false;
            }
        });
    }

    private void setRefresh() {
        if (swrlayoutLayout != null) {
            swrlayoutLayout.setRefreshing(false);
        }
    }

    private void initData() {
        if (getIntent() != null) {
            fromWhere = getIntent().getStringExtra("fromWhere");
            // The receiver exists only for this origin, and onDestroy's unregister relies on it
            // being null otherwise.
            if (TextUtils.equals(fromWhere, "operas_request_code")) {
                receiver = new OperasChooseBroadReceiver();
                registBroadReceiver();
            }
        }
        // Page 1 of the unfiltered library loads as soon as the screen opens.
        getOperasLib();
    }

    private void getOperasLib() {
        if (operaModel == null) {
            operaModel = new OperaModel();
        }
        operaModel.putCallback(OperaModel.OnCommonCallback.class, new OperaModel.OnCommonCallback<OperaLibraryBean>() {
            @Override
            public void onSuccess(OperaLibraryBean operaLibraryBean) {
                // isRefresh stays true while the rows are rebuilt and is cleared at the end of
                // this method.
                isRefresh = true;
                setRefresh();
                // A null or empty page changes nothing: the old rows, totalCount and the footer
                // stay as they were.
                if (operaLibraryBean != null && operaLibraryBean.getMusicLibraryList() != null && operaLibraryBean.getMusicLibraryList().size() > 0) {
                    totalCount = operaLibraryBean.getTotalCount();
                    // Page 1 replaces the rows; any later page is appended.
                    if (currentPage == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(operaLibraryBean.getMusicLibraryList());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        // When every reported row is loaded, the footer is hidden, so no spinner
                        // remains after the last page.
                        if (dataList.size() >= totalCount) {
                            mAdapter.changeMoreStatus(2);//隐藏
                        }
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onReLogin() {
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                isRefresh = false;
                setRefresh();
                // Steps the page back after a failure so the same page can be requested again.
                rollBackPage();
            }

            @Override
            public void onError(String result, String msg) {
                isRefresh = false;
                setRefresh();
                rollBackPage();
                showToast(msg);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetMusicLibraryList");
        params.put("currentPage", currentPage + "");
        // An empty musicTitle asks for the library without a title filter.
        params.put("musicTitle", "");
        isRefresh = true;
        operaModel.getOperaLibrary(params);
    }

    /**
     * Undoes the currentPage++ of a failed load-more and hides its footer. On page 1 nothing
     * changes, since a first load or refresh never advanced the page. For example, if page 4
     * fails, currentPage returns to 3 and the next scroll asks for page 4 again.
     */
    private void rollBackPage() {
        if (currentPage > 1) {
            currentPage--;
            if (mAdapter != null) {
                mAdapter.changeMoreStatus(2);//隐藏
            }
        }
    }

    /**
     * Binds each MusicTypesBean row to its cover, title and author, and makes a tap open that
     * piece's list.
     */
    private class OperasLibAdapter extends CommonRecyclerAdapter<OperaLibraryBean.MusicTypesBean> {

        public OperasLibAdapter(Context context, List<OperaLibraryBean.MusicTypesBean> recyclerList, int layoutId, boolean isUseLoadMore) {
            super(context, recyclerList, layoutId, isUseLoadMore);
        }

        @Override
        public void convert(CommonItemHolder holder, OperaLibraryBean.MusicTypesBean musicTypesBean, int position) {
            ImageView iv_operas_lib_item = holder.getView(R.id.iv_operas_lib_item);
            // home_item_ic is shown while the cover loads and if the load fails.
            Glide.with(OperasLibraryActivity.this).load(musicTypesBean.getMusicCover()).apply(new RequestOptions().error(R.drawable.home_item_ic).placeholder(R.drawable.home_item_ic)).into(iv_operas_lib_item);
            holder.setText(R.id.operas_lib_title, musicTypesBean.getMusicTitle());
            holder.setText(R.id.operas_lib_author, musicTypesBean.getMusicAuthor());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fromWhere goes with the selection so the list screen keeps the origin of the
                    // flow.
                    startActivity(OperasListActivity.getInstance(OperasLibraryActivity.this, musicTypesBean.getMusicTitle(), musicTypesBean.getId(), fromWhere));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Removes the receiver only if initData registered one.
        unregistBroadReceiverAnddelete();
    }


    private class OperasChooseBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "com.operas.choose" broadcast that reaches this receiver closes the library
            // screen; the Intent's contents are not read.
            if (intent != null)
                finish();
        }
    }
}
