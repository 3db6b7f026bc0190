/*
 * Shows a scrollable, paged list of courses with pull-to-refresh, and a list header holding a
 * banner and four shortcut buttons. Nothing loads until the fragment first becomes visible; then
 * page 1 of the list and the banners are requested through the callbacks registered on mModel. A
 * pull to refresh resets to page 1 and reloads both. Scrolling near the end asks for the next page
 * until currentPage reaches totalCount. The scroll listener and the list callbacks share
 * currentPage, isLoadingMore and recordList, and a failed next-page request rolls the page back.
 * When a request asks for re-login, flag records it and onReLoginSuccess fetches the list again.
 */
package com.sylevo.student.school;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.HomeFirst.api.CommonParamBean;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.WechatBannerListBean;
import com.sylevo.student.mobileapi.beans.WechatRecommendListBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.school.onlive.OnLiveListActivity;
import com.sylevo.student.school.onlive.detail.OnLiveListDetailActivity;
import com.sylevo.student.school.webview.WebViewWechatActivity;
import com.sylevo.student.school.wechart.WeChartListActivity;
import com.sylevo.student.school.wechart.WeChatMyListActivity;
import com.sylevo.student.school.wechart.WeChatToolsActivity;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerHeaderAdapter;
import com.valrovo.corelib.util.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class HomeSchoolFragment extends BaseFragment implements OnReLoginCallback{

    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_next)
    TextView btHaveBuy;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swf_layout)
    SwipeRefreshLayout swfLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    private Unbinder unbinder;
    private WechatCourseModel mModel;
    private MyAdapter recprdAdapter;
    private int currentPage = 1;//当前页面
    /**
     * Total page count from the last non-empty list response; the scroll listener stops requesting
     * pages once currentPage reaches it.
     */
    private int totalCount;//总页数
    /**
     * Refreshed on every scroll by onScrolled and compared with the adapter's item count when
     * scrolling stops.
     */
    private int lastVisibleItem;//列表的position
    /**
     * True from the moment a next page is requested until its callback arrives; it blocks
     * duplicate page requests and marks which failures must undo the page increment.
     */
    private boolean isLoadingMore;
    /**
     * Owned by the fragment and handed to MyAdapter as its data; the callbacks change it in place
     * and then notify the adapter.
     */
    private List<WechatRecommendListBean.WechatRecommendBean> recordList = new ArrayList<>();
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * -1初始 1 需要重新登录,登录成功后重新请求
     */
    private int flag = -1;

    //banner
    private FrameLayout banner_img_rl;

    public static HomeSchoolFragment newInstance() {
        Bundle args = new Bundle();
        HomeSchoolFragment fragment = new HomeSchoolFragment();
        // The arguments bundle is empty; nothing in this class reads it.
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Looked up by id in initBanner, not created by this class.
     */
    private WechatBannerFragment bannerFragment;
    /**
     * Set by the banner callback: false when at least one banner entry passes the "1" filter, true
     * when entries arrived but none passed.
     */
    private boolean hasVideo = false;
    private List<CommonParamBean> bannerList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hom_school, container, false);
        // The @BindView fields are only set from here until onDestroyView unbinds them, which is
        // why the network callbacks null-check them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 21 and above the toolbar gets a top margin equal to the status bar height.
        // Posting defers the change until the toolbar is attached, and the activity check covers a
        // fragment that detached before the runnable ran.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        // The cast requires the toolbar's parent in the layout to be a
                        // LinearLayout.
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams(); //取Toolbar当前的布局参数
                        linearParams.topMargin = AndroidUtil.getStatusBarHeight(getActivity());
                        mToolbar.setLayoutParams(linearParams);
                    }
                }
            });
        }
        initViews();
    }

    private void setHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_school, null);
        // Kept in a field so the banner callback can show or hide the banner area later.
        banner_img_rl = view.findViewById(R.id.banner_img_rl);

        TextView iv_school_btn1 = view.findViewById(R.id.iv_school_btn1);
        TextView iv_school_btn2 = view.findViewById(R.id.iv_school_btn2);
        TextView iv_school_btn3 = view.findViewById(R.id.iv_school_btn3);
        TextView iv_school_btn4 = view.findViewById(R.id.iv_school_btn4);
        iv_school_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OnLiveListActivity.getIntent(getActivity()));
            }
        });
        iv_school_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both list buttons open the same activity and differ only in the int argument, 2
                // here and 3 below.
                startActivity(WeChartListActivity.getIntent(getActivity(), 2));
            }
        });
        iv_school_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WeChartListActivity.getIntent(getActivity(), 3));
            }
        });
        iv_school_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WeChatToolsActivity.class));
            }
        });

        // Needs recprdAdapter to exist already; initViews ensures that by calling this only after
        // creating and setting the adapter.
        recprdAdapter.setHeaderView(view);
    }

    private void initViews() {
        // Registers for re-login results; onDestroy removes the registration again.
        CaiboSetting.addReloginListener(this);
        tvTopCenterTitle.setText("微课");
        btHaveBuy.setText("我的订单");
        mModel = new WechatCourseModel();
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        // The adapter wraps recordList directly, with isOpenLoad and useHeadView on and
        // UseFoodView off.
        recprdAdapter = new MyAdapter(getActivity(), recordList, R.layout.item_wechart_list_layout, true, true, false);
        rvList.setAdapter(recprdAdapter);
        setHeaderView(); //初始化头部(含 banner)

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops and no page is in flight. For example, with 12
                // adapter items a last visible position of 10 triggers it (10 + 2 >= 12), but 9
                // does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadingMore && lastVisibleItem + 2 >= recprdAdapter.getItemCount()) {
                    //滚动到底部附近时加载下一页
                    if (currentPage < totalCount) {
                        isLoadingMore = true;
                        // Incremented before the request so getRecordList sends the new page
                        // number; the failure callbacks decrement it again.
                        currentPage++;
                        getRecordList();
                        recprdAdapter.changeMoreStatus(1);
                    } else {
                        recprdAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isLoadingMore means a failure of this page-1 request does not roll
                // currentPage back below 1.
                currentPage = 1;
                isLoadingMore = false;
                getRecordList();
                getWechartBanners();
            }
        });
        btHaveBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WeChatMyListActivity.getInstance(getActivity()));
            }
        });
    }

    private void initBanner() {
        // Returns silently when the fragment manager or activity is missing or the banner fragment
        // is not found, leaving bannerList unused until the next successful banner response.
        if (getFragmentManager() == null) return;
        bannerFragment = (WechatBannerFragment) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_school);
        if (getActivity() == null || bannerFragment == null) return;
        bannerFragment.setContext(getActivity());
        bannerFragment.setCycle(false); //关闭循环
        bannerFragment.setWheel(false); //关闭轮播
        bannerFragment.setTime(2000); //设置播放切换间隔
        bannerFragment.setIndicatorCenter();//设置指示器位置
        // Passes the shared bannerList, already filtered by the banner callback.
        bannerFragment.initData(bannerList);
    }

    /**
     * Called only from setUserVisibleHint on first visibility; the list request is issued before
     * the banner request.
     */
    private void initData() {
        getRecordList();
        getWechartBanners();
    }


    /*微课列表*/
    private void getRecordList() {
        // Created lazily because this can run from setUserVisibleHint, and the model may not exist
        // yet at that point.
        if (mModel == null) mModel = new WechatCourseModel();
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<WechatRecommendListBean>() {
            @Override
            public void onSuccess(WechatRecommendListBean t) {
                // Cleared first so the next scroll stop can request another page even if the rest
                // of this callback returns early on a null view.
                isLoadingMore = false;
                if (swfLayout != null) swfLayout.setRefreshing(false);
                // A null or empty page 1 shows the empty view. A non-empty page updates
                // totalCount. Page 1 replaces the list and sets the adapter again; later pages
                // append after the current end.
                if (t != null && t.getList() != null && t.getList().size() > 0) {
                    // Only a non-empty response updates totalCount; an empty later page leaves the
                    // count and the list as they were.
                    totalCount = t.getTotalPage();
                    if (currentPage == 1) {
                        recordList.clear();
                        recprdAdapter.notifyDataSetChanged();
                        recordList.addAll(t.getList());
                        // Setting the adapter again makes the RecyclerView rebind every row from
                        // the refilled list.
                        if (rvList != null) rvList.setAdapter(recprdAdapter);
                    } else {
                        int start = recordList.size();
                        recordList.addAll(t.getList());
                        // The start position is one past the old data size, in line with the
                        // header view this adapter was built with.
                        recprdAdapter.notifyItemRangeInserted(start + 1, t.getList().size());
                    }
                    if (rvList != null) rvList.setVisibility(View.VISIBLE);
                    if (llEmptyView != null) llEmptyView.setVisibility(View.GONE);
                } else if (currentPage == 1) {
                    if (rvList != null) rvList.setVisibility(View.GONE);
                    if (llEmptyView != null) llEmptyView.setVisibility(View.VISIBLE);
                }
                closeLoading();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
                if (swfLayout != null) swfLayout.setRefreshing(false);
                // Only a next-page request rolls back. For example, if page 3 fails, currentPage
                // returns to 2 so the next scroll asks for page 3 again.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    currentPage--;
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                closeLoading();
                if (swfLayout != null) swfLayout.setRefreshing(false);
                if (isLoadingMore) {
                    isLoadingMore = false;
                    currentPage--;
                }
            }

            @Override
            public void onReLogin() {
                // Marks that the list must be requested again once the automatic login reports
                // success.
                flag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> mapParam = new HashMap<>();
        // The page is sent as a decimal string; the function and type values are fixed for this
        // list.
        mapParam.put("currentPage", "" + currentPage);
        mapParam.put("function", "plGetClassListByWkNew");
        mapParam.put("type", "0");
        mModel.getWechartRecommendList(mapParam);
    }

    /*顶部banner 列表*/
    private void getWechartBanners() {
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<WechatBannerListBean>() {
            @Override
            public void onSuccess(WechatBannerListBean t) {
                if (swfLayout != null) swfLayout.setRefreshing(false);
                // A null or empty response leaves the previous banners and the banner area as they
                // were.
                if (t != null && t.getBannersList() != null && t.getBannersList().size() > 0) {
                    bannerList.clear();
                    for (CommonParamBean commonParamBean : t.getBannersList()) {
                        // Only entries whose getImgOrVideo is "1" go into bannerList; all others
                        // are dropped.
                        if (TextUtils.equals(commonParamBean.getImgOrVideo(), "1")) {
                            bannerList.add(commonParamBean);
                        }
                    }
                    if (bannerList.size() > 0) {
                        banner_img_rl.setVisibility(View.VISIBLE);
                        hasVideo = false;
                        initBanner(); //初始banner
                    } else {
                        hasVideo = true;
                        banner_img_rl.setVisibility(View.GONE);
                    }
                }
                closeLoading();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                closeLoading();
                if (swfLayout != null) swfLayout.setRefreshing(false);
            }

            @Override
            public void onError(String errorCode, String message) {
                closeLoading();
                if (swfLayout != null) swfLayout.setRefreshing(false);
            }

            @Override
            public void onReLogin() {
                // Same handling as the list's re-login; onReLoginSuccess reloads only the list,
                // not the banners.
                flag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("function", "plGetBannersByWk");
        mModel.getWechartBanners(mapParam);
    }

    @Override
    public void onReLoginSuccess() {
        // Resets flag to -1 before reloading so a later re-login that no request asked for does
        // not trigger another reload.
        if (flag == 1) {
            flag = -1;
            getRecordList();
        }
    }

    @Override
    public void onReLoginFailed() {
    }

    private boolean isFirstLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (!hasVideo) {
            }
        } else {
            // isFirstLoad makes the initial load happen once, on the first time the fragment
            // becomes visible, and later visibility changes load nothing.
            if (isFirstLoad) {
                isFirstLoad = false;
                showLoading();
                initData();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getUserVisibleHint()) {
            if (!hasVideo) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!hasVideo) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addReloginListener in initViews, so no re-login result reaches this fragment
        // after destruction.
        CaiboSetting.removeReloginListener(this);
        if (!hasVideo) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, while mModel callbacks may still arrive,
        // which is why those callbacks null-check the views.
        unbinder.unbind();
    }


    /**
     * Binds one course row per item in one of two forms: live courses (getNewClassType "2") and
     * all others. Views shared by both forms are set in each branch, because holders are recycled
     * between the two kinds.
     */
    private class MyAdapter extends CommonRecyclerHeaderAdapter<WechatRecommendListBean.WechatRecommendBean> {

        public MyAdapter(Context context, List<WechatRecommendListBean.WechatRecommendBean> datas, int layoutRes, boolean isOpenLoad, boolean useHeadView, boolean UseFoodView) {
            super(context, datas, layoutRes, isOpenLoad, useHeadView, UseFoodView);
        }

        @Override
        public void convert(CommonItemHolder holder, final WechatRecommendListBean.WechatRecommendBean item, int position) {
            //这里是设置item的数据
            holder.setText(R.id.tv_wechart_title, item.getMainTitle());
            holder.setText(R.id.tv_wechart_title1, item.getSubTitle());

            final ImageView img_wechart_type = holder.getView(R.id.img_wechart_type);
            final ImageView img_wechart_vioce = holder.getView(R.id.img_wechart_vioce);
            final ImageView img_wechart_logo = holder.getView(R.id.img_wechart_logo);
            final RelativeLayout item_wechart_live_rl = holder.getView(R.id.item_wechart_live_rl);
            // Tying the load to the fragment makes Glide follow the fragment's lifecycle; the same
            // drawable serves as both placeholder and error image.
            Glide.with(HomeSchoolFragment.this)
                    .load(item.getListImgUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.bg_course_item)
                            .error(R.drawable.bg_course_item))
                    .into(img_wechart_logo);


            if (TextUtils.equals(item.getNewClassType(), "2")) { //直播
                if (TextUtils.equals(item.getLiveSellingMode(), "1")) { //收费
                    // Paid live course: the price is shown after a "¥" sign.
                    holder.setText(R.id.tv_wechart_money_type, "¥" + item.getPrice() + "");
                } else if (TextUtils.equals(item.getLiveSellingMode(), "3")) {
                    holder.setText(R.id.tv_wechart_money_type, "分享听课");
                } else if (TextUtils.equals(item.getLiveSellingMode(), "4")) {
                    holder.setText(R.id.tv_wechart_money_type, "免费");
                } else if (TextUtils.equals(item.getLiveSellingMode(), "5")) {
                    holder.setText(R.id.tv_wechart_money_type, "密码听课");
                }
                holder.setText(R.id.tv_wechart_money, "讲师:" + item.getTeacherName().trim());
                holder.setText(R.id.tv_wechart_num, item.getDingYueCount() + "人已订阅");
                img_wechart_type.setVisibility(View.GONE);
                img_wechart_vioce.setVisibility(View.GONE);
                item_wechart_live_rl.setVisibility(View.VISIBLE);
                holder.setText(R.id.item_wechart_live_time, item.getStartTime());
                // State 3 is the only one where the two labels differ.
                if (TextUtils.equals(item.getLiveState(), "1")) {//状态: 1-待直播，2-直播中， 3-已结束, 4-等待上架, 5-更新中
                    holder.setText(R.id.item_wechart_live_type, "待直播");
                    holder.setText(R.id.item_wechart_live_img, "待直播");
                } else if (TextUtils.equals(item.getLiveState(), "2")) {
                    holder.setText(R.id.item_wechart_live_type, "直播中");
                    holder.setText(R.id.item_wechart_live_img, "直播中");
                } else if (TextUtils.equals(item.getLiveState(), "3")) {
                    holder.setText(R.id.item_wechart_live_type, "已结束");
                    holder.setText(R.id.item_wechart_live_img, "直播回看");
                } else if (TextUtils.equals(item.getLiveState(), "4")) {
                    holder.setText(R.id.item_wechart_live_type, "等待上架");
                    holder.setText(R.id.item_wechart_live_img, "等待上架");
                } else if (TextUtils.equals(item.getLiveState(), "5")) {
                    holder.setText(R.id.item_wechart_live_type, "更新中");
                    holder.setText(R.id.item_wechart_live_img, "更新中");
                }
                //直播详情页面
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Live rows open the live detail screen with the item id.
                        startActivity(OnLiveListDetailActivity.getInstance(getActivity(), item.getId()));
                    }
                });
                holder.setVisibility(R.id.line, View.GONE);
                // The live background set here is cleared with 0 in the other branch, so a
                // recycled holder never keeps it.
                holder.getView(R.id.ll).setBackgroundResource(R.drawable.ic_wechart_list_bg);
            } else {
                holder.setVisibility(R.id.line, View.VISIBLE);
                // Resets what the live branch changed: the divider is shown again and the
                // background removed.
                holder.getView(R.id.ll).setBackgroundResource(0);
                //点播收费类型

                if (TextUtils.equals(item.getChargeType(), "1")) {
                    holder.setText(R.id.tv_wechart_money_type, "免费");
                } else {
                    // For any charge type other than "1", the price is shown followed by "元".
                    holder.setText(R.id.tv_wechart_money_type, item.getPrice() + "元");
                }
                img_wechart_type.setVisibility(View.GONE);
                img_wechart_vioce.setVisibility(View.VISIBLE);
                //微课类型
                if (TextUtils.equals(item.getClassType(), "1")) {
                    // The class-type icons map getClassType "1", "2" and "3" to three drawables,
                    // and any other value leaves the current image in place.
                    img_wechart_type.setImageResource(R.drawable.ic_img_wechart_jp);
                } else if (TextUtils.equals(item.getClassType(), "2")) {
                    img_wechart_type.setImageResource(R.drawable.ic_img_wechart_zl);
                } else if (TextUtils.equals(item.getClassType(), "3")) {
                    img_wechart_type.setImageResource(R.drawable.ic_img_wechart_qz);
                }
                // A class count of exactly "1" shows the single-lesson label; every other value,
                // including null, shows the series label.
                if (TextUtils.equals(item.getClassCount(), "1")) {
                    holder.setText(R.id.tv_wechart_money, "单次课");
                } else {
                    holder.setText(R.id.tv_wechart_money, "系列课");
                }
                holder.setText(R.id.tv_wechart_num, item.getSubscribeCount() + "人已订阅");
                //介质 3视频  4音频
                if (TextUtils.equals(item.getMaterialType(), "3")) {
                    img_wechart_vioce.setImageResource(R.drawable.ic_wechart_video);
                } else if (TextUtils.equals(item.getMaterialType(), "4")) {
                    img_wechart_vioce.setImageResource(R.drawable.ic_wechart_audio);
                } else {
                    // Cleared so a recycled holder does not keep the previous row's video or audio
                    // icon.
                    img_wechart_vioce.setImageDrawable(null);
                }
                item_wechart_live_rl.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail URL gets flag, userId and token appended with "&", so
                        // getClassDetailUrl must already carry a query string. User id and token
                        // are read from CaiboSetting at click time, not when the row is bound.
                        startActivity(WebViewWechatActivity.getWebIntent(getActivity(), item.getClassDetailUrl() + "&flag=Android&userId=" + CaiboSetting.getStringAttr("user_id") + "&token=" + CaiboSetting.getStringAttr("token"),
                                item.getMainTitle(), item.getSubTitle(), item.getListImgUrl()));
                    }
                });
            }
        }

    }
}
