/*
 * Shows a paged list of rooms in a RecyclerView with pull-to-refresh and load-more on scroll,
 * fetching each page through CourseModel. initView builds the adapter over the shared
 * xinghaiInnerBeans list and wires the scroll, touch and refresh listeners. initData sends the
 * request for currentPage, and its callbacks replace or append rows, update totalCount and toggle
 * the empty view. The isRefresh flag marks a request in flight: it blocks touches and further
 * load-more, and every callback clears it. Each row gets state labels chosen by room state and a
 * strip of overlapping avatars, and a tap on the action label goes to the OnEnterRoomListener set
 * by the host.
 */
package com.sylevo.student.xinghai.courselist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.xinghai.courselist.bean.XinghaiListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class XinghaiChildBFagment extends BaseFragment {
    /**
     * Takes no arguments; all list state is set up once the view exists.
     */
    public static XinghaiChildBFagment getInstance(){
        return new XinghaiChildBFagment();
    }
    @BindView(R.id.xh_list_recyclerView)
    RecyclerView xhListRecyclerView;
    @BindView(R.id.swrelayout)
    SwipeRefreshLayout swrlayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;
    private XingHaiAdapter mAdapter;
    /**
     * Total reported by the latest response; load-more requests another page only while
     * xinghaiInnerBeans.size() is below it.
     */
    private int totalCount;
    private CourseModel courseModel;
    /**
     * Set to true just before each request and back to false in each callback.
     */
    private boolean isRefresh;
    /**
     * 1-based page sent with the request: raised on load-more, reset to 1 on pull-to-refresh, and
     * stepped back when a request for a later page fails.
     */
    private int currentPage = 1;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * The adapter holds this same list, so rows change by mutating it in place and then calling
     * notifyDataSetChanged.
     */
    private List<XinghaiListBean.XinghaiInnerBean> xinghaiInnerBeans = new ArrayList<>();
    private XingHaiListActivity activity;
    /**
     * Refreshed on every scroll so the idle-state check can tell whether the end has been reached.
     */
    private int lastVisibleItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be XingHaiListActivity or this cast throws ClassCastException; activity is
        // then the context for the layout managers, the adapter and avatar inflation.
        this.activity = (XingHaiListActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the activity.
        activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_xinghai_list_layout, container, false);
        // The Unbinder is kept so onDestroyView can release these views.
        unbinder = ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the callbacks from initData update mAdapter.
        initView();
        initData();
    }

    private void initView() {
        layoutManager = new WrapContentLinearLayoutManager(activity);
        mAdapter = new XingHaiAdapter(activity, xinghaiInnerBeans, R.layout.item_xinghai_list_layout, true);
        xhListRecyclerView.setLayoutManager(layoutManager);
        xhListRecyclerView.setAdapter(mAdapter);
        refreshLoad();
    }

    public void refreshLoad(){
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayout.setProgressViewOffset(true, -60, 100);
        xhListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // recyclerView.canScrollVertically(-1) 为 false 表示列表已在顶部，无法再向上滚动
                if (recyclerView.canScrollVertically(-1)) {
                    // lastVisibleItem is a 0-based position. With 10 items, a last visible
                    // position of 9 gives 11, which exceeds 10 and triggers loading.
                    int lastItem = lastVisibleItem + 2;

                    int itemCount = mAdapter.getItemCount();
                    // Acts only when scrolling has stopped, the end is reached and no request is
                    // in flight, so one gesture cannot raise currentPage twice.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > itemCount && !isRefresh) {
                        // For example, 20 rows held of a totalCount of 25 requests the next page;
                        // at 25 of 25 only the footer status changes.
                        if (xinghaiInnerBeans.size() < totalCount) {
                            currentPage++;
                            mAdapter.changeMoreStatus(1);
                            initData();
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // At the top, or when the list fits without scrolling, an idle list that
                    // already holds every item still updates the footer status.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (xinghaiInnerBeans.size() == totalCount) {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 找到当前recyclerview中，最后一个显示的View所在的索引赋值给 lastVisibleItem
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        xhListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches, which blocks scrolling while isRefresh is set.
                // Every callback clears it.
                if (isRefresh) return true;
                else return false;
            }
        });
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull while a request is in flight only hides the spinner; that request is left
                // to finish.
                if (isRefresh) {
                    setRefresh(false);
                    return;
                }
                // Back to page 1 so onSuccess clears the old rows before adding the new ones.
                currentPage = 1;
                initData();
            }
        });
    }

    /**
     * Null-checked because callbacks can arrive after onDestroyView has cleared swrlayout.
     */
    private void  setRefresh(boolean tag){
        if (swrlayout != null) {
            swrlayout.setRefreshing(tag);
        }
    }

    private void initData() {
        // Created on first use and reused for every later request.
        if(courseModel==null)courseModel = new CourseModel();
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiListBean>() {

            @Override
            public void onNetFailure(Call call, Throwable e) {
                // Stepping back lets the next load-more ask for the same page again: a failed page
                // 3 leaves currentPage at 2, and the next scroll raises it to 3.
                if (currentPage > 1) currentPage--;
                isRefresh = false;
                setRefresh(false);
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(XinghaiListBean xinghaiListBean) {
                setRefresh(false);
                if (xinghaiListBean != null) {
                    totalCount = xinghaiListBean.getTotalCount();
                    // Page 1 replaces the whole list; later pages append below.
                    if (currentPage == 1) {
                        if (xinghaiInnerBeans != null) {
                            xinghaiInnerBeans.clear();
                        }
                        // The empty view appears only when page 1 returns a list that exists but
                        // is empty.
                        if (xinghaiListBean.getXinghaiRoomList() != null && xinghaiListBean.getXinghaiRoomList().size() == 0) {
                            if (tvEmpty != null) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            if (xhListRecyclerView != null) {
                                xhListRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Non-empty results are appended and the list is shown again, which also
                    // undoes an earlier empty state.
                    if (xinghaiInnerBeans != null && xinghaiListBean.getXinghaiRoomList() != null && xinghaiListBean.getXinghaiRoomList().size() > 0) {
                        xinghaiInnerBeans.addAll(xinghaiListBean.getXinghaiRoomList());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.GONE);
                        }
                        if (xhListRecyclerView != null) {
                            xhListRecyclerView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A page with no rows sets footer status 2, the same value used when every
                        // item is loaded.
                        mAdapter.changeMoreStatus(2);
                    }

                } else {
                    // A null response shows the empty view whatever page was asked for.
                    if (tvEmpty != null) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    if (xhListRecyclerView != null) {
                        xhListRecyclerView.setVisibility(View.GONE);
                    }
                }
                // Cleared only after the rows are updated, so touches stay blocked until the list
                // is consistent.
                isRefresh = false;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                setRefresh(false);
                showToast(errorMsg);
                // Same page step-back as on a network failure.
                if (currentPage > 1) currentPage--;
                isRefresh = false;
            }

            @Override
            public void onReLogin() {
                // Triggers auto-login and stops the spinner. The page is not requested again here.
                if (currentPage > 1) currentPage--;
                isRefresh = false;
                setRefresh(false);
                CaiboSetting.autoLogin();
            }
        });
        // Request parameters; currentPage is sent as a string, so page 2 goes as "2".
        HashMap map = new HashMap();
        map.put("function", "plGetXinghaiRoomList");
        map.put("roomType","2");
        map.put("currentPage", currentPage + "");
        map.put("type", "0");
        // Raised before the call, so the flag is already set when any callback clears it.
        isRefresh = true;
        courseModel.getXingHaiRoomList(map);

    }

    /**
     * 显示用户头像
     */
    private void showUserAvtarList(RecyclerView user_avtar_recyclerView, String imgUrlString) {
        // Splits on commas, so "a,b" gives two URLs and a string with no comma gives one; an empty
        // string gives an empty list.
        final List<String> urlList = new ArrayList<>();
        if (imgUrlString.contains(",")){
            String[] strings = imgUrlString.split(",");
            for (int i = 0; i < strings.length; i++) {
                urlList.add(strings[i]);
            }
        } else if (!imgUrlString.isEmpty()) {
            urlList.add(imgUrlString);
        }
        // Rows are recycled, so each bind sets a fresh layout manager and adapter on the nested
        // list.
        user_avtar_recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        UserAvtarAdapter userAvtarAdapter = new UserAvtarAdapter(urlList);
        user_avtar_recyclerView.setAdapter(userAvtarAdapter);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // 头像之间重叠显示
                if (position != parent.getAdapter().getItemCount() - 1) {
                    // A right offset of -20 makes the next avatar start 20 px over this one; the
                    // last item keeps 0, so the strip keeps its full width at the end.
                    outRect.right = -20;
                }
            }
        };
        // The nested list may already hold a decoration from an earlier bind; adding another each
        // time would stack the offsets, giving -60 after three binds.
        if (user_avtar_recyclerView.getItemDecorationCount() == 0)
            user_avtar_recyclerView.addItemDecoration(itemDecoration);
        userAvtarAdapter.notifyDataSetChanged();
    }

    private class UserAvtarAdapter extends RecyclerView.Adapter<UserAvtarHolder> {
        private List<String> urlList;

        public UserAvtarAdapter(List<String> urlList) {
            this.urlList = urlList;
        }

        @Override
        public UserAvtarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item's root layout parameters from the XML are
            // not applied.
            View mView = LayoutInflater.from(activity).inflate(R.layout.item_xinghai_list_avtar_layout, null);
            return new UserAvtarHolder(mView);
        }


        @Override
        public void onBindViewHolder(UserAvtarHolder holder, int position) {
            // Glide is called only on the main thread; otherwise the ImageView keeps whatever it
            // showed before.
            if (Util.isOnMainThread())
                Glide.with(XinghaiChildBFagment.this).asBitmap().load(urlList.get(position))
                        .apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(holder.user_avtar);

        }

        @Override
        public int getItemCount() {
            return urlList.size();
        }
    }

    private class UserAvtarHolder extends RecyclerView.ViewHolder {
        public ImageView user_avtar;

        public UserAvtarHolder(View itemView) {
            super(itemView);
            user_avtar = itemView.findViewById(R.id.user_avtar);
        }

    }

    /**
     * Binds one room per row; the final true passes useFooter to CommonRecyclerAdapter, whose
     * footer status is set through changeMoreStatus.
     */
    private class XingHaiAdapter extends CommonRecyclerAdapter<XinghaiListBean.XinghaiInnerBean> {

        public XingHaiAdapter(Context context, List<XinghaiListBean.XinghaiInnerBean> datas, int itemLayoutId, boolean useFooter) {
            super(context, datas, itemLayoutId, useFooter);
        }

        @Override
        public void convert(CommonItemHolder holder, final XinghaiListBean.XinghaiInnerBean data, final int position) {
            holder.setText(R.id.tv_room_name, data.getRoomName());
            holder.setText(R.id.tv_room_time, data.getStartTime());
            // Room states 1 to 6 each set the text, text color and background of both the state
            // label and the action label.
            final int roomState = data.getRoomState();
            final TextView tvState = holder.getView(R.id.tv_room_state);
            final TextView tvGameState = holder.getView(R.id.tv_room_game_state);
            if (roomState == 1) {
                tvState.setText("等待测试");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tvGameState.setText("进入测试");
                tvGameState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tvGameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            } else if (roomState == 2) {
                tvState.setText("测试中");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tvGameState.setText("进入测试");
                tvGameState.setTextColor(Color.parseColor("#0e9aa7"));
                tvGameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            } else if (roomState == 3) {

                tvState.setText("待开始");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tvGameState.setText("待开始");
                tvGameState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tvGameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);


            } else if (roomState == 4) {
                tvState.setText("准备中");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_xinghai_yellow_5corne_shape);

                tvGameState.setText("进入比赛");
                tvGameState.setTextColor(getResources().getColor(R.color.color_all_orange));
                tvGameState.setBackgroundResource(R.drawable.bg_tuoyuan_n);

            } else if (roomState == 5) {
                tvState.setText("比赛中");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.btn_bg_orange_shape);

                tvGameState.setText("进入比赛");
                tvGameState.setTextColor(getResources().getColor(R.color.color_all_orange));
                tvGameState.setBackgroundResource(R.drawable.bg_tuoyuan_n);
            } else if (roomState == 6) {
                tvState.setText("已结束");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_xinghai_gray_corner_shape);

                tvGameState.setText("已结束");
                tvGameState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tvGameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            }

            // The listener is set again on each bind, so a click reports the data and position of
            // the row's current binding.
            tvGameState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.enterRoom(data,position);
                    }

                }
            });

            RecyclerView user_avtar_recyclerView = holder.getView(R.id.user_avtar_recyclerView);
            // Rebuilds the avatar strip from the comma-separated image list of this room.
            showUserAvtarList(user_avtar_recyclerView, data.getImgList());
        }

    }
    /**
     * Set by the host through setListener; while it is null, taps on the action label do nothing.
     */
    private OnEnterRoomListener listener;
    public interface OnEnterRoomListener{
        void enterRoom(XinghaiListBean.XinghaiInnerBean data,int position);
    }
    public void setListener(OnEnterRoomListener listener){
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding nulls the view fields, so later callbacks must not assume they
        // exist.
        unbinder.unbind();
    }
}
