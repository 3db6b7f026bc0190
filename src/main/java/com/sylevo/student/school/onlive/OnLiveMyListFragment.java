/*
 * Shows a paged list of live course series fetched through WechatCourseModel, with pull-to-refresh
 * and load-more on scroll. onStart and a swipe refresh both reset currentPage to 1 and request.
 * Scrolling to within two items of the end while idle requests the next page, until currentPage
 * reaches the stored page count. Each request registers a callback that replaces the list on page
 * 1 and appends on later pages, and switches between the list and an empty label. The scroll
 * listener, the refresh listener and the callback all share the item list, the page counters and
 * the adapter.
 */
package com.sylevo.student.school.onlive;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.school.onlive.beans.OnLiveListBean;
import com.sylevo.student.school.onlive.detail.OnLiveListDetailActivity;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class OnLiveMyListFragment extends BaseFragment {

    @BindView(R.id.fragment_my_onlive_recyclerView)
    RecyclerView fragmentMyOnliveRecyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swrlayout;
    private Unbinder unbinder;

    private LinearLayoutManager layoutManager;
    private MyAdapter onliveAdapter;
    /**
     * Updated on every scroll event and read when scrolling settles, to decide whether the end of
     * the list is near.
     */
    private int lastVisibleItem;
    /**
     * 1-based page sent with the next request; raised by load-more, lowered on network failure,
     * and reset to 1 by onStart and refresh.
     */
    private int currentPage=1;
    /**
     * Holds the response's getTotalPage, a page count rather than an item count. It stays 0 until
     * the first non-empty reply, so until then load-more never requests (1 < 0 is false) and sets
     * status 2.
     */
    private int totalCount;

    private WechatCourseModel mModel;
    /**
     * The same list object is handed to the adapter, so the callback changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<OnLiveListBean.OnLiveBean> onLiveBeanList=new ArrayList<>();
    public static OnLiveMyListFragment newInstance() {
        return new OnLiveMyListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_onlive_befor_layout,container,false);
        unbinder= ButterKnife.bind(this, view);

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The model is created lazily here and again in getOnLiveList, so whichever runs first
        // supplies it.
        if (mModel==null){
            mModel=new WechatCourseModel();
        }

        // Each start reloads from page 1; the old items stay visible until the page-1 reply clears
        // them.
        currentPage=1;
        initData();
    }
    private void initView() {
        layoutManager=new LinearLayoutManager(getActivity());
        fragmentMyOnliveRecyclerView.setLayoutManager(layoutManager);
        // hasLoadMore is true, so the adapter's load-more status, driven by changeMoreStatus in
        // the scroll listener, is in use.
        onliveAdapter=new MyAdapter(getActivity(),onLiveBeanList,R.layout.item_onlive_list_layout,true);
        fragmentMyOnliveRecyclerView.setAdapter(onliveAdapter);

        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, so the reply replaces the list instead of appending
                // to it.
                currentPage=1;
                getOnLiveList();
            }
        });

        fragmentMyOnliveRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once scrolling stops near the end of the list
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= onliveAdapter.getItemCount()) {
                    // With a page count of 3, page 2 steps to 3 and requests it; on page 3 nothing
                    // is requested and status 2 is set.
                    if (currentPage < totalCount ) {
                        // currentPage is raised before the request is sent, and a network failure
                        // lowers it again.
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
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }


    private void initData() {
        getOnLiveList();
    }
    private void getOnLiveList() {
        if (mModel==null){
            mModel=new WechatCourseModel();
        }
        // Captures the page this request is for, so the reply can be compared with currentPage
        // when it arrives.
        final int page=currentPage;
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<OnLiveListBean>(){
            @Override
            public void onSuccess(OnLiveListBean model) {
                // Drops a stale reply. If page 3 is in flight and a refresh resets currentPage to
                // 1, the page-3 reply has 3 > 1 and returns here, leaving the list and spinner to
                // the page-1 reply.
                if (page>currentPage){
                    return;
                }
                if (swrlayout!=null){
                    swrlayout.setRefreshing(false);
                }
                // onDestroyView unbinds, which nulls all three bound views, so a reply arriving
                // after that stops here; this check also covers the recycler view, which is
                // cleared at the same time.
                if (tvEmpty==null){
                    return;
                }
                if (model!=null&&model.getLiveSeriesList()!=null&&model.getLiveSeriesList().size()>0){

                    // The page count is refreshed only from non-empty replies.
                    totalCount=model.getTotalPage();
                    tvEmpty.setVisibility(View.GONE);
                    fragmentMyOnliveRecyclerView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the items, later pages append to them.
                    if (currentPage==1) {
                        onLiveBeanList.clear();
                    }
                    onLiveBeanList.addAll(model.getLiveSeriesList());

                    onliveAdapter.notifyDataSetChanged();
                }else if (currentPage==1) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    fragmentMyOnliveRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable e) {
                // The spinner is stopped and a failed later page is stepped back so it is requested
                // again. The list stays as it is.
                if (swrlayout!=null){
                    swrlayout.setRefreshing(false);
                }
                if (currentPage>1){
                    currentPage--;
                }
            }

            @Override
            public void onError(String code, String message) {
                // Only the spinner is stopped here; the list and the page number are kept.
                if (swrlayout!=null){
                    swrlayout.setRefreshing(false);
                }

            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        // The callback is registered before the request is sent; the page number goes out as a
        // decimal string beside the function name.
        HashMap map = new HashMap<>();
        map.put("currentPage", currentPage + "");
        map.put("function", "plGetMyClassListByLive");
        mModel.getLiveMySeriesList(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields, which the callbacks' null checks rely on.
        if (unbinder!=null){
            unbinder.unbind();
            unbinder=null;
        }
    }

    /**
     * An inner class, so convert can use the fragment's getActivity and startActivity.
     */
    class MyAdapter extends CommonRecyclerAdapter<OnLiveListBean.OnLiveBean> {

        public MyAdapter(Context context, List<OnLiveListBean.OnLiveBean> datas, int layoutId, boolean hasLoadMore) {
            super(context, datas, layoutId, hasLoadMore);
        }

        @Override
        public void convert(CommonItemHolder holder,final OnLiveListBean.OnLiveBean item,int position) {
            ImageView imgOnLive=holder.getView(R.id.item_onlive_list_img);
            holder.setText(R.id.item_onlive_list_title,item.getMainTitle());
            holder.setText(R.id.item_onlive_list_title1,item.getSubTitle());
            Glide.with(getActivity()).load(item.getListImgUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_wechart_bg).error(R.drawable.ic_wechart_bg)).into(imgOnLive);
            // Only selling modes 1, 3, 4 and 5 set the price label; any other mode leaves it as it
            // was.
            if (item.getLiveSellingMode()==1){
                holder.setText(R.id.item_onlive_list_price,"¥"+item.getLivePrice());
                //课程的类型（1-收费; 3-分享听课;4-免费;5-密码)
            }else if (item.getLiveSellingMode()==3){
                holder.setText(R.id.item_onlive_list_price,"分享听课");
            }else if (item.getLiveSellingMode()==4){
                holder.setText(R.id.item_onlive_list_price,"免费");
            }else if (item.getLiveSellingMode()==5){
                holder.setText(R.id.item_onlive_list_price,"密码听课");
            }
            holder.setText(R.id.item_onlive_list_name,"讲师:"+item.getTeacherName());
            holder.setText(R.id.item_onlive_list_num,item.getDingYueCount()+"人已订阅");
            holder.setText(R.id.item_onlive_list_time,item.getCreateTime());
            // The int state is compared as decimal text. State 3 shows different text on the two
            // labels, and values outside 1 to 5 leave both labels unchanged.
            if (TextUtils.equals(item.getLiveState()+"","1")){
                holder.setText(R.id.item_onlive_list_type,"待直播");
                holder.setText(R.id.item_onlive_list_type_img,"待直播");
            }else if (TextUtils.equals(item.getLiveState()+"","2")){
                holder.setText(R.id.item_onlive_list_type,"直播中");
                holder.setText(R.id.item_onlive_list_type_img,"直播中");
            }else if (TextUtils.equals(item.getLiveState()+"","3")){
                holder.setText(R.id.item_onlive_list_type,"已结束");
                holder.setText(R.id.item_onlive_list_type_img,"直播回看");
            }else if (TextUtils.equals(item.getLiveState()+"","4")){
                holder.setText(R.id.item_onlive_list_type,"等待上架");
                holder.setText(R.id.item_onlive_list_type_img,"等待上架");
            }else if (TextUtils.equals(item.getLiveState()+"","5")){
                holder.setText(R.id.item_onlive_list_type,"更新中");
                holder.setText(R.id.item_onlive_list_type_img,"更新中");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The series id is passed to the detail screen as a decimal string.
                    startActivity(OnLiveListDetailActivity.getInstance(getActivity(),item.getId()+""));
                }
            });
        }
    }

}
