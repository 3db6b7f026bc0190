/*
 * Shows the collection list in pages, with pull-to-refresh and load-more when scrolling reaches
 * the end. Every request goes through CollectionModel with curr_page, page_size and a fixed
 * function name. One shared callback replaces the list for page 1 and appends for later pages.
 * currentPage, isLoadingMore and totalCount are shared by the scroll listener, the refresh
 * listener and that callback, and onLoadFailed steps currentPage back after a failed load-more.
 * The activity listens for re-login results so that a successful automatic login repeats the
 * request.
 */
package com.sylevo.student.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.R;
import com.sylevo.student.adapter.MyCollectionAdapter;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.MyCollectionListBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CollectionModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MyCollectionActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.include_recyclerview)
    RecyclerView includeRecyclerview;
    @BindView(R.id.tv_go_see)
    TextView tvGoSee;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swrlayout;
    private MyCollectionAdapter collectionAdapter;
    private int currentPage = 1; //当前页数
    /**
     * Sent only as the page_size string; whether more pages exist is decided from totalCount, not
     * from this value.
     */
    private String pageSize ="10";//每页记录数
    private List<MyCollectionListBean.ListEntity> collectionList = new ArrayList<>();
    /**
     * Updated on every scroll from the layout manager and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Set before a load-more request and cleared by the success, error and failure paths. While it
     * is set, the scroll listener starts no further load-more.
     */
    private boolean isLoadingMore;
    /**
     * Taken from the server on each non-empty page and compared with collectionList.size() to tell
     * whether more pages remain.
     */
    private int totalCount;
    private CollectionModel collectionModel;
    /**
     * One handler serves every request. getCollectionList hands it to the model again before each
     * call.
     */
    CollectionModel.GetMeCollectionCallBack<MyCollectionListBean> getCollectionCallBack = new CollectionModel.GetMeCollectionCallBack<MyCollectionListBean>() {
        @Override
        public void onNetFailure(Call call, Throwable t) {
            swrlayout.setRefreshing(false);
            onLoadFailed();
        }

        @Override
        public void onSuccess(MyCollectionListBean o) {
            swrlayout.setRefreshing(false);
            isLoadingMore = false;
            if (o != null && o.getList() != null && o.getList().size() > 0) {
                totalCount = o.getTotal_count();
                // Page 1 replaces the list. The list is cleared and the adapter notified, then the
                // new items are added and the adapter is set on the RecyclerView again.
                if (currentPage == 1) {
                    collectionList.clear();
                    collectionAdapter.notifyDataSetChanged();
                    collectionList.addAll(o.getList());
                    includeRecyclerview.setAdapter(collectionAdapter);
                } else {
                    // The inserted range starts at the old size. For example, with 10 items held
                    // and a page of 10 arriving, positions 10 to 19 are announced.
                    collectionAdapter.notifyItemRangeInserted(collectionList.size(), o.getList().size());
                    collectionList.addAll(o.getList());
                }
                llEmptyView.setVisibility(View.GONE);
                includeRecyclerview.setVisibility(View.VISIBLE);
            } else {
                // An empty or missing page shows the empty view and hides the list on any page,
                // and leaves totalCount as it was.
                llEmptyView.setVisibility(View.VISIBLE);
                includeRecyclerview.setVisibility(View.GONE);
            }
            closeLoading();
        }

        @Override
        public void onError(String code, String msg) {
            swrlayout.setRefreshing(false);
            onLoadFailed();
        }

        @Override
        public void onReLogin() {
            // Only stops the spinner and starts an automatic login. The outcome arrives through
            // onReLoginSuccess or onReLoginFailed below.
            swrlayout.setRefreshing(false);
            CaiboSetting.autoLogin();
        }
    };
    private WrapContentLinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        // Registers for re-login results; onDestroy removes the registration again.
        CaiboSetting.addReloginListener(this);
        // onCreate makes no request itself. The first load comes from onResume, and the callback's
        // closeLoading ends this spinner.
        showLoading();
        initData();
        setListener();
        setData();
    }

    private void getCollectionList() {
        if (collectionModel == null) {
            collectionModel = new CollectionModel();
        }
        // The model is created lazily on the first request, and the callback is handed to it
        // before each request.
        collectionModel.putCallback(CollectionModel.GetMeCollectionCallBack.class, getCollectionCallBack);
        HashMap map = new HashMap<>();
        // The page number is sent as a string, for example "2" for the second page.
        map.put("curr_page", "" + currentPage);
        map.put("page_size", pageSize);
        map.put("function", "plGetFocusTeacherList");
        collectionModel.getMyCollectionList(map);
    }

    private void initData() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        includeRecyclerview.setLayoutManager(linearLayoutManager);
        collectionAdapter = new MyCollectionAdapter(this, collectionList, R.layout.home_first_item_layout, true);
        includeRecyclerview.setAdapter(collectionAdapter);
        includeRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, no load-more is pending, and the
                // last visible position is within two of the adapter's count. For example, with 12
                // adapter items, stopping at position 10 qualifies (10 + 2 >= 12), but stopping at
                // 9 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadingMore
                        && lastVisibleItem + 2 >= collectionAdapter.getItemCount()) {
                    // Passes 1 to the adapter while a further page is fetched, and 2 once the list
                    // already holds totalCount items.
                    if (collectionList.size() < totalCount) {
                        isLoadingMore = true;
                        // The page number is advanced before the request is sent; onLoadFailed
                        // steps it back if that request fails.
                        currentPage++;
                        getCollectionList();
                        collectionAdapter.changeMoreStatus(1);
                    } else {
                        collectionAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1, so the callback replaces the list rather than appending
                // to it.
                currentPage = 1;
                getCollectionList();
            }
        });
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGoSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCollectionActivity.this, RentPianoHomeActivity.class);
                // Opens the home activity with fromWhere set to "MyCollection" and finishes this
                // screen.
                intent.putExtra("fromWhere", "MyCollection");
                startActivity(intent);
                finish();
            }
        });
    }

    private void setData() {
        tvTopCenterTitle.setText("我的收藏");

    }

    @Override
    public void onReLoginSuccess() {
        // After an automatic login succeeds, repeats the request for the current page.
        getCollectionList();
    }

    @Override
    public void onReLoginFailed() {
        onLoadFailed();
    }

    /**
     * Steps a failed load-more back, so the same page is requested again, and shows the empty
     * view; the list's visibility is left as it was.
     */
    private void onLoadFailed() {
        // Only a pending load-more is stepped back. For example, page 3 failing leaves currentPage
        // at 2, so the next scroll to the end asks for page 3 again. Page 1 is never decremented.
        if (isLoadingMore && currentPage > 1) {
            currentPage--;
        }
        isLoadingMore = false;
        llEmptyView.setVisibility(View.VISIBLE);
        closeLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1, which also refreshes the list after returning from
        // another screen.
        currentPage = 1;
        getCollectionList();
        // Records the analytics event "1013" through MobclickAgent.
        MobclickAgent.onEvent(this,"1013");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the re-login listener added in onCreate, so the activity is no longer called
        // back after it is destroyed.
        CaiboSetting.removeReloginListener(this);
    }
}
