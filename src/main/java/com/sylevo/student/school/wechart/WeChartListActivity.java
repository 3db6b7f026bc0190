/*
 * Shows a paged, pull-to-refresh list of courses loaded through WechatCourseModel, with the
 * request chosen by the integer "type" extra. Types 1 to 3 request the class list with that type,
 * and type 4 requests the purchased list. initView wires the adapter, the refresh listener and the
 * scroll-to-end listener, and initData sets the title and makes the first request. Listeners and
 * callbacks share currentPage and totalCount. A load-more request raises currentPage first, a
 * failed request lowers it again, and a successful page replaces recordList (page 1) or appends to
 * it before the adapter is notified.
 */
package com.sylevo.student.school.wechart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.sylevo.student.mobileapi.beans.WechatRecommendListBean;
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.school.webview.WebViewWechatActivity;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 精品课，专栏课
 */

public class WeChartListActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.bt_wechat_playing)
    TextView btWechatPlaying;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swf_layout)
    SwipeRefreshLayout swfLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    /**
     * Built over recordList, so the callbacks change recordList and then notify this adapter.
     */
    private MyAdapter recprdAdapter;
    private List<WechatRecommendListBean.WechatRecommendBean> recordList = new ArrayList<>();

    /**
     * Written in onScrolled and read when scrolling stops, to decide whether to load the next
     * page.
     */
    private int lastVisibleItem;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Read once from the intent. 4 selects the purchased-list request and every other value
     * selects the class list.
     */
    private int type;
    private WechatCourseModel mModel;
    /**
     * Holds getTotalPage() from the last non-empty response and is compared with currentPage, so
     * it counts pages, not items.
     */
    private int totalCount;
    /**
     * One-based. It is reset to 1 on refresh, raised before a load-more request and lowered when a
     * request fails.
     */
    private int currentPage = 1;

    private Unbinder unbinder;

    /**
     * The "type" extra set here is read back by initData and decides the title and which request
     * is made.
     */
    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent(context, WeChartListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechart_list);
        // Binding must come first because initView and initData use the bound views straight away.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        recprdAdapter = new MyAdapter(WeChartListActivity.this, recordList, R.layout.item_wechart_list_layout, true);
        rvList.setAdapter(recprdAdapter);

        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success callback replace the list instead of appending
                // to it.
                currentPage = 1;
                if (type == 4) {
                    getHaveBuy();
                } else {
                    getRecordList();
                }
            }
        });


        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only once scrolling stops near the end. For example, with
                // getItemCount() returning 11, it fires when position 9 or later was the last
                // visible one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 2) >= recprdAdapter.getItemCount()) {
                    // With totalCount 3, pages 2 and 3 are requested. At page 3 the footer is
                    // switched to the no-more status instead.
                    if (currentPage < totalCount) {
                        // Raised before the request because both request methods send currentPage.
                        // The failure callbacks lower it again.
                        currentPage++;
                        if (type == 4) {
                            getHaveBuy();
                        } else {
                            getRecordList();
                        }
                        // 1: loading more
                        recprdAdapter.changeMoreStatus(1);
                    } else {
                        // 2: no more data
                        recprdAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cached here because onScrollStateChanged has no position of its own.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // A missing extra defaults to 1. Values outside 1 to 4 leave the title empty and make
            // no request.
            type = mIntent.getIntExtra("type", 1);
            if (type == 1) {
                tvTopCenterTitle.setText("精品课");
                getRecordList();
            } else if (type == 2) {
                tvTopCenterTitle.setText("专栏课");
                getRecordList();
            } else if (type == 3) {
                tvTopCenterTitle.setText("亲子课");
                getRecordList();
            } else if (type == 4) {
                tvTopCenterTitle.setText("已购买");
                getHaveBuy();
            }
        }
    }

    @OnClick({R.id.iv_top_back, R.id.bt_wechat_playing})
    public void onViewClicked(View view) {
        // Both the back and the playing views are routed here, but only back does anything.
        if (view.getId() == R.id.iv_top_back) {
            WeChartListActivity.this.finish();
        }
    }

    private void getRecordList() {
        // Created on first use and reused for later pages and refreshes.
        if (mModel == null) mModel = new WechatCourseModel();
        // Captures the page this request is for. A response is dropped when currentPage has since
        // fallen below it, for example a page-3 load overtaken by a pull-to-refresh that set
        // currentPage back to 1.
        final int page = currentPage;
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<WechatRecommendListBean>() {
            @Override
            public void onSuccess(WechatRecommendListBean recordListBean) {
                if (page > currentPage)
                    return;
                // The view fields are null-checked because unbinding in onDestroy clears them, and
                // a response can arrive after that.
                if (swfLayout != null)
                    swfLayout.setRefreshing(false);

                // An empty or missing page 1 hides the list and shows the empty view.
                if (recordListBean != null && recordListBean.getList() != null && recordListBean.getList().size() > 0) {
                    // Taken from every non-empty page, so the load-more limit follows the latest
                    // server count.
                    totalCount = recordListBean.getTotalPage();
                    // On page 1 the old rows are cleared and the new page is added. Setting the
                    // adapter again then makes the RecyclerView rebuild its rows from the refilled
                    // list.
                    if (currentPage == 1) {
                        recordList.clear();
                        recprdAdapter.notifyDataSetChanged();
                        recordList.addAll(recordListBean.getList());
                        if (rvList != null)
                            rvList.setAdapter(recprdAdapter);
                    } else {
                        // The inserted range starts at the old size. With 20 items and a page of
                        // 10, positions 20 to 29 are reported.
                        recprdAdapter.notifyItemRangeInserted(recordList.size(), recordListBean.getList().size());
                        recordList.addAll(recordListBean.getList());
                    }
                    if (llEmptyView != null)
                        llEmptyView.setVisibility(View.GONE);
                    if (rvList != null)
                        rvList.setVisibility(View.VISIBLE);


                } else if (currentPage == 1) {
                    if (llEmptyView != null)
                        llEmptyView.setVisibility(View.VISIBLE);
                    if (rvList != null)
                        rvList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                if (swfLayout != null)
                    swfLayout.setRefreshing(false);
                // Stepping back means the next scroll to the end asks for the same page again.
                // Page 1 never goes below 1.
                if (currentPage > 1)
                    currentPage--;
            }

            @Override
            public void onError(String code, String msg) {
                if (swfLayout != null)
                    swfLayout.setRefreshing(false);
                if (currentPage > 1)
                    currentPage--;

            }

            @Override
            public void onReLogin() {
                // A session problem is handed to CaiboSetting.autoLogin. The page counter is left
                // unchanged.
                CaiboSetting.autoLogin();

            }
        });

        // Parameters are built after the callback is registered, and currentPage here equals the
        // captured page.
        HashMap<String, String> map = new HashMap<>();
        map.put("currentPage", currentPage + "");
        map.put("function", "plGetClassListByWk");
        map.put("type", type + "");
        mModel.getWechartRecommendList(map);

    }

    /**
     * Follows the same paging and failure rules as getRecordList, but calls the purchased-list
     * request without a type. Every successful page is appended and followed by a full
     * notifyDataSetChanged.
     */
    private void getHaveBuy() {
        if (mModel == null) mModel = new WechatCourseModel();
        final int page = currentPage;
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<WechatRecommendListBean>() {
            @Override
            public void onSuccess(WechatRecommendListBean recordListBean) {
                if (page > currentPage)
                    return;
                if (swfLayout != null)
                    swfLayout.setRefreshing(false);

                if (recordListBean != null && recordListBean.getList() != null && recordListBean.getList().size() > 0) {
                    totalCount = recordListBean.getTotalPage();
                    if (llEmptyView != null)
                        llEmptyView.setVisibility(View.GONE);
                    if (rvList != null)
                        rvList.setVisibility(View.VISIBLE);
                    // Only a first page clears the list. Later pages are added after the existing
                    // rows.
                    if (currentPage == 1) {
                        recordList.clear();
                    }
                    recordList.addAll(recordListBean.getList());
                    recprdAdapter.notifyDataSetChanged();
                } else if (currentPage == 1) {
                    if (llEmptyView != null)
                        llEmptyView.setVisibility(View.VISIBLE);
                    if (rvList != null)
                        rvList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                if (swfLayout != null)
                    swfLayout.setRefreshing(false);
                if (currentPage > 1)
                    currentPage--;
            }

            @Override
            public void onError(String code, String msg) {
                if (swfLayout != null)
                    swfLayout.setRefreshing(false);
                if (currentPage > 1)
                    currentPage--;

            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();

            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("currentPage", currentPage + "");
        map.put("function", "plGetMyClassListByWk");
        mModel.getHaveBuyList(map);

    }


    /**
     * Binds one course row from a WechatRecommendBean and opens the course page in a web view when
     * the row is tapped.
     */
    class MyAdapter extends CommonRecyclerAdapter<WechatRecommendListBean.WechatRecommendBean> {

        public MyAdapter(Context mContext, List<WechatRecommendListBean.WechatRecommendBean> mData, int mLayout, boolean isShowMore) {
            super(mContext, mData, mLayout, isShowMore);
        }

        @Override
        public void convert(final CommonItemHolder holder, final WechatRecommendListBean.WechatRecommendBean item, int position) {

            View ll = holder.getView(R.id.ll);
            // Resource 0 removes any background from the row container.
            ll.setBackgroundResource(0);
            ImageView imgWechartLogo = holder.getView(R.id.img_wechart_logo);
            holder.setText(R.id.tv_wechart_title, item.getMainTitle());
            holder.setText(R.id.tv_wechart_title1, item.getSubTitle());

            ImageView imgWechartType = holder.getView(R.id.img_wechart_type);
            // The charge-type icon stays hidden, but its image is still set below for the current
            // row.
            imgWechartType.setVisibility(View.GONE);
            // TextUtils.equals accepts null, so a missing charge type takes the paid branch and
            // shows the price with a 元 suffix.
            if (TextUtils.equals(item.getChargeType(), "1")) {
                imgWechartType.setImageResource(R.drawable.ic_img_wechart_free);
                holder.setText(R.id.tv_wechart_money_type, "免费");
            } else {
                imgWechartType.setImageResource(R.drawable.ic_img_wechart_buy);
                holder.setText(R.id.tv_wechart_money_type, item.getPrice() + "元");
            }
            // A class count of "1" is labelled as a single class. Any other value, null included,
            // is labelled as a series.
            if (TextUtils.equals(item.getClassCount(), "1")) {
                holder.setText(R.id.tv_wechart_money, "单次课");
            } else {
                holder.setText(R.id.tv_wechart_money, "系列课");
            }
            // The same drawable serves as placeholder and error image, so a failed or missing URL
            // still fills the slot.
            Glide.with(WeChartListActivity.this).load(item.getListImgUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.bg_course_item)
                            .error(R.drawable.bg_course_item))
                    .into(imgWechartLogo);
            holder.setText(R.id.tv_wechart_num, item.getSubscribeCount() + "人已订阅");

            ImageView imgWechartVioce = holder.getView(R.id.img_wechart_vioce);
            // Only "3" (video) and "4" (audio) set an icon. Other values clear the icon.
            if (TextUtils.equals(item.getMaterialType(), "3")) {
                imgWechartVioce.setImageResource(R.drawable.ic_wechart_video);
            } else if (TextUtils.equals(item.getMaterialType(), "4")) {
                imgWechartVioce.setImageResource(R.drawable.ic_wechart_audio);
            } else {
                imgWechartVioce.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag, user id and token are joined with "&", so they extend whatever
                    // query the detail URL already carries.
                    startActivity(WebViewWechatActivity.getWebIntent(WeChartListActivity.this, item.getClassDetailUrl() + "&flag=Android&userId=" + CaiboSetting.getStringAttr("user_id")
                            + "&token=" + CaiboSetting.getStringAttr("token"), item.getMainTitle(), item.getSubTitle(), item.getListImgUrl()));

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields, which is why the network callbacks check them
        // for null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
