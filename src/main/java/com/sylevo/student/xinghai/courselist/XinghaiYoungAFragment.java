/*
 * Shows a paged, pull-to-refresh list of rooms fetched through CourseModel, and appends the next
 * page when the user scrolls to the bottom. initView builds the adapter over the shared
 * xinghaiInnerBeans list and wires the scroll, touch and refresh listeners. initData registers a
 * callback and requests the page held in currentPage. The isRefresh flag is set just before each
 * request and cleared in every callback, and while it is set it blocks touches and further page
 * loads. Each row shows labels chosen from roomState, a horizontal avatar strip parsed from a
 * comma-separated string, and a button that passes the row to the OnEnterRoomListener set by the
 * host.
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

public class XinghaiYoungAFragment extends BaseFragment {


    /**
     * Host activity, cast in onAttach, so any other host type throws ClassCastException. It is
     * null after onDetach and is used as the Context for the layout manager and adapters.
     */
    private XingHaiListActivity activity;
    private XingHaiAdapter mAdapter;
    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops to decide whether to load another page.
     */
    private int lastVisibleItem;
    /**
     * One-based page number sent with the next request. Pull-to-refresh resets it to 1, and a
     * failed load of a later page steps it back.
     */
    private int currentPage = 1;
    /**
     * Total item count from the last successful response. Loading more stops once the list holds
     * this many items.
     */
    private int totalCount;
    private CourseModel courseModel;
    /**
     * Backing list shared with mAdapter by reference, so rows added or cleared here appear after
     * notifyDataSetChanged.
     */
    private List<XinghaiListBean.XinghaiInnerBean> xinghaiInnerBeans = new ArrayList<>();
    private OnEnterRoomListener listener;
    private WrapContentLinearLayoutManager layoutManager;
    @BindView(R.id.xh_list_recyclerView)
    RecyclerView xhListRecyclerView;
    @BindView(R.id.swrelayout)
    SwipeRefreshLayout swrlayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    Unbinder unbinder;
    /**
     * True from the moment a request is sent until one of its callbacks runs.
     */
    private boolean isRefresh;

    public static XinghaiYoungAFragment getInstance() {
        return new XinghaiYoungAFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast requires the fragment to be attached to a XingHaiListActivity.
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
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        layoutManager = new WrapContentLinearLayoutManager(activity);
        // The adapter gets the same list instance that initData later clears and fills, with
        // moreEnable passed as true.
        mAdapter = new XingHaiAdapter(activity, xinghaiInnerBeans, R.layout.item_xinghai_list_layout,true);
        xhListRecyclerView.setLayoutManager(layoutManager);
        xhListRecyclerView.setAdapter(mAdapter);
        refreshLoad();
    }

    /**
     * Sets up the refresh spinner, the paging scroll listener, the touch blocker and the
     * pull-to-refresh handler. Each call adds one more scroll listener, so it runs once per
     * created view, from initView.
     */
    public void refreshLoad() {
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swrlayout.setProgressViewOffset(true, -60, 100);
        xhListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(-1) is true when the list is not at its top, that is, the
                // user has scrolled down.
                if (recyclerView.canScrollVertically(-1)) {
                    //可以向上滑动
                    int lastItem = lastVisibleItem + 2;
                    int totalItemCount = mAdapter.getItemCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem > totalItemCount && !isRefresh) {
                        // More rows remain while fewer are held than totalCount. The page counter
                        // is advanced before initData so that the request asks for the next page.
                        if (xinghaiInnerBeans.size() < totalCount) {
                            currentPage += 1;
                            mAdapter.changeMoreStatus(1);
                            initData();
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // At the top of the list with every item already held, for example when one
                    // short page fits the screen, the adapter is set to status 2.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && xinghaiInnerBeans.size() == totalCount) {
                        mAdapter.changeMoreStatus(2);
                    }
                    //不可以向上滑动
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
                // Consumes every touch while a request is running, so the list cannot be scrolled
                // or tapped until a callback clears isRefresh.
                if (isRefresh) return true;
                else return false;
            }
        });


        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1. onSuccess then clears the held rows before
                // adding the new ones, so the list is replaced rather than extended.
                currentPage = 1;
                initData();
            }
        });
    }


    /**
     * swrlayout is null once onDestroyView has unbound the views, and a network callback can still
     * arrive after that.
     */
    private void setRefresh(boolean isRefresh) {
        if (swrlayout != null)
            swrlayout.setRefreshing(isRefresh);

    }

    private void initData() {
        // Created once and reused for every later page and refresh.
        if (courseModel == null) {
            courseModel = new CourseModel();
        }
        // A fresh callback is registered before each request, keyed by the callback interface
        // class, so results are handled against the current currentPage.
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<XinghaiListBean>() {
            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                // A failed later page undoes the increment made before loading, so the next scroll
                // retries the same page. Page 1 is never decremented below 1.
                if (currentPage > 1) {
                    currentPage -= 1;
                    mAdapter.changeMoreStatus(0);
                }
                isRefresh = false;
                setRefresh(false);
                closeLoading();
                showToast("请检查网络，稍后重试。。。");
            }

            @Override
            public void onSuccess(XinghaiListBean model) {
                setRefresh(false);
                if (model != null) {
                    totalCount = model.getTotalCount();
                    if (currentPage == 1) {
                        if (xinghaiInnerBeans != null) {
                            xinghaiInnerBeans.clear();
                        }
                        // An empty first page shows the empty text in place of the list. A null
                        // room list skips this branch and falls through to status 2 below.
                        if (model.getXinghaiRoomList() != null && model.getXinghaiRoomList().size() == 0) {
                            if (tvEmpty != null)
                                tvEmpty.setVisibility(View.VISIBLE);
                            if (xhListRecyclerView != null)
                                xhListRecyclerView.setVisibility(View.GONE);
                        }
                    }
                    // Rows are appended for every page. Because page 1 cleared the list first, a
                    // refresh replaces the contents while later pages extend them.
                    if (xinghaiInnerBeans != null && model.getXinghaiRoomList() != null && model.getXinghaiRoomList().size() > 0) {

                        xinghaiInnerBeans.addAll(model.getXinghaiRoomList());
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                        if (tvEmpty != null)
                            tvEmpty.setVisibility(View.GONE);
                        if (xhListRecyclerView != null)
                            xhListRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // Any page that brings no rows, including an empty first page, sets the
                        // adapter to status 2.
                        mAdapter.changeMoreStatus(2);
                    }
                } else {
                    // A null response shows the empty text but keeps whatever rows are already
                    // held.
                    if (tvEmpty != null)
                        tvEmpty.setVisibility(View.VISIBLE);
                    if (xhListRecyclerView != null)
                        xhListRecyclerView.setVisibility(View.GONE);
                }
                // Cleared last, so touches and paging stay blocked until the views have been
                // updated.
                isRefresh = false;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (currentPage > 1) {
                    currentPage -= 1;
                    mAdapter.changeMoreStatus(0);
                }
                setRefresh(false);
                showToast(errorMsg);
                isRefresh = false;
            }

            @Override
            public void onReLogin() {
                // As on other failures, the page step is undone, but the adapter status is left
                // unchanged before the automatic login starts.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                isRefresh = false;
                setRefresh(false);
                CaiboSetting.autoLogin();
            }
        });

        // The request keys are sent as strings, with the page number converted from currentPage.
        HashMap map = new HashMap<>();
        map.put("function", "plGetXinghaiRoomList");
        map.put("roomType", "4");
        map.put("currentPage", currentPage + "");
        map.put("type", "0");
        // Set before the call, so touch and scroll loading are blocked from this point on.
        isRefresh = true;
        courseModel.getXingHaiRoomList(map);

    }

    /**
     * Binds each room row. It works on the fragment's list and uses the fragment's resources and
     * listener.
     */
    private  class XingHaiAdapter extends CommonRecyclerAdapter<XinghaiListBean.XinghaiInnerBean> {

        public XingHaiAdapter(Context context, List<XinghaiListBean.XinghaiInnerBean> data,
                              int layoutId, boolean moreEnable) {
            super(context, data, layoutId, moreEnable);
        }

        @Override
        public void convert(final CommonItemHolder holder, final XinghaiListBean.XinghaiInnerBean item, final int position) {
            holder.setText(R.id.tv_room_name, item.getRoomName());
            holder.setText(R.id.tv_room_time, item.getStartTime());

            // Values 1 to 6 each choose a state label, an action label and their colours. Any
            // other value leaves both TextViews as the recycled row last set them.
            int roomState = item.getRoomState();


            TextView tv_room_state = holder.getView(R.id.tv_room_state);
            TextView tv_room_game_state = holder.getView(R.id.tv_room_game_state);
            if (roomState == 1) {
                tv_room_state.setText("等待测试");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tv_room_game_state.setText("进入测试");
                tv_room_game_state.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            } else if (roomState == 2) {
                tv_room_state.setText("测试中");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tv_room_game_state.setText("进入测试");
                tv_room_game_state.setTextColor(Color.parseColor("#0e9aa7"));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            } else if (roomState == 3) {
                tv_room_state.setText("待开始");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_bgra_corner_shape);

                tv_room_game_state.setText("待开始");
                tv_room_game_state.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            } else if (roomState == 4) {
                tv_room_state.setText("准备中");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_yellow_5corne_shape);

                tv_room_game_state.setText("进入比赛");
                tv_room_game_state.setTextColor(getResources().getColor(R.color.color_all_orange));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_n);
            } else if (roomState == 5) {
                tv_room_state.setText("比赛中");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.btn_bg_orange_shape);

                tv_room_game_state.setText("进入比赛");
                tv_room_game_state.setTextColor(getResources().getColor(R.color.color_all_orange));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_n);
            } else if (roomState == 6) {
                tv_room_state.setText("已结束");
                tv_room_state.setTextColor(getResources().getColor(R.color.white));
                tv_room_state.setBackgroundResource(R.drawable.bg_xinghai_gray_corner_shape);

                tv_room_game_state.setText("已结束");
                tv_room_game_state.setTextColor(getResources().getColor(R.color.color_tv_999999));
                tv_room_game_state.setBackgroundResource(R.drawable.bg_tuoyuan_gray);
            }

            // A new click listener is set on each bind and captures this row's item and position.
            // A click does nothing while no listener has been set.
            tv_room_game_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.enterRoom(item, position);
                    }
                }
            });


            RecyclerView recyclerView = holder.getView(R.id.user_avtar_recyclerView);
            // getImgList must not return null, because showUserAvtarList calls isEmpty on it.
            showUserAvtarList(recyclerView, item.getImgList());

        }
    }

    /**
     * Splits imgList on commas into one URL per piece and shows them with a new adapter on each
     * bind. For example, "a,b" gives 2 avatars, "a,b," also gives 2 because split drops trailing
     * empty pieces, and "" gives none.
     */
    private void showUserAvtarList(RecyclerView recyclerView, String imgList) {

        List<String> urlList = new ArrayList<>();
        if (!imgList.isEmpty()) {
            String[] split = imgList.split(",");
            for (int i = 0; i < split.length; i++) {
                urlList.add(split[i]);
            }
        }
        // The nested RecyclerView is rebound with its row, so its layout manager and adapter are
        // replaced each time.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        UserAvtarAdapter userAvtarAdapter = new UserAvtarAdapter(urlList);
        recyclerView.setAdapter(userAvtarAdapter);
        //添加分割线
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int itemPosition = parent.getChildAdapterPosition(view);//获取当前获取的item下标
                // Every item except the last gets a right offset of -20 pixels, which pulls the
                // next avatar left so the images overlap.
                if (itemPosition != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = -20;
                }
            }
        };
        // The decoration stays on the reused nested list, so it is added only the first time.
        // Adding it again would stack the offsets.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(itemDecoration);
        userAvtarAdapter.notifyDataSetChanged();


    }

    /**
     * Can be set at any time, because each click reads the field when it happens.
     */
    public void setListener(OnEnterRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. This is why the network callbacks null-check them.
        unbinder.unbind();
    }

    private class UserAvtarAdapter extends RecyclerView.Adapter<UserAvtarHolder> {

        private List<String> urlList;

        public UserAvtarAdapter(List<String> urlList) {
            this.urlList = urlList;
        }

        @Override
        public UserAvtarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item layout's root layout parameters are not
            // applied from a parent.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.item_xinghai_list_avtar_layout, null);
            return new UserAvtarHolder(inflate);
        }

        @Override
        public void onBindViewHolder(UserAvtarHolder holder, int position) {
            // Images load only on the main thread. Otherwise the ImageView keeps its previous
            // image. The request is tied to this fragment's lifecycle, and a failed load shows
            // ic_head, cropped to a circle.
            if (Util.isOnMainThread())
                Glide.with(XinghaiYoungAFragment.this).asBitmap().load(urlList.get(position)).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into(holder.user_avtar);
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
     * Implemented by the host to act on a tapped row's action button. It receives the row's item
     * and adapter position.
     */
    public interface OnEnterRoomListener {
        void enterRoom(XinghaiListBean.XinghaiInnerBean item, int position);
    }
}
