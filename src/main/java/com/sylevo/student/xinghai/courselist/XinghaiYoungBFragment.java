/*
 * Shows a paged list of rooms that supports pull-to-refresh and loads the next page when the user
 * scrolls to the bottom. initView creates the adapter over the shared list xinghaiInnerBeans and
 * calls refreshLoad to wire the listeners, then initData registers a response callback and
 * requests the page held in currentPage. The callback either replaces the list (page 1) or appends
 * to it, stores totalCount and switches between the list and the empty view. isRefresh is set
 * before each request and cleared by every callback, and while it is set, touches on the list are
 * swallowed. Clicking a row's game-state label forwards the room and its position to the
 * OnEnterRoomListener passed to setListener.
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

public class XinghaiYoungBFragment extends BaseFragment {

    @BindView(R.id.xh_list_recyclerView)
    RecyclerView xhListRecyclerView;
    @BindView(R.id.swrelayout)
    SwipeRefreshLayout swrlayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    Unbinder unbinder;
    private XingHaiAdapter mAdapter;
    private CourseModel courseModel;
    /**
     * Set by the cast in onAttach, so the host must be a XingHaiListActivity; it is null after
     * onDetach.
     */
    private XingHaiListActivity activity;
    /**
     * Total room count from the latest successful response, compared with the list size to decide
     * whether another page exists.
     */
    private int totalCount;
    /**
     * One-based page sent with each request. The scroll listener increments it before loading, and
     * each failure callback rolls it back when it is above 1.
     */
    private int currentPage = 1;
    /**
     * Updated on every scroll event and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Cleared and appended to by onSuccess, and handed to the adapter in initView.
     */
    private List<XinghaiListBean.XinghaiInnerBean> xinghaiInnerBeans = new ArrayList<>();
    private OnEnterRoomListener listener;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * True from the moment a request is sent until any of its callbacks runs.
     */
    private boolean isRefresh;

    public static XinghaiYoungBFragment getInstance() {
        return new XinghaiYoungBFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a XingHaiListActivity.
        activity = (XingHaiListActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xinghai_list_layout, container, false);
        // Kept so onDestroyView can release the bound views; after that the view fields are null,
        // which is why later callbacks check them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and listeners must exist before the first page is requested, because the
        // callbacks use mAdapter.
        initView();
        initData();
    }

    private void initView() {
        layoutManager = new WrapContentLinearLayoutManager(activity);
        mAdapter = new XingHaiAdapter(activity, xinghaiInnerBeans, R.layout.item_xinghai_list_layout, true);
        xhListRecyclerView.setLayoutManager(layoutManager);
        xhListRecyclerView.setAdapter(mAdapter);
        // Each call adds another scroll listener, so this runs once per view creation.
        refreshLoad();
    }

    public void refreshLoad() {
        //设置样式刷新显示的位置
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        // Scales the spinner in and moves it from 60 px above the top to 100 px below it.
        swrlayout.setProgressViewOffset(true, -60, 100);
        //recyclerview滑动监听
        xhListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // True when the list can still scroll up, i.e. it is not resting at the top.
                if (recyclerView.canScrollVertically(-1)) {
                    // Fires when the last visible position is at least itemCount - 1. With 9
                    // items, position 8 gives 10 > 9 and loads, while position 7 gives 9 > 9 and
                    // does not.
                    int lastItem = lastVisibleItem + 2;
                    int itemCount = mAdapter.getItemCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > itemCount) {
                        // With 20 of 35 rooms loaded another page is requested; at 35 of 35 the
                        // adapter gets status 2 instead.
                        if (xinghaiInnerBeans.size() < totalCount) {
                            currentPage++;
                            mAdapter.changeMoreStatus(1);
                            initData();
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // At the top, the end status is set only when every room is already loaded.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && xinghaiInnerBeans.size() == totalCount) {
                        mAdapter.changeMoreStatus(2);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        xhListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming touches while a request is pending stops scrolling and row clicks, so
                // no second page load can start mid-request.
                if (isRefresh) {
                    return true;
                }
                return false;
            }
        });

        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a pending request only hides the spinner and leaves that request
                // running.
                if (isRefresh) {
                    setRefresh(false);
                    return;
                }
                // Resetting to page 1 makes onSuccess clear the list before adding the fresh
                // rooms.
                currentPage = 1;
                initData();
            }
        });
    }

    private void setRefresh(boolean refreshing) {
        // The layout is null once the view is unbound, and callbacks can arrive after that.
        if (swrlayout != null) {
            swrlayout.setRefreshing(refreshing);
        }
    }

    private void initData() {
        if (courseModel == null) {
            courseModel = new CourseModel();
        }
        // A new callback is registered for every request. It reads currentPage when the response
        // arrives, not when the request was made.
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiListBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                // Undoes the increment from the scroll listener so the same page is asked for
                // again on the next scroll; page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                isRefresh = false;
                setRefresh(false);
                closeLoading();
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(XinghaiListBean o) {
                setRefresh(false);
                if (o != null) {
                    // Refreshed on every response, so the end-of-list check follows the server's
                    // latest count.
                    totalCount = o.getTotalCount();
                    // Page 1 replaces the list. Only an empty (not null) room list switches to the
                    // empty view.
                    if (currentPage == 1) {
                        if (xinghaiInnerBeans != null) { //第一页刷新重置数据
                            xinghaiInnerBeans.clear();
                        }
                        if (o.getXinghaiRoomList() != null && o.getXinghaiRoomList().size() == 0) {
                            if (tvEmpty != null) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            if (xhListRecyclerView != null) {
                                xhListRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // A non-empty page is appended; for example, 10 rooms on page 2 after 10
                    // existing ones give 20.
                    if (xinghaiInnerBeans != null && o.getXinghaiRoomList() != null && o.getXinghaiRoomList().size() > 0) {
                        xinghaiInnerBeans.addAll(o.getXinghaiRoomList());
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
                        // An empty or missing room list marks the end of the list.
                        mAdapter.changeMoreStatus(2);
                    }
                } else {
                    // A null response shows the empty view but leaves the list contents as they
                    // were.
                    if (tvEmpty != null) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    if (xhListRecyclerView != null) {
                        xhListRecyclerView.setVisibility(View.GONE);
                    }
                }
                // Cleared last, so touches come back only after the views are updated.
                isRefresh = false;
            }

            @Override
            public void onError(String code, String msg) {
                if (currentPage > 1) {
                    currentPage--;
                }
                setRefresh(false);
                showToast(msg);
                isRefresh = false;
            }

            @Override
            public void onReLogin() {
                if (currentPage > 1) {
                    currentPage--;
                }
                // The page number is rolled back, but the request is not sent again here.
                CaiboSetting.autoLogin();
                setRefresh(false);
                isRefresh = false;
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Only currentPage varies between requests; the function, roomType and type values are
        // fixed.
        params.put("function", "plGetXinghaiRoomList");
        params.put("roomType", "5");
        params.put("currentPage", "" + currentPage);
        params.put("type", "0");
        // Set just before sending so the touch and refresh listeners treat the list as busy.
        isRefresh = true;
        courseModel.getXingHaiRoomList(params);
    }

    /**
     * Splits a comma-separated URL string into a horizontal avatar strip, for example "a,b" gives
     * two avatars and "" gives none. It runs on every row bind.
     */
    private void showUserAvtarList(RecyclerView avtar_recyclerView, String imgList) {
        List<String> urlList = new ArrayList<>();
        // The URL list is filled only when imgList is not empty. imgList must not be null.
        if (imgList.length() > 0) {
            String[] split = imgList.split(",");
            for (int i = 0; i < split.length; i++) {
                urlList.add(split[i]);
            }
        }
        // Each bind installs a new layout manager and adapter, replacing those from the holder's
        // previous row.
        avtar_recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        UserAvtarAdapter myTopicAdapter = new UserAvtarAdapter(urlList);
        avtar_recyclerView.setAdapter(myTopicAdapter);
        //设置item间距
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A -20 px right offset overlaps each avatar with the next one. The last avatar
                // keeps its normal spacing, so with three avatars only the first two overlap.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = -20;//设置右间距
                }
            }

        };
        // Adds the decoration only when the view has none yet. Holders are reused, so without
        // this check each rebind would add another decoration.
        if (avtar_recyclerView.getItemDecorationCount() == 0) {
            avtar_recyclerView.addItemDecoration(decoration);
        }
        myTopicAdapter.notifyDataSetChanged();
    }

    public void setListener(OnEnterRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the three bound view fields to null; see the binding class.
        unbinder.unbind();
    }

    public interface OnEnterRoomListener {
        void enterRoom(XinghaiListBean.XinghaiInnerBean innerBean, int position);
    }

    /**
     * Fills one room row: name, start time, state labels, click handling and avatar strip.
     */
    private class XingHaiAdapter extends CommonRecyclerAdapter<XinghaiListBean.XinghaiInnerBean> {

        public XingHaiAdapter(Context context, List<XinghaiListBean.XinghaiInnerBean> mData, int mLayoutId, boolean isShowEmpty) {
            super(context, mData, mLayoutId, isShowEmpty);
        }

        @Override
        public void convert(CommonItemHolder holder, XinghaiListBean.XinghaiInnerBean item, final int position) {
            holder.setText(R.id.tv_room_name, item.getRoomName());
            holder.setText(R.id.tv_room_time, item.getStartTime());
            // States 1 to 6 each set both labels' text, colour and background; the labels read
            // "wait test", "testing", "not started", "preparing", "in match" and "ended". States 1
            // to 3 show "enter test" and 4 and 5 show "enter match" on the game-state label.
            int roomState = item.getRoomState();
            TextView roomState_tv = holder.getView(R.id.tv_room_state);
            TextView roomGameState_tv = holder.getView(R.id.tv_room_game_state);
            if (roomState == 1) {
                roomState_tv.setText("等待测试");
                roomState_tv.setTextColor(getResources().getColor(R.color.white));
                roomState_tv.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);
                roomGameState_tv.setText("进入测试");
                roomGameState_tv.setTextColor(getResources().getColor(R.color.color_tv_999999));
                roomGameState_tv.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            } else if (roomState == 2) {
                roomState_tv.setText("测试中");
                roomState_tv.setTextColor(getResources().getColor(R.color.white));
                roomState_tv.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);
                roomGameState_tv.setText("进入测试");
                roomGameState_tv.setTextColor(Color.parseColor("#0e9aa7"));
                roomGameState_tv.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            } else if (roomState == 3) {
                roomState_tv.setText("待开始");
                roomState_tv.setTextColor(getResources().getColor(R.color.white));
                roomState_tv.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);
                roomGameState_tv.setText("待开始");
                roomGameState_tv.setTextColor(getResources().getColor(R.color.color_tv_999999));
                roomGameState_tv.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            } else if (roomState == 4) {
                roomState_tv.setText("准备中");
                roomState_tv.setTextColor(getResources().getColor(R.color.white));
                roomState_tv.setBackgroundResource(R.drawable.bg_xinghai_yellow_5corne_shape);
                roomGameState_tv.setText("进入比赛");
                roomGameState_tv.setTextColor(getResources().getColor(R.color.color_all_orange));
                roomGameState_tv.setBackgroundResource(R.drawable.bg_tuoyuan_n);

            } else if (roomState == 5) {
                roomState_tv.setText("比赛中");
                roomState_tv.setTextColor(getResources().getColor(R.color.white));
                roomState_tv.setBackgroundResource(R.drawable.btn_bg_orange_shape);
                roomGameState_tv.setText("进入比赛");
                roomGameState_tv.setTextColor(getResources().getColor(R.color.color_all_orange));
                roomGameState_tv.setBackgroundResource(R.drawable.bg_tuoyuan_n);

            } else if (roomState == 6) {
                roomState_tv.setText("已结束");
                roomState_tv.setTextColor(getResources().getColor(R.color.white));
                roomState_tv.setBackgroundResource(R.drawable.bg_xinghai_gray_corner_shape);
                roomGameState_tv.setText("已结束");
                roomGameState_tv.setTextColor(getResources().getColor(R.color.color_tv_999999));
                roomGameState_tv.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. The position is the one captured at bind.
            roomGameState_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.enterRoom(item, position);
                    }
                }
            });
            RecyclerView avtar_recyclerView = holder.getView(R.id.user_avtar_recyclerView);
            showUserAvtarList(avtar_recyclerView, item.getImgList());
        }
    }

    private class UserAvtarAdapter extends RecyclerView.Adapter<UserAvtarHolder> {

        private List<String> urlList;

        public UserAvtarAdapter(List<String> imglist) {
            urlList = imglist;
        }

        @Override
        public UserAvtarHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_xinghai_list_avtar_layout, null);
            return new UserAvtarHolder(view);
        }

        @Override
        public void onBindViewHolder(UserAvtarHolder userAvtarHolder, int i) {
            // Images are requested only on the main thread; on any other thread the view is left
            // as it was. Glide.with on the fragment ties the load to the fragment's lifecycle.
            if (Util.isOnMainThread()) {
            Glide.with(XinghaiYoungBFragment.this).asBitmap()
                    .load(urlList.get(i))
                    .apply(new RequestOptions().circleCrop().error(R.drawable.ic_head))
                    .into(userAvtarHolder.user_avtar);
            }
        }

        @Override
        public int getItemCount() {
            // One item per URL produced by the split in showUserAvtarList.
            return urlList.size();
        }
    }

    private class UserAvtarHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor and reused on every bind.
         */
        public ImageView user_avtar;

        public UserAvtarHolder(View itemView) {
            super(itemView);
            user_avtar = itemView.findViewById(R.id.user_avtar);
        }
    }
}
