/*
 * Shows a paged, pull-to-refresh list of rooms fetched through CourseModel; each row shows a name,
 * a start time, a state badge, an enter button and a horizontal strip of overlapping avatars.
 * initData sends a request for currentPage. Its callback replaces the list on page 1 and appends
 * on later pages, switching between the list and an empty-text view. The scroll listener raises
 * currentPage and calls initData when the end is reached and fewer than totalCount items are held.
 * A swipe refresh resets to page 1 and blocks touches on the list until a callback clears
 * isRefresh.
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

public class XinghaiChildCFragment extends BaseFragment {


    /**
     * Set in onAttach and cleared in onDetach; used as the context for layout managers, adapters
     * and avatar inflation.
     */
    private XingHaiListActivity activity;
    @BindView(R.id.xh_list_recyclerView)
    RecyclerView xhListRecyclerView;
    /**
     * Page index starting at 1 and sent with each request; page 1 makes the success callback
     * replace the list instead of appending to it.
     */
    private int currentPage = 1;
    private CourseModel courseModel;
    /**
     * Backing list shared with mAdapter; it changes only in the success callback, after which the
     * adapter is notified.
     */
    private List<XinghaiListBean.XinghaiInnerBean> xinghaiInnerBeans = new ArrayList<>();
    private XingHaiAdapter mAdapter;
    /**
     * True from a swipe refresh until any request callback returns; while it is set, touch events
     * on the list are consumed.
     */
    private boolean isRefresh;
    private OnEnterRoomListener listener;
    /**
     * Total reported by the server, compared with the held item count to decide whether another
     * page exists.
     */
    private int totalCount;

    @BindView(R.id.swrelayout)
    SwipeRefreshLayout swrlayout;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    Unbinder unbinder;


    public static XinghaiChildCFragment getInstance() {
        return new XinghaiChildCFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a XingHaiListActivity, or this cast throws ClassCastException.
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
        // The Unbinder is kept so onDestroyView can null the bound views; callbacks that arrive
        // later check those views for null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run before initData because it creates mAdapter, which the request
        // callbacks use.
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

    /**
     * Installs the load-more scroll listener, the touch blocker and the swipe-refresh listener; it
     * is called once from initView.
     */
    public void refreshLoad() {
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        // The progress circle starts 60 px above the top and settles 100 px down, with scaling
        // enabled.
        swrlayout.setProgressViewOffset(true, -60, 100);
        //  recyclerView 加载更多
        xhListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(-1) is true once the list has moved away from the top, so
                // the load-more branch runs only after the user has scrolled down.
                if (recyclerView.canScrollVertically(-1)) {
                    // With 20 adapter items, a last visible position of 19 gives 21 > 20 and loads
                    // more, while 18 gives 20 and does not; more loads only when the final adapter
                    // position is visible.
                    int lastItem = lastVisibleItem + 2;
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > mAdapter
                            .getItemCount()) {
                        // Another page is requested only while fewer items are held than the
                        // server total, for example 20 of 45.
                        if (xinghaiInnerBeans.size() < totalCount) {//总数比集合大
                            currentPage++;
                            mAdapter.changeMoreStatus(1);
                            // currentPage is raised before initData because initData reads it to
                            // build the request.
                            initData();
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // When the list is at the top and everything is loaded, for example a single
                    // short page, the adapter is still given status 2.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (xinghaiInnerBeans.size() == totalCount)) {
                        mAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns an adapter position, or
                // RecyclerView.NO_POSITION (-1) when nothing is visible.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });

        //刷新中时拦截RecyclerView的触摸事件
        xhListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while a refresh is in flight, so the list
                // cannot be scrolled into a load-more during it.
                if (isRefresh) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        //刷新
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Resetting to page 1 makes the success callback clear the held rows before it
                // adds the new results.
                currentPage = 1;
                initData();
            }
        });


    }

    private void setRefresh(boolean refreshing) {
        // swrlayout is null after onDestroyView unbinds, so callbacks that arrive late skip it.
        if (swrlayout != null) {
            swrlayout.setRefreshing(refreshing);
        }


    }

    /**
     * Creates CourseModel once, registers the result callback, then sends the request for the
     * current page; results come back only through that callback.
     */
    private void initData() {
        if (courseModel == null) {
            courseModel = new CourseModel();
        }

        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiListBean>() {
            @Override
            public void onNetFailure(Call call, Throwable e) {

                isRefresh = false;


                setRefresh(false);
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(XinghaiListBean result) {
                // The spinner is stopped before the result is checked, so it also stops for a null
                // result.
                setRefresh(false);
                if (result != null) {
                    // totalCount is refreshed from every successful page.
                    totalCount = result.getTotalCount();
                    if (currentPage == 1) {
                        // On page 1 the old rows are dropped first, so a refresh replaces the
                        // list.
                        if (xinghaiInnerBeans != null) {
                            xinghaiInnerBeans.clear();
                        }
                        // An empty page 1 shows the empty text and hides the list; a null room
                        // list is not treated as empty at this point.
                        if (result.getXinghaiRoomList() != null && result.getXinghaiRoomList().size() == 0) {
                            if (tvEmpty != null) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }

                            if (xhListRecyclerView != null) {
                                xhListRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Rows are appended for any page that has items, so a later page adds to the
                    // rows already held.
                    if (xinghaiInnerBeans != null && result.getXinghaiRoomList() != null && result.getXinghaiRoomList().size() > 0) {
                        xinghaiInnerBeans.addAll(result.getXinghaiRoomList());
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
                        // A page with no items, or with a null list, gives the adapter status 2,
                        // the same value used when totalCount is reached.
                        mAdapter.changeMoreStatus(2);

                    }

                } else {
                    // A null result shows the empty text and hides the list, but the held items
                    // are not cleared.
                    if (tvEmpty != null) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    if (xhListRecyclerView != null) {
                        xhListRecyclerView.setVisibility(View.GONE);
                    }
                }

                // isRefresh is cleared on success, on failure, on error and on re-login.
                isRefresh = false;

            }

            @Override
            public void onError(String code, String message) {
                setRefresh(false);
                // Server errors show the message sent with them and clear the refresh state, as a
                // network failure does.
                showToast(message);

                isRefresh = false;
            }

            @Override
            public void onReLogin() {
                isRefresh = false;
                setRefresh(false);
                // Refresh state is cleared before CaiboSetting.autoLogin so the list accepts
                // touches again; the page is not requested again here.
                CaiboSetting.autoLogin();
            }
        });

        // All parameters are strings, so the page number is concatenated into text; roomType and
        // type are fixed values for this list.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetXinghaiRoomList");
        params.put("roomType", "3");
        params.put("currentPage", currentPage + "");
        params.put("type", "0");
        courseModel.getXingHaiRoomList(params);
    }


    /**
     * Fills a row's inner RecyclerView with avatar URLs from a comma-separated string and lays
     * them out horizontally so that they overlap.
     */
    private void showUserAvtarList(RecyclerView recyclerView, String avtars) {
        List<String> urlList = new ArrayList<>();

        // A string containing a comma is split into avatars. A single URL without a comma gives
        // one entry, an empty string gives none, and a null string throws. split drops trailing
        // empty parts, so "a,b," gives two entries.
        if (avtars.contains(",")) {
            String[] split = avtars.split(",");
            for (int i = 0; i < split.length; i++) {
                urlList.add(split[i]);
            }
        } else if (!avtars.isEmpty()) {
            urlList.add(avtars);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);//显示水平滑动

        UserAvtarAdapter adapter = new UserAvtarAdapter(urlList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Every item except the last gets a right offset of -20 px, which pulls the next avatar
        // over it; with 3 avatars, positions 0 and 1 overlap their neighbours and position 2 keeps
        // its full width.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = -20;//除了最后一个，头像之间相互重叠
                }

            }
        };

        // The decoration is added only when the view has none, so a recycled row that is bound
        // again does not stack a second overlap offset.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // A new adapter is set on every bind, so each rebind reloads that row's avatars.
        adapter.notifyDataSetChanged();

    }

    /**
     * Binds each room row; openLoadMore is passed as true to CommonRecyclerAdapter, and the
     * fragment's paging drives its changeMoreStatus.
     */
    private class XingHaiAdapter extends CommonRecyclerAdapter<XinghaiListBean.XinghaiInnerBean> {

        public XingHaiAdapter(Context context, List<XinghaiListBean.XinghaiInnerBean> datas, int itemLayoutId, boolean openLoadMore) {
            super(context, datas, itemLayoutId, openLoadMore);
        }

        @Override
        public void convert(CommonItemHolder holder, XinghaiListBean.XinghaiInnerBean t, int i) {

            holder.setText(R.id.tv_room_name, t.getRoomName());
            holder.setText(R.id.tv_room_time, t.getStartTime());

            // roomState selects the badge and button text, colors and backgrounds: states 4 and 5
            // give the button orange text on bg_tuoyuan_n, state 2 gives it teal text, and states
            // 1, 3 and 6 give it grey text.
            int roomState = t.getRoomState();
            TextView tvRoomState = holder.getView(R.id.tv_room_state);
            TextView tvRoomGameState = holder.getView(R.id.tv_room_game_state);


            if (roomState == 1) {
                tvRoomState.setText("等待测试");
                tvRoomState.setTextColor(getResources().getColor(R.color.white));
                tvRoomState.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tvRoomGameState.setText("进入测试");
                tvRoomGameState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tvRoomGameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);


            } else if (roomState == 2) {
                tvRoomState.setText("测试中");
                tvRoomState.setTextColor(getResources().getColor(R.color.white));
                tvRoomState.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tvRoomGameState.setText("进入测试");
                tvRoomGameState.setTextColor(Color.parseColor("#0e9aa7"));
                tvRoomGameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            } else if (roomState == 3) {
                tvRoomState.setText("待开始");
                tvRoomState.setTextColor(getResources().getColor(R.color.white));
                tvRoomState.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tvRoomGameState.setText("待开始");
                tvRoomGameState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tvRoomGameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);

            } else if (roomState == 4) {
                tvRoomState.setText("准备中");
                tvRoomState.setTextColor(getResources().getColor(R.color.white));
                tvRoomState.setBackgroundResource(R.drawable.bg_xinghai_yellow_5corne_shape);

                tvRoomGameState.setText("进入比赛");
                tvRoomGameState.setTextColor(getResources().getColor(R.color.color_all_orange));
                tvRoomGameState.setBackgroundResource(R.drawable.bg_tuoyuan_n);
            } else if (roomState == 5) {
                tvRoomState.setText("比赛中");
                tvRoomState.setTextColor(getResources().getColor(R.color.white));
                tvRoomState.setBackgroundResource(R.drawable.btn_bg_orange_shape);

                tvRoomGameState.setText("进入比赛");
                tvRoomGameState.setTextColor(getResources().getColor(R.color.color_all_orange));
                tvRoomGameState.setBackgroundResource(R.drawable.bg_tuoyuan_n);

            } else if (roomState == 6) {
                tvRoomState.setText("已结束");
                tvRoomState.setTextColor(getResources().getColor(R.color.white));
                tvRoomState.setBackgroundResource(R.drawable.bg_xinghai_gray_corner_shape);

                tvRoomGameState.setText("已结束");
                tvRoomGameState.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tvRoomGameState.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            }

            // The click listener captures this row's bean and position; nothing happens when no
            // listener has been set.
            tvRoomGameState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.enterRoom(t, i);
                    }
                }
            });


            RecyclerView recyclerView = holder.getView(R.id.user_avtar_recyclerView);
            showUserAvtarList(recyclerView, t.getImgList());
        }

    }


    /**
     * Callback for the enter button; it receives the bound bean and its adapter position.
     */
    public interface OnEnterRoomListener {
        void enterRoom(XinghaiListBean.XinghaiInnerBean xinghaiInnerBean, int position);
    }

    public void setListener(OnEnterRoomListener listener) {
        this.listener = listener;
    }

    private class UserAvtarAdapter extends RecyclerView.Adapter<UserAvtarHolder> {

        private List<String> urlList;

        public UserAvtarAdapter(List<String> urlList) {
            this.urlList = urlList;
        }

        @Override
        public UserAvtarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.item_xinghai_list_avtar_layout, null);
            return new UserAvtarHolder(inflate);
        }

        @Override
        public void onBindViewHolder(UserAvtarHolder holder, int position) {
            // The Glide request, tied to this fragment, is made only on the main thread; the image
            // is circle-cropped and falls back to ic_head on error.
            if (Util.isOnMainThread()) {
                Glide.with(XinghaiChildCFragment.this).asBitmap().load(urlList.get(position))
                        .apply(new RequestOptions().circleCrop().error(R.drawable.ic_head))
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
        // Unbinding nulls the three bound views, which is why the request callbacks null-check
        // them.
        unbinder.unbind();
    }
}
