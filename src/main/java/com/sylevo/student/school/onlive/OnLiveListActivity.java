/*
 * Shows a paged list of live course series, loaded through WechatCourseModel. onCreate binds the
 * views, builds the adapter over the shared onLiveBeanList and then asks for page 1. A
 * pull-to-refresh resets the page to 1. When scrolling stops near the end, the page counter goes
 * up by one while it is below the total page count. Each fetch registers a new callback and then
 * sends the page number with the function name. A successful fetch replaces the list on page 1 or
 * appends to it on later pages, and a failure rolls the counter back. Tapping a row opens the
 * series detail screen with that item's id.
 */
package com.sylevo.student.school.onlive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.school.onlive.beans.OnLiveListBean;
import com.sylevo.student.school.onlive.detail.OnLiveListDetailActivity;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

//在线直播列表页
public class OnLiveListActivity extends BaseActivity {


    /**
     * These view fields are filled by the view binding and set back to null on unbind, which is
     * why the network callbacks check them for null before use.
     */
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swf_layout)
    SwipeRefreshLayout swfLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Created lazily on the first fetch and reused for every later page.
     */
    private WechatCourseModel mModel;
    /**
     * Passed to the adapter when it is built. Success callbacks change this same list in place and
     * then notify the adapter.
     */
    private List<OnLiveListBean.OnLiveBean> onLiveBeanList = new ArrayList<>();
    private MyAdapter onliveAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Holds the server's total page count, not an item count. It stays 0 until the first non-empty
     * page arrives, so a scroll before then only takes the "no more" branch.
     */
    private int totalCount;
    /**
     * Page numbers start at 1. The counter is raised before a fetch and lowered again if that
     * fetch fails.
     */
    private int currentPage = 1;
    /**
     * Refreshed on every scroll step and read when scrolling stops.
     */
    private int lastVisibleItem;




    public static Intent getIntent(Context context) {
        return new Intent(context, OnLiveListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlive_list_layout);
        unbinder = ButterKnife.bind(this);
        // initView must run before initData so that the adapter, layout manager and listeners
        // exist before any response can arrive.
        initView();
        initData();
    }


    private void initView() {
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayout.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        onliveAdapter = new MyAdapter(OnLiveListActivity.this, onLiveBeanList,
                R.layout.item_onlive_list_layout, true);
        rvList.setAdapter(onliveAdapter);

        swfLayout.setColorSchemeColors(getResources().
                getColor(R.color.color_all_orange));
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success path clear the list and not append to it.
                currentPage = 1;
                getOnLiveList();

            }
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 20 items, a last visible position of 18 gives 18 + 2 >= 20, so the
                // next page loads; at position 17 it does not.
                super.onScrollStateChanged(recyclerView, newState);

                // 滚动停止且接近底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 2 >= onliveAdapter.getItemCount()) {
                    // With totalCount 3, page 2 moves to 3 and is fetched; once at 3, the adapter
                    // gets status 2 instead. A fetch that starts passes 1.
                    if (currentPage < totalCount) {
                        currentPage++;
                        getOnLiveList();
                        onliveAdapter.changeMoreStatus(1);
                    } else {
                        onliveAdapter.changeMoreStatus(2);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only this callback updates lastVisibleItem, so it keeps its old value until the
                // list has scrolled.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initData() {
        getOnLiveList();
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
        }
    }


    /**
     * 获取直播系列课数据列表
     */
    private void getOnLiveList() {
        if (mModel == null)
            mModel = new WechatCourseModel();
        // Captures the page number this request was made for, so the callback can compare it with
        // currentPage later.
        final int page = currentPage;
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<OnLiveListBean>() {
            @Override
            public void onSuccess(OnLiveListBean onLiveListBean) {
                // Drops stale responses. Example: page 3 is requested, then a refresh sets
                // currentPage to 1; when the page 3 reply arrives, 3 > 1, so it is ignored.
                if (page > currentPage)
                    return;
                if (swfLayout != null)
                    swfLayout.setRefreshing(false);
                // A null bean, a missing list or an empty list shows the empty view on page 1. An
                // empty later page keeps the list already shown.
                if (onLiveListBean == null ||
                        onLiveListBean.getLiveSeriesList() == null ||
                        onLiveListBean.getLiveSeriesList().size() <= 0) {
                    if (currentPage == 1 && llEmptyView != null)
                        llEmptyView.setVisibility(View.VISIBLE);
                    if (currentPage == 1 && rvList != null)
                        rvList.setVisibility(View.GONE);
                    return;
                }
                // Updated only from non-empty replies, so an empty page keeps the previous total.
                totalCount = onLiveListBean.getTotalPage();
                if (currentPage == 1) {
                    // On page 1 the list is emptied, the adapter is told, the new rows are added
                    // and the adapter is set again, so the whole list is redrawn from the first
                    // row.
                    onLiveBeanList.clear();
                    if (onliveAdapter != null)
                    onliveAdapter.notifyDataSetChanged();
                    onLiveBeanList.addAll(onLiveListBean.getLiveSeriesList());
                    if (rvList != null)
                        rvList.setAdapter(onliveAdapter);
                } else {
                    // The insert is announced at the old size, before the rows are added. Example:
                    // 10 rows shown and 10 received gives start 10 and count 10.
                    onliveAdapter.notifyItemRangeInserted(onLiveBeanList.size(),
                            onLiveListBean.getLiveSeriesList().size());
                    onLiveBeanList.addAll(onLiveListBean.getLiveSeriesList());
                }

                // Reached only with a non-empty page, so the list is shown and the empty view is
                // hidden.
                if (llEmptyView != null)
                    llEmptyView.setVisibility(View.GONE);
                if (rvList != null)
                    rvList.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                if (swfLayout != null)
                    swfLayout.setRefreshing(false);
                // Undoes the increment made by the scroll listener, so the next scroll asks for
                // the same page again. Example: a failed page 3 sets the counter back to 2, and
                // page 1 stays 1.
                if (currentPage > 1)
                    currentPage--;
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (swfLayout != null)
                    swfLayout.setRefreshing(false);
                if (currentPage > 1)
                    currentPage--;
            }

            @Override
            public void onReLogin() {
                // Only triggers the automatic login. This list is not fetched again here, and the
                // refresh indicator is not stopped here.
                CaiboSetting.autoLogin();
            }
        });

        // The callback is registered before the request is sent, so the reply has somewhere to go.
        // The page is sent as a string, along with the function name the server uses to pick this
        // operation.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("currentPage", currentPage + "");
        hashMap.put("function", "plGetLiveSeriesList");
        mModel.getLiveSeriesList(hashMap);

    }


    /**
     * After super.onDestroy, unbinding sets the view fields to null, so callbacks arriving later
     * skip the view updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }


    /**
     * An inner class, so it can use OnLiveListActivity.this for Glide and for starting the detail
     * screen.
     */
    class MyAdapter extends CommonRecyclerAdapter<OnLiveListBean.OnLiveBean> {

        public MyAdapter(Context mContext, List<OnLiveListBean.OnLiveBean> mDatas, int layoutId, boolean isMore) {
            super(mContext, mDatas, layoutId, isMore);
        }

        @Override
        public void convert(CommonItemHolder holder, OnLiveListBean.OnLiveBean item, int position) {
            ImageView ivItemImg = holder.getView(R.id.item_onlive_list_img);
            holder.setText(R.id.item_onlive_list_title, item.getMainTitle());
            holder.setText(R.id.item_onlive_list_title1, item.getSubTitle());
            // The same drawable is used while loading and on error, so a missing or failing image
            // URL still shows the default background.
            Glide.with(OnLiveListActivity.this).load(item.getListImgUrl()).apply(new
                    RequestOptions().placeholder(R.drawable.ic_wechart_bg).error(R.drawable.ic_wechart_bg)).into(ivItemImg);

            // Modes 1, 3, 4 and 5 each set a price label, 1 showing the price after a ¥ sign. Any
            // other mode leaves the price view's text as it was before.
            if (item.getLiveSellingMode() == 1) {
                holder.setText(R.id.item_onlive_list_price, "¥" + item.getLivePrice());
            } else if (item.getLiveSellingMode() == 3) {
                holder.setText(R.id.item_onlive_list_price, "分享听课");
            } else if (item.getLiveSellingMode() == 4) {
                holder.setText(R.id.item_onlive_list_price, "免费");
            } else if (item.getLiveSellingMode() == 5) {
                holder.setText(R.id.item_onlive_list_price, "密码听课");
            }

            holder.setText(R.id.item_onlive_list_name, "讲师:" + item.getTeacherName());
            holder.setText(R.id.item_onlive_list_num, item.getDingYueCount() + "人已订阅");
            holder.setText(R.id.item_onlive_list_time, item.getStartTime());
            // The state is turned into a string and compared against "1" to "5". State 3 shows
            // different text in the two views, and any other state leaves both views unchanged.
            if (TextUtils.equals(item.getLiveState() + "", "1")) {
                holder.setText(R.id.item_onlive_list_type, "待直播");
                holder.setText(R.id.item_onlive_list_type_img, "待直播");
            } else if (TextUtils.equals(item.getLiveState() + "", "2")) {
                holder.setText(R.id.item_onlive_list_type, "直播中");
                holder.setText(R.id.item_onlive_list_type_img, "直播中");
            } else if (TextUtils.equals(item.getLiveState() + "", "3")) {
                holder.setText(R.id.item_onlive_list_type, "已结束");
                holder.setText(R.id.item_onlive_list_type_img, "直播回看");
            } else if (TextUtils.equals(item.getLiveState() + "", "4")) {
                holder.setText(R.id.item_onlive_list_type, "等待上架");
                holder.setText(R.id.item_onlive_list_type_img, "等待上架");
            }else if (TextUtils.equals(item.getLiveState() + "", "5")) {
                holder.setText(R.id.item_onlive_list_type, "更新中");
                holder.setText(R.id.item_onlive_list_type_img, "更新中");
            }
            // The listener is replaced on each bind, so a recycled row always opens the item it
            // currently shows. The id is passed as a string.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(OnLiveListDetailActivity.getInstance(OnLiveListActivity.this, item.getId() + ""));
                }
            });
        }
    }
}
