/*
 * Shows a paged, pull-to-refresh list of rooms fetched through CourseModel, with a horizontal
 * strip of avatars in each row. initView builds the adapter over the shared xinghaiInnerBeans
 * list, refreshLoad wires the scroll, touch and refresh listeners, and initData sends the request
 * for currentPage; its callback merges the results back into that list. isRefresh is the in-flight
 * flag: it is set before each request and cleared by every callback, and while it is set the list
 * swallows touches and load-more is suppressed. Taps on a row's enter button go to the
 * OnEnterRoomListener that the host sets through setListener.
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

public class XinghaiProFragment extends BaseFragment {
    @BindView(R.id.xh_list_recyclerView)
    RecyclerView xhListRecyclerView;
    @BindView(R.id.swrelayout)
    SwipeRefreshLayout swrlayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    Unbinder unbinder;

    private XingHaiAdapter mAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Written by onScrolled on every scroll and read when scrolling stops, to decide whether the
     * last row is on screen.
     */
    private int lastVisibleItem;
    /**
     * One-based page number sent with each request: load-more raises it first, pull-to-refresh
     * resets it to 1, and a failed page above 1 steps it back so the same page is retried.
     */
    private int currentPage = 1;
    private boolean isRefresh;
    /**
     * Total reported by the server; comparing it with the list size decides whether another page
     * exists.
     */
    private int totalCount;
    private CourseModel courseModel;
    private OnEnterRoomListener listener;
    /**
     * The adapter holds this list by reference; callbacks clear it or append to it in place and
     * then notify, so it must never be reassigned.
     */
    private List<XinghaiListBean.XinghaiInnerBean> xinghaiInnerBeans = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach; layout managers and inflation use it as their
     * context, so they work only while the fragment is attached.
     */
    private XingHaiListActivity activity;

    public static XinghaiProFragment getInstance() {
        return new XinghaiProFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a XingHaiListActivity, otherwise this cast throws ClassCastException.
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
        View view = inflater.inflate(R.layout.fragment_xinghai_list_layout,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because the response callbacks touch mAdapter and the
        // bound views.
        initView();
        initData();
    }

    private void initView() {
        layoutManager = new WrapContentLinearLayoutManager(activity);
        // Passes xinghaiInnerBeans itself, so later changes to the list reach the adapter after
        // notifyDataSetChanged.
        mAdapter = new XingHaiAdapter(activity, xinghaiInnerBeans, R.layout.item_xinghai_list_layout, true);
        xhListRecyclerView.setLayoutManager(layoutManager);
        xhListRecyclerView.setAdapter(mAdapter);
        // Each call adds another scroll listener, so this runs once per created view.
        refreshLoad();
    }

    public void refreshLoad() {
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayout.setProgressViewOffset(true, -60, 100);
        xhListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // True when the list can still scroll up, meaning the user is not at the top.
                boolean topDown = recyclerView.canScrollVertically(-1);
                if (topDown) {
                    // For example, with 11 adapter items the check fires at lastVisibleItem 10 (12
                    // > 11) but not at 9 (11 is not > 11), so it fires only once the final
                    // position is visible.
                    int lastItem = lastVisibleItem + 2;
                    int mTEcount = mAdapter.getItemCount();
                    // Requiring !isRefresh stops a second page request while one is still pending.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > mTEcount && !isRefresh) {
                        if (xinghaiInnerBeans.size() < totalCount) {
                            currentPage += 1;
                            // 1: loading more
                            mAdapter.changeMoreStatus(1);
                            initData();
                        } else {
                            // 2: nothing more to load
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // At the top of the list, once everything is loaded, show the no-more status
                    // instead of requesting.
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
                // Returning true consumes the touch, so the list can't be scrolled or tapped while
                // a request is pending.
                if (isRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again at page 1 makes onSuccess clear the old rows before adding new
                // ones.
                currentPage = 1;
                initData();
            }
        });
    }

    private void setRefresh(boolean isRefresh) {
        // The field is cleared by unbind in onDestroyView, and a response can still arrive after
        // that.
        if (swrlayout != null) {
            swrlayout.setRefreshing(isRefresh);
        }
    }

    private void initData() {
        // Created lazily once and reused for every page request.
        if (courseModel == null) {
            courseModel = new CourseModel();
        }
        // A new callback is registered on every call, before the request is sent.
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiListBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                // Undoes the page increment from load-more; page 1 never drops below 1.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                isRefresh = false;
                setRefresh(false);
                closeLoading();
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(XinghaiListBean response) {
                setRefresh(false);
                if (response != null) {
                    // Updated on every successful response, so the has-more check always uses the
                    // latest server total.
                    totalCount = response.getTotalCount();
                    // A first page replaces the list, which covers both the initial load and
                    // pull-to-refresh.
                    if (currentPage == 1) {
                        if (xinghaiInnerBeans != null) {
                            xinghaiInnerBeans.clear();
                        }
                        if (response.getXinghaiRoomList() != null) {
                            // A first page with no rooms swaps the list for the empty-state text.
                            if (response.getXinghaiRoomList().size() == 0) {
                                if (tvEmpty != null) {
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }
                                if (xhListRecyclerView != null) {
                                    xhListRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Any non-empty page is appended and makes the list visible again.
                    if (xinghaiInnerBeans != null && response.getXinghaiRoomList() != null && response.getXinghaiRoomList().size() > 0) {
                        xinghaiInnerBeans.addAll(response.getXinghaiRoomList());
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
                        // A null or empty room list (an empty first page included) marks the list
                        // as having nothing more to load.
                        mAdapter.changeMoreStatus(2);
                    }
                } else {
                    if (tvEmpty != null) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    if (xhListRecyclerView != null) {
                        xhListRecyclerView.setVisibility(View.GONE);
                    }
                }
                // Cleared only after the list has been updated, so a scroll can't start the next
                // page in between.
                isRefresh = false;
            }

            @Override
            public void onError(String code, String msg) {
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                setRefresh(false);
                showToast(msg);
                isRefresh = false;
            }

            @Override
            public void onReLogin() {
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                isRefresh = false;
                setRefresh(false);
                // Pages are not retried here; the user must scroll or refresh again after logging
                // in.
                CaiboSetting.autoLogin();
            }
        });
        // Request parameters; the page number is sent as a string, e.g. page 3 becomes "3".
        HashMap map = new HashMap<>();
        map.put("function", "plGetXinghaiRoomList");
        map.put("roomType", "6");
        map.put("currentPage", currentPage + "");
        map.put("type", "0");
        // Set before sending, so the flag covers the whole request until a callback clears it.
        isRefresh = true;
        courseModel.getXingHaiRoomList(map);
    }

    private class XingHaiAdapter extends CommonRecyclerAdapter<XinghaiListBean.XinghaiInnerBean> {

        public XingHaiAdapter(Context context, List<XinghaiListBean.XinghaiInnerBean> data, int layoutId, boolean loadMore) {
            super(context, data, layoutId, loadMore);
        }

        /**
         * Maps roomState values 1 to 6 to a label, text color and background for the status view
         * and the enter button. Any other value leaves both views as a recycled holder last set
         * them.
         */
        @Override
        public void convert(CommonItemHolder holder, XinghaiListBean.XinghaiInnerBean item, int position) {

            holder.setText(R.id.tv_room_name, item.getRoomName());
            holder.setText(R.id.tv_room_time, item.getStartTime());
            int roomState = item.getRoomState();
            final TextView tvState = holder.getView(R.id.tv_room_state);
            final TextView tvEnterRoomState = holder.getView(R.id.tv_room_game_state);
            if (roomState == 1) {//等待测试
                tvState.setText("等待测试");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tvEnterRoomState.setText("进入测试");
                tvEnterRoomState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tvEnterRoomState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            } else if (roomState == 2) {//测试中
                tvState.setText("测试中");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tvEnterRoomState.setText("进入测试");
                tvEnterRoomState.setTextColor(Color.parseColor("#0e9aa7"));
                tvEnterRoomState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            } else if (roomState == 3) {
                tvState.setText("待开始");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tvEnterRoomState.setText("待开始");
                tvEnterRoomState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tvEnterRoomState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            } else if (roomState == 4) {
                tvState.setText("准备中");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_xinghai_yellow_5corne_shape);

                tvEnterRoomState.setText("进入比赛");
                tvEnterRoomState.setTextColor(getResources().getColor(R.color.color_all_orange));

                tvEnterRoomState.setBackgroundResource(R.drawable.bg_tuoyuan_n);
            } else if (roomState == 5) {
                tvState.setText("比赛中");
                tvState.setTextColor(getResources().getColor(R.color.white));

                tvState.setBackgroundResource(R.drawable.btn_bg_orange_shape);
                tvEnterRoomState.setText("进入比赛");
                tvEnterRoomState.setTextColor(getResources().getColor(R.color.color_all_orange));
                tvEnterRoomState.setBackgroundResource(R.drawable.bg_tuoyuan_n);
            } else if (roomState == 6) {
                tvState.setText("已结束");
                tvState.setTextColor(getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_xinghai_gray_corner_shape);

                tvEnterRoomState.setText("已结束");
                tvEnterRoomState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tvEnterRoomState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            }

            // The listener is replaced on each bind, so a tap reports the item and position from
            // the latest bind.
            tvEnterRoomState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.enterRoom(item,position);
                    }
                }
            });

            RecyclerView userImageList = holder.getView(R.id.user_avtar_recyclerView);
            // The avatar strip is rebuilt on every bind from the item's comma-joined image string.
            showUserAvtarList(userImageList, item.getImgList());
        }
    }

    /**
     * Splits the string on commas into URLs, e.g. "a,b,c" gives three avatars, and an empty string
     * gives none. Each call installs a new layout manager and adapter on the row's inner list.
     */
    private void showUserAvtarList(RecyclerView recyclerView, String url) {
        final List<String> urlList = new ArrayList<>();
        if (!url.isEmpty()) {
            String[] fileName = url.split(",");
            for (int i = 0; i < fileName.length; i++) {
                urlList.add(fileName[i]);
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        UserAvtarAdapter userAvtarAdapter = new UserAvtarAdapter(urlList);
        recyclerView.setAdapter(userAvtarAdapter);

        // overlap the avatars, except after the last one
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With three avatars, positions 0 and 1 get a right offset of -20 pixels, so each
                // is overlapped by the next one, while position 2 keeps its full width.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount()-1){
                    outRect.right = -20;
                }
            }
        };

        // Row views are recycled, so this inner list may already carry a decoration; adding
        // another would stack the offsets to -40, -60 and so on.
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(decoration);
        }
        userAvtarAdapter.notifyDataSetChanged();
    }

    private class UserAvtarAdapter extends RecyclerView.Adapter<UserAvtarHolder>{

        private List<String> urlList;

        public UserAvtarAdapter( List<String> urlList) {
            this.urlList = urlList;
        }

        @Override
        public UserAvtarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_xinghai_list_avtar_layout,null);
            return new UserAvtarHolder(view);
        }

        @Override
        public void onBindViewHolder(UserAvtarHolder holder, int position) {
            // Loads only on the main thread, cropped to a circle and using the default head
            // drawable if the load fails.
            if(Util.isOnMainThread()){
                Glide.with(XinghaiProFragment.this).asBitmap().load(urlList.get(position)).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(holder.user_avtar);
            }
        }

        @Override
        public int getItemCount() {
            return urlList.size();
        }
    }

    private class UserAvtarHolder extends RecyclerView.ViewHolder{
        public ImageView user_avtar;
        public UserAvtarHolder(View itemView) {
            super(itemView);
            user_avtar = itemView.findViewById(R.id.user_avtar);
        }
    }

    /**
     * Only taps made after this is set reach the host; before that, taps are ignored.
     */
    public void setListener(OnEnterRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why the callbacks null-check them before use.
        unbinder.unbind();
    }

    public interface OnEnterRoomListener{
        void enterRoom(XinghaiListBean.XinghaiInnerBean bean, int position);
    }

}
