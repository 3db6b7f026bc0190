/*
 * Shows a list of rooms inside XingHaiListActivity, loaded page by page, with pull-to-refresh,
 * load-more on scroll and a row of round user avatars on each item. initData builds a request from
 * currentPage and handles every outcome in one callback. The scroll listener advances currentPage
 * and calls initData again, and the refresh listener resets it to 1. The isRefresh flag marks a
 * request in flight: it blocks further paging and swallows touches on the list until a callback
 * clears it. Taps on a row's action label go to whatever OnEnterRoomListener was given to
 * setListener.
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

public class XinghaiChildAFragment extends BaseFragment {

    @BindView(R.id.xh_list_recyclerView)
    RecyclerView xhListRecyclerView;
    @BindView(R.id.swrelayout)
    SwipeRefreshLayout swrlayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private XingHaiAdapter mAdapter;
    /**
     * Set in onAttach and cleared in onDetach. It is the Context for the layout managers, the
     * adapter and avatar inflation, so those need the fragment to be attached.
     */
    private XingHaiListActivity activity;
    /**
     * Page number sent to the server, starting at 1. It is incremented before a load-more request
     * and rolled back if that request fails.
     */
    private int currentPage = 1;
    /**
     * Index of the last visible row. It is refreshed on every scroll callback and read when
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * True from the moment initData sends a request until one of its callbacks finishes.
     */
    private boolean isRefresh;
    /**
     * The same list is given to XingHaiAdapter. Page 1 responses replace its contents, later pages
     * are appended, and each change is followed by notifyDataSetChanged.
     */
    private List<XinghaiListBean.XinghaiInnerBean> xinghaiInnerBeans = new ArrayList<>();
    private WrapContentLinearLayoutManager layoutManager;
    private CourseModel courseModel;
    /**
     * Compared with the number of loaded rows to decide whether another page is requested.
     */
    private int totalCount;  //总条数
    Unbinder unbinder;
    /**
     * May stay null, in which case taps on a row's action label do nothing.
     */
    private OnEnterRoomListener listener;  //点击 回调

    public static XinghaiChildAFragment getInstance() {
        return new XinghaiChildAFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host, so this fragment can only be
        // attached to XingHaiListActivity.
        this.activity = (XingHaiListActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xinghai_list_layout, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData's callbacks use mAdapter, which initView
        // creates.
        initView();
        initData();
    }

    private void initView() {

        layoutManager = new WrapContentLinearLayoutManager(activity);
        // hasLoadMore is passed as true, and this fragment reports paging progress to the adapter
        // through changeMoreStatus with 1, 2 or 0.
        mAdapter = new XingHaiAdapter(activity, xinghaiInnerBeans, R.layout.item_xinghai_list_layout, true);
        xhListRecyclerView.setLayoutManager(layoutManager);
        xhListRecyclerView.setAdapter(mAdapter);

        refreshLoad();
    }

    public void refreshLoad() {
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        // With scale true the spinner grows as it appears, moving from -60 px to 100 px below the
        // top.
        swrlayout.setProgressViewOffset(true, -60, 100);

        //RecyclerView的滚动状态
        xhListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true when the list is not at its top, i.e. the user
                // has scrolled down, and only then can load-more fire.
                if (recyclerView.canScrollVertically(-1)) {
                    int lastItem = lastVisibleItem + 2;
                    int totalItemCount = mAdapter.getItemCount();
                    // lastItem > totalItemCount holds exactly when lastVisibleItem >= itemCount -
                    // 1, i.e. when the final position is on screen. With 10 items, lastVisibleItem
                    // 9 gives 11 > 10 and loads, while 8 gives 10 > 10 and does not. The isRefresh
                    // check stops a second request while one is pending.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > totalItemCount && !isRefresh) {
                        // Example: with totalCount 25 and 20 rows loaded, another page is
                        // requested with status 1. Once 25 rows are loaded, status 2 is set
                        // instead.
                        if (xinghaiInnerBeans.size() < totalCount) {
                            currentPage++;
                            mAdapter.changeMoreStatus(1);
                            initData();
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    //显示没有更多的图标
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && xinghaiInnerBeans.size() == totalCount) {
                        // At the top of the list (content too short to scroll, or scrolled back
                        // up), status 2 is set once all rows are loaded. Before the first response
                        // totalCount is 0, so an empty list also matches.
                        mAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //最后一条的下标
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });

        //在刷新的时候禁止列表的操作
        xhListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so while a request is pending the list
                // neither scrolls nor passes taps to its rows.
                if (isRefresh) {
                    return true;
                }
                return false;
            }
        });

        //下拉刷新
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onSuccess clear the list before adding, so a refresh replaces the
                // rows rather than appending.
                currentPage = 1;
                initData();
            }
        });

    }

    private void setRefresh(boolean requesting) {
        // Callbacks can arrive after onDestroyView, by which time unbind has set swrlayout to
        // null.
        if (swrlayout != null) {
            swrlayout.setRefreshing(requesting);
        }
    }

    private void initData() {
        //获取星海直播间列表
        if (courseModel == null) {
            // Created once and reused by every later page and refresh request.
            courseModel = new CourseModel();
        }
        // The callback is registered again on each call, before the request is sent.
        courseModel.putCallback(CourseModel.OnCommonCallback.class,new CourseModel.OnCommonCallback<XinghaiListBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                // Undoes the increment made before a load-more request. For example, a failed page
                // 3 leaves currentPage at 2, so the next scroll asks for page 3 again. Page 1 has
                // nothing to undo.
                if (currentPage > 1) {
                    currentPage--;
                    mAdapter.changeMoreStatus(0);
                }
                isRefresh = false;
                setRefresh(false);
                showToast("请检查网络，稍后重试。。。");
            }
            @Override
            public void onSuccess(XinghaiListBean beanData) {
                setRefresh(false);
                if (beanData != null) {
                    // Updated from every response, so the load-more check uses the latest total.
                    totalCount = beanData.getTotalCount();  //总条数
                    if (currentPage == 1) {   //第一页刷新
                        if (xinghaiInnerBeans != null) {
                            xinghaiInnerBeans.clear();
                        }
                        // Only an empty, non-null room list on page 1 shows the empty view. A null
                        // list leaves visibility as it was.
                        if (beanData.getXinghaiRoomList() != null && beanData.getXinghaiRoomList().size() == 0) {
                            if (tvEmpty != null) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            if (xhListRecyclerView != null) {
                                xhListRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Rows are appended for any page with at least one room, and the empty view is
                    // hidden again, which undoes an earlier empty state after a successful
                    // refresh.
                    if (xinghaiInnerBeans != null && beanData.getXinghaiRoomList() != null && beanData.getXinghaiRoomList().size() > 0) {
                        xinghaiInnerBeans.addAll(beanData.getXinghaiRoomList());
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
                        // An empty or null room list on any page sets status 2, telling the
                        // adapter there is nothing more.
                        mAdapter.changeMoreStatus(2);
                    }
                } else {
                    // A null response body shows the empty view but leaves the rows already in the
                    // list untouched.
                    if (tvEmpty != null) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    if (xhListRecyclerView != null) {
                        xhListRecyclerView.setVisibility(View.GONE);
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (currentPage > 1) {
                    currentPage--;
                    // Same rollback as onNetFailure, but the server's message is shown instead of
                    // the fixed network hint.
                    mAdapter.changeMoreStatus(0);
                }
                setRefresh(false);
                showToast(msg);
                isRefresh = false;
            }

            @Override
            public void onReLogin() {
                if (currentPage > 1) {
                    // Rolls the page back without changing the adapter's status, then calls
                    // CaiboSetting.autoLogin.
                    currentPage--;
                }
                isRefresh = false;
                setRefresh(false);
                CaiboSetting.autoLogin();
            }
        });

        // Every value is sent as a string, and only currentPage differs between calls.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetXinghaiRoomList");
        params.put("roomType", "1");
        params.put("currentPage", "" + currentPage);
        params.put("type", "0");
        // Set before the request is sent, so the scroll and touch listeners block until a callback
        // clears it.
        isRefresh = true;
        courseModel.getXingHaiRoomList(params);
    }

    /**
     * 显示 头像列表
     *
     * @param recyclerView
     * @param imgList
     */
    private void showUserAvtarList(RecyclerView recyclerView, String imgList) {
        // imgList must not be null. Splitting on commas turns "a,b,c" into three URLs and "a" into
        // one, while "" gives none.
        final List<String> urlList = new ArrayList<>();
        if (imgList.contains(",")) {
            String[] split = imgList.split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    urlList.add(split[i]);
                }
            }
        } else if (!imgList.isEmpty()) {
            urlList.add(imgList);
        }
        // A new layout manager and adapter are set on every bind, because this RecyclerView
        // belongs to a recycled row and may still hold another room's avatars.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        UserAvtarAdapter adapter = new UserAvtarAdapter(urlList);
        recyclerView.setAdapter(adapter);

        //线性的间距
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int position = parent.getChildAdapterPosition(view);
                //自己定义规则的间距
                if (position != parent.getAdapter().getItemCount() - 1) {
                    // A right offset of -20 px pulls the next avatar 20 px over this one, so the
                    // avatars overlap, and the last one gets no offset. With 3 avatars, positions
                    // 0 and 1 get -20 and position 2 gets 0.
                    outRect.right = -20;
                }
            }
        };
        // The nested list is reused with its row, and RecyclerView adds up the offsets of all its
        // decorations. This check stops the overlap from growing on every bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(decoration);
        }
        adapter.notifyDataSetChanged();
    }

    private class XingHaiAdapter extends CommonRecyclerAdapter<XinghaiListBean.XinghaiInnerBean> {

        public XingHaiAdapter(Context context, List<XinghaiListBean.XinghaiInnerBean> data, int layoutId, boolean hasLoadMore) {
            super(context, data, layoutId, hasLoadMore);
        }

        @Override
        public void convert(CommonItemHolder holder, final XinghaiListBean.XinghaiInnerBean item, final int position) {
            holder.setText(R.id.tv_room_name, item.getRoomName());
            holder.setText(R.id.tv_room_time, item.getStartTime());

            int roomState = item.getRoomState();  //直播间状态 1：等待测试 2：测试中 3：待开始 4：准备中 5：比赛中 6：已结束
            final TextView tv_room_state = holder.getView(R.id.tv_room_state);
            final TextView tv_room_game_state = holder.getView(R.id.tv_room_game_state);
            // Each known state sets both labels. A value outside 1 to 6 sets neither, so the views
            // keep what the recycled row last showed.
            if (roomState == 1) {  //等待测试
                tv_room_state.setText("等待测试");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tv_room_game_state.setText("进入测试");
                tv_room_game_state.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            } else if (roomState == 2) {  //测试中
                tv_room_state.setText("测试中");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tv_room_game_state.setText("进入测试");
                tv_room_game_state.setTextColor(Color.parseColor("#0e9aa7"));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            } else if (roomState == 3) {  //待开始
                tv_room_state.setText("待开始");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tv_room_game_state.setText("待开始");
                tv_room_game_state.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            } else if (roomState == 4) {  //准备中
                tv_room_state.setText("准备中");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_yellow_5corne_shape);

                tv_room_game_state.setText("进入比赛");
                tv_room_game_state.setTextColor(getResources().getColor(R.color.color_all_orange));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_n);

            } else if (roomState == 5) {  //比赛中
                tv_room_state.setText("比赛中");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.btn_bg_orange_shape);

                tv_room_game_state.setText("进入比赛");
                tv_room_game_state.setTextColor(getResources().getColor(R.color.color_all_orange));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_n);

            } else if (roomState == 6) {  //已结束
                tv_room_state.setText("已结束");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_gray_corner_shape);

                tv_room_game_state.setText("已结束");
                tv_room_game_state.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            }

            // Replaced on every bind so the listener captures this row's item and position.
            tv_room_game_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.enterRoom(item, position);
                    }
                }
            });

            final RecyclerView user_avtar_recyclerView = holder.getView(R.id.user_avtar_recyclerView);
            showUserAvtarList(user_avtar_recyclerView, item.getImgList());  //显示头像列表


        }
    }

    /**
     * 进入房间 的接口
     */
    public interface OnEnterRoomListener {
        void enterRoom(XinghaiListBean.XinghaiInnerBean bean, int position);
    }

    public void setListener(OnEnterRoomListener listener) {
        this.listener = listener;
    }

    //显示用户头像列表的 Aapter
    private class UserAvtarAdapter extends RecyclerView.Adapter<UserAvtarHolder> {
        private List<String> urlList;

        public UserAvtarAdapter(List<String> urlList) {
            this.urlList = urlList;
        }

        @Override
        public UserAvtarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params declared on the item's root in XML are
            // not applied.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_xinghai_list_avtar_layout, null);
            return new UserAvtarHolder(view);
        }

        @Override
        public void onBindViewHolder(UserAvtarHolder holder, int position) {
            // Loads only on the main thread. Glide.with(fragment) ties the request to the
            // fragment's lifecycle, circleCrop makes the avatar round, and ic_head is shown if
            // loading fails.
            if (Util.isOnMainThread()) {
                Glide.with(XinghaiChildAFragment.this)
                        .asBitmap()
                        .load(urlList.get(position))
                        .apply(new RequestOptions()
                                .circleCrop()
                                .error(R.drawable.ic_head))
                        .into(holder.user_avtar);

            }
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Callbacks that arrive later find them null, which is why
        // they check before use.
        unbinder.unbind();
    }
}
