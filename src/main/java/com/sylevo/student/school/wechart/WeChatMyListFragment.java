/*
 * Shows a paged, pull-to-refresh list of the user's courses, fetched through WechatCourseModel and
 * drawn by the inner MyAdapter. Each onStart, swipe refresh and scroll-to-end sets currentPage and
 * calls getHaveBuy, which registers a callback on the model and then requests that page. A
 * successful page 1 replaces recordList and later pages are appended; the adapter shares
 * recordList, so it redraws after notifyDataSetChanged. totalCount keeps the page count from the
 * last non-empty response and decides whether scrolling asks for another page.
 */
package com.sylevo.student.school.wechart;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.beans.WechatRecommendListBean;
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.school.webview.WebViewWechatActivity;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class WeChatMyListFragment extends BaseFragment {
    /**
     * Created lazily in initData and then reused for every later request.
     */
    private WechatCourseModel mModel;
    private WrapContentLinearLayoutManager layoutManager;
    @BindView(R.id.include_recyclerview)
    RecyclerView rvList;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swfLayout;
    @BindView(R.id.tv_empty)
    TextView llEmptyView;
    private MyAdapter recprdAdapter;
    /**
     * The adapter is given this same list instance, so it must be changed in place (clear/addAll)
     * and never reassigned.
     */
    private List<WechatRecommendListBean.WechatRecommendBean> recordList = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * 1-based index of the page most recently requested; onNetFailure rolls it back.
     */
    private int currentPage = 1;
    /**
     * totalCount is 0 until a non-empty response arrives, so currentPage < totalCount is false and
     * scrolling loads nothing more until then.
     */
    private int lastVisibleItem, totalCount;

    public static WeChatMyListFragment newInstance() {
        return new WeChatMyListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onlive_have_layout, container, false);
        // Kept so onDestroy can unbind and null the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onStart, so the adapter and listeners exist before initData's
        // first response arrives.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this screen reloads from page 1.
        currentPage = 1;
        initData();
    }

    private void initView() {
        layoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        recprdAdapter = new MyAdapter(getActivity(), recordList, R.layout.item_wechart_list_layout, true);
        rvList.setAdapter(recprdAdapter);
        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess clear recordList instead of appending to it.
                currentPage = 1;
                getHaveBuy();
            }
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last visible position within two
                // of the item count; e.g. with 20 items, a last visible position of 18 triggers it
                // (18 + 2 >= 20).
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 2) >= recprdAdapter.getItemCount()) {
                    // totalCount is a page count: with currentPage 2 and totalCount 3, one more
                    // page is requested; at page 3 the else branch runs.
                    if (currentPage < totalCount) {
                        // Must be incremented before getHaveBuy(), which reads currentPage when
                        // building the request. A network failure rolls it back.
                        currentPage++;
                        getHaveBuy();
                        recprdAdapter.changeMoreStatus(1);
                    } else {
                        recprdAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored here because onScrollStateChanged receives no position to test.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initData() {
        if (null == mModel) {
            mModel = new WechatCourseModel();
        }
        getHaveBuy();

    }

    private void getHaveBuy() {
        // Captured so onSuccess can detect a superseded reply: if page 3 is in flight and a
        // refresh resets currentPage to 1, the page-3 reply has 3 > 1 and is dropped.
        final int page = currentPage;
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<WechatRecommendListBean>() {
            @Override
            public void onNetFailure(Call call, Throwable e) {
                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
                // Lets the next scroll retry the same page; the check keeps currentPage from going
                // below 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onSuccess(WechatRecommendListBean bean) {
                if (page > currentPage) {
                    return;
                }
                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
                // These fields are nulled when the binding is unbound in onDestroy, so a reply
                // arriving afterwards stops here.
                if (llEmptyView == null || rvList == null) {
                    return;
                }
                // A null bean, null list or empty list on page 1 shows the empty view and hides the
                // list.
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    // Updated only from non-empty replies; an empty page leaves the previous
                    // count.
                    totalCount = bean.getTotalPage();
                    llEmptyView.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    if (currentPage == 1) {
                        recordList.clear();
                    }
                    recordList.addAll(bean.getList());
                    recprdAdapter.notifyDataSetChanged();
                } else if (currentPage == 1) {
                    llEmptyView.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String s, String error) {
                // Unlike onNetFailure, currentPage is not rolled back here, so the next scroll
                // asks for the following page.
                if (swfLayout != null) {
                    swfLayout.setRefreshing(false);
                }
            }

            @Override
            public void onReLogin() {
                // Only starts an automatic login; the failed request is not re-sent here.
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // Sent as a string, and equal to the page captured above because nothing runs in between.
        map.put("currentPage", currentPage + "");
        map.put("function", "plGetMyClassListByWk");
        mModel.getHaveBuyList(map);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    /**
     * Inner (non-static) class so convert can use the fragment's getActivity and startActivity.
     */
    class MyAdapter extends CommonRecyclerAdapter<WechatRecommendListBean.WechatRecommendBean> {

        public MyAdapter(Context context, List<WechatRecommendListBean.WechatRecommendBean> list, int layoutId, boolean hasMoreLayout) {

            super(context, list, layoutId, hasMoreLayout);
        }

        @Override
        public void convert(CommonItemHolder holder, final WechatRecommendListBean.WechatRecommendBean item, int position) {
            holder.getView(R.id.ll).setBackgroundResource(0);
            ImageView img = holder.getView(R.id.img_wechart_logo);
            holder.setText(R.id.tv_wechart_title, item.getMainTitle());
            holder.setText(R.id.tv_wechart_title1, item.getSubTitle());
            ImageView imgMoney = holder.getView(R.id.img_wechart_type);
            // TextUtils.equals tolerates null, so a null or any other chargeType shows the paid
            // icon with the price.
            if (TextUtils.equals("1", item.getChargeType())) {//免费
                imgMoney.setImageResource(R.drawable.ic_img_wechart_free);
                holder.setText(R.id.tv_wechart_money_type, "免费");
            } else {
                imgMoney.setImageResource(R.drawable.ic_img_wechart_buy);
                holder.setText(R.id.tv_wechart_money_type, item.getPrice() + "元");
            }
            // A null or any other classCount is shown as 系列课.
            if (TextUtils.equals("1", item.getClassCount())) {// 1:单次课
                holder.setText(R.id.tv_wechart_money, "单次课");
            } else {
                holder.setText(R.id.tv_wechart_money, "系列课");
            }
            // The same drawable serves as placeholder while loading and as the image on a failed
            // load.
            Glide.with(getActivity()).load(item.getListImgUrl()).apply(new RequestOptions().placeholder(R.drawable.bg_course_item).error(R.drawable.bg_course_item)).into(img);
            holder.setText(R.id.tv_wechart_num, item.getSubscribeCount() + "人已订阅");
            ImageView imgType = holder.getView(R.id.img_wechart_vioce);
            // Only "3" and "4" set an icon. Any other materialType clears the ImageView.
            if (TextUtils.equals("3", item.getMaterialType())) {
                imgType.setImageResource(R.drawable.ic_wechart_video);
            } else if (TextUtils.equals("4", item.getMaterialType())) {
                imgType.setImageResource(R.drawable.ic_wechart_audio);
            } else {
                imgType.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail URL is extended with "&", so it must already contain a query
                    // string; the user id and token are read from CaiboSetting at click time, not
                    // bind time.
                    startActivity(WebViewWechatActivity.getWebIntent(getActivity(), item.getClassDetailUrl() + "&flag=Android&userId=" + CaiboSetting.getStringAttr("user_id") + "&token=" + CaiboSetting.getStringAttr("token"), item.getMainTitle(), item.getSubTitle(), item.getListImgUrl()));
                }
            });
        }
    }
}
