/*
 * Shows a list of live sessions and decides what tapping each row does: show a popup, look up
 * replay URLs, or open the live room. The host activity passes the loaded detail to initData,
 * which fills onLiveBeanList and builds the row adapter. The sort icon reverses that same list in
 * place. A row tap copies the activity's status into clickType, which later picks the popup image.
 * For replays, getLiveVideoUrl fills urlList and then either launches the single URL or shows a
 * grid to choose from. Both popups are dismissed together with the view.
 */
package com.sylevo.student.school.onlive.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.onlive.LiveRoomActivity;
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.school.onlive.beans.OnLiveUrlBean;
import com.sylevo.student.school.onlive.detail.beans.OnLiveDetailBean;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.DateUtils;
import com.sylevo.student.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Reads status, isOver, shareUrl, seriesId, netEaseId and onLiveDetailBean straight from the host
 * activity, so it only works inside OnLiveListDetailActivity.
 */
public class OnLiveDetailContentsFragment extends BaseFragment {

    @BindView(R.id.detail_contents_num)
    TextView detailContentsNum;
    @BindView(R.id.detail_contents_sort_img)
    ImageView detailContentsSortImg;
    @BindView(R.id.detail_contents_recyclerView)
    RecyclerView detailContentsRecyclerView;
    private Unbinder unbinder;
    private PopupWindow mPopupWindow;
    /**
     * Toggled between 1 and 2 by onViewClicked and used only to pick the arrow icon; the list
     * itself is simply reversed on each toggle.
     */
    private int sortType = 1;
    private MyAdapter onliveAdapter;
    private WechatCourseModel mModel;
    /**
     * Set from the activity's status on every row tap, and set to 5 when a replay lookup returns
     * no URLs; initPopupWindow reads it to choose its image.
     */
    private int clickType;
    private OnLiveDetailBean.OnLiveDetail onLiveDetailBean;
    /**
     * Rows handed to MyAdapter; initView refills this list, the sort toggle reverses it in place,
     * and on load it is reversed when the activity is over with status "4".
     */
    private List<OnLiveDetailBean.OnLiveDetailList> onLiveBeanList = new ArrayList<>();
    private OnLiveListDetailActivity activity;
    /**
     * Video URLs from the last successful lookup; each response clears and refills it before
     * initVideoSelectPop reads it.
     */
    private List<String> urlList = new ArrayList<>();
    private VideoListAdapter videoListAdapter;
    private PopupWindow videoPop;

    public static OnLiveDetailContentsFragment newInstance() {
        return new OnLiveDetailContentsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host; onDetach sets the field back to
        // null, and onSuccess checks for that null.
        activity = (OnLiveListDetailActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One model per fragment instance; getLiveVideoUrl registers its callback on it before
        // every request.
        mModel = new WechatCourseModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout
                        .fragment_onlive_detail_contents,
                container,
                false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Must run after onCreateView and while attached, because initView touches bound views and
     * activity fields; a null detail leaves the screen as it is.
     */
    public void initData(OnLiveDetailBean.OnLiveDetail onLiveDetailBean) {
        this.onLiveDetailBean = onLiveDetailBean;
        if (onLiveDetailBean != null)
            initView();
    }

    /**
     * Builds a new adapter on each call; when the detail has no rows, the count text and
     * onLiveBeanList keep their earlier contents.
     */
    private void initView() {
        initRecyclerView();
        if (onLiveDetailBean.getList() != null && onLiveDetailBean.getList().size() > 0) {
            onLiveBeanList.clear();
            // For 12 sessions the header reads 共12期直播.
            detailContentsNum.setText("共" + onLiveDetailBean.getList().size() + "期直播");
            onLiveBeanList.addAll(onLiveDetailBean.getList());
            // Only this combination starts reversed; for example, isOver true with status "3"
            // keeps the server order.
            if (activity.isOver && TextUtils.equals(activity.status, "4")) {
                Collections.reverse(onLiveBeanList);
            }
            onliveAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        detailContentsRecyclerView.setLayoutManager(manager);
        onliveAdapter = new MyAdapter(getActivity(), onLiveBeanList, R.layout.item_onlive_detail_contents, true);
        detailContentsRecyclerView.setAdapter(onliveAdapter);
        detailContentsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Each tap flips sortType and its arrow, then reverses whatever order is showing, so two taps
     * restore the earlier order.
     */
    @OnClick(R.id.detail_contents_sort_img)
    public void onViewClicked() {
        if (sortType == 1) {
            sortType = 2;
            detailContentsSortImg.setImageResource(R.drawable.ic_onlive_detail_sort_down);
        } else if (sortType == 2) {
            sortType = 1;
            detailContentsSortImg.setImageResource(R.drawable.ic_onlive_detail_sort_up);
        }
        Collections.reverse(onLiveBeanList);
        onliveAdapter.notifyDataSetChanged();
    }


    // 通过接口获取播放视频的地址
    private void getLiveVideoUrl(String liveRoomId, String detailId, String roomId, String guanKanCount) {
        // The callback is registered before the request is sent. A successful OnLiveUrlBean acts
        // on the result, while onError and onNetFailure show a toast.
        mModel.putCallback(WechatCourseModel.OnCommonCallback.class,
                new WechatCourseModel.OnCommonCallback<OnLiveUrlBean>() {

                    @Override
                    public void onSuccess(OnLiveUrlBean bean) {
                        // After onDetach, activity is null, so a response arriving then is dropped
                        // without any UI change.
                        if (bean != null && activity != null) {
                            if (bean.getVideoUrlList() != null && bean.getVideoUrlList().size() > 0) {
                                if (urlList == null)
                                    return;
                                urlList.clear();
                                urlList.addAll(bean.getVideoUrlList());
                                // detailId, roomId and guanKanCount were never sent to the server;
                                // they reach the launch through this closure.
                                initVideoSelectPop(detailId, roomId, guanKanCount);
                            } else {
                                clickType = 5;
                                // The popup is rebuilt on each show, so its image follows the
                                // current clickType.
                                initPopupWindow();
                                mPopupWindow.showAtLocation(getActivity()
                                        .getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                                mPopupWindow.update();
                            }
                        }
                    }

                    @Override
                    public void onReLogin() {
                        CaiboSetting.autoLogin();
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Toasts only while attached; an empty server message falls back to a
                        // generic retry text.
                        if (getActivity() != null) {
                            ToastUtil.getInstance(getActivity()).showToast(getActivity(),
                                    TextUtils.isEmpty(message) ? "请求失败，请稍后重试" : message);
                        }
                    }

                    @Override
                    public void onNetFailure(Call call, Throwable e) {
                        if (getActivity() != null) {
                            ToastUtil.getInstance(getActivity()).showToast(getActivity(), "网络异常，请稍后重试");
                        }
                    }
                }
        );
        // Only the function name and liveRoomId go into the request map.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetLiveVideoUrl");
        map.put("liveRoomId", liveRoomId);
        mModel.getLiveVideoUrl(map);
    }

    // 非直播阶段点击弹窗
    private void initPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_select_time11_layout, null);

        // A new full-screen window is created on every show and replaces the previous reference;
        // setFocusable(false) below overrides the constructor's true.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.CommonDialogStyle);
        // A background drawable is set so that touches outside the content can dismiss the window.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(view);

        // Tapping either the head area or the image only closes the popup.
        RelativeLayout headLayout = view.findViewById(R.id.select_time11_rl);
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        ImageView imageView = view.findViewById(R.id.image);
        // For example, status "2" gives clickType 2 and its own image; 5 marks a replay with no
        // URLs; any other value, such as 3, falls back to the same image as 0.
        if (clickType == 0) {
            imageView.setImageResource(R.drawable.ic_onlive_pop_order);
        } else if (clickType == 1) {
            imageView.setImageResource(R.drawable.ic_onlive_pop_buy);
        } else if (clickType == 2) {
            imageView.setImageResource(R.drawable.ic_onlive_pop_share);
        } else if (clickType == 5) {
            imageView.setImageResource(R.drawable.ic_onlive_video_pop);
        } else {
            imageView.setImageResource(R.drawable.ic_onlive_pop_order);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    public void initVideoSelectPop(String detailId, String roomId, String guanKanCount) {
        // Reached from onSuccess only after urlList holds at least one URL; a single URL skips the
        // chooser, while three URLs show cells 视频 1 to 视频 3.
        if (urlList.size() == 1) {
            startLiveVideo(detailId, roomId, urlList.get(0), guanKanCount);
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_multil_video, null);
            // Each call builds a new chooser and replaces videoPop, which dismissPopWindow and
            // onDestroyView act on.
            videoPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            videoPop.setOutsideTouchable(true);
            videoPop.setFocusable(true);
            videoPop.setBackgroundDrawable(new BitmapDrawable());
            videoPop.setContentView(view);
            ImageView closeImg = view.findViewById(R.id.iv_pop_close);
            RecyclerView videoRecyclerView = view.findViewById(R.id.rv_pop_video);
            // Two cells per row, one cell per URL.
            videoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            videoListAdapter = new VideoListAdapter(getActivity(), urlList, R.layout.pop_multi_video_item, false, detailId, roomId, guanKanCount);
            videoRecyclerView.setAdapter(videoListAdapter);
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });
            videoPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            videoListAdapter.notifyDataSetChanged();
            videoPop.update();
        }
    }

    private void dismissPopWindow() {
        if (videoPop != null && videoPop.isShowing()) {
            videoPop.dismiss();
        }
    }

    public void startLiveVideo(String detailId, String roomId, String url, String guanKanCount) {
        // An empty URL does nothing; when isOnline is not 1, loginNimAccount is called before the
        // room opens.
        if (!TextUtils.isEmpty(url)) {
            if (CaiboApp.getInstance().isOnline != 1) {
                CaiboSetting.loginNimAccount();
            }
            // Replays pass true in the flag slot where direct row taps pass false, and they pass
            // the chosen URL instead of the row's pull URL.
            startActivity(LiveRoomActivity.getIntent(getActivity(), detailId, roomId, url, activity.shareUrl, activity.seriesId, true, activity.netEaseId, guanKanCount, activity.onLiveDetailBean.getBannerImgUrl()));
        }
    }

    /**
     * Binds one live session per row; a tap's outcome depends on the activity status and the row's
     * liveClassState.
     */
    class MyAdapter extends CommonRecyclerAdapter<OnLiveDetailBean.OnLiveDetailList> {

        public MyAdapter(Context context, List<OnLiveDetailBean.OnLiveDetailList> list, int layoutId, boolean hasDivider) {
            super(context, list, layoutId, hasDivider);
        }

        @Override
        public void convert(CommonItemHolder holder, final OnLiveDetailBean.OnLiveDetailList item, int position) {
            ImageView imgView = holder.getView(R.id.detail_contents_img);
            // Loads the cover image, showing the same fallback drawable while loading and on
            // failure.
            Glide.with(getActivity())
                    .load(item.getListImgUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_wechart_bg)
                            .error(R.drawable.ic_wechart_bg))
                    .into(imgView);

            holder.setText(R.id.detail_contents_titel1, item.getMainTitle());
            holder.setText(R.id.detail_contents_titel2, item.getSubTitle());
            holder.setText(R.id.detail_contents_data, item.getLiveStartTime());
            holder.setText(R.id.detail_contents_play_num, item.getGuanKanCount());
            holder.setText(R.id.detail_contents_message_num, item.getFaYanCount());
            // States 1, 2 and 3 each set their own colours and label; in state 3 an isAudition of
            // "1" shows the audition label in the accent colour. Any other state changes neither
            // colour nor label.
            if (item.getLiveClassState() == 1) {
                holder.setTextColor(R.id.detail_contents_titel1, Color.parseColor("#FF663A"));
                holder.setTextColor(R.id.detail_contents_titel2, Color.parseColor("#FF663A"));
                holder.setTextColor(R.id.detail_contents_type, Color.parseColor("#FF663A"));
                holder.setText(R.id.detail_contents_type, "未直播");
            } else if (item.getLiveClassState() == 2) {
                holder.setTextColor(R.id.detail_contents_titel1, Color.parseColor("#000000"));
                holder.setTextColor(R.id.detail_contents_titel2, Color.parseColor("#000000"));
                holder.setTextColor(R.id.detail_contents_type, Color.parseColor("#000000"));
                holder.setText(R.id.detail_contents_type, "直播中");
            } else if (item.getLiveClassState() == 3) {
                holder.setTextColor(R.id.detail_contents_titel1, Color.parseColor("#8A8A8A"));
                holder.setTextColor(R.id.detail_contents_titel2, Color.parseColor("#8A8A8A"));
                if (TextUtils.equals(item.getIsAudition(), "1")) {
                    holder.setTextColor(R.id.detail_contents_type, Color.parseColor("#FF663A"));
                    holder.setText(R.id.detail_contents_type, "试听课");
                } else {
                    holder.setTextColor(R.id.detail_contents_type, Color.parseColor("#8A8A8A"));
                    holder.setText(R.id.detail_contents_type, "已结束");
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // status must be a decimal string, because parseInt throws
                    // NumberFormatException otherwise; the parsed value stays in clickType for
                    // initPopupWindow.
                    clickType = Integer.parseInt(activity.status);
                    // Below 4, only a finished audition row can be watched; every other row shows
                    // the popup, e.g. status "1" shows the image for 1.
                    if (clickType < 4) {
                        // 试听课并且是结束状态
                        if (TextUtils.equals(item.getIsAudition(), "1") && item.getLiveClassState() == 3) {
                            getLiveVideoUrl(item.getLiveRoomId(), item.getDetailId(), item.getChatRoomId(), item.getGuanKanCount());
                        } else {
                            initPopupWindow();
                            mPopupWindow.showAtLocation(getActivity()
                                    .getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            mPopupWindow.update();
                        }
                    } else {
                        // From status 4 upward, finished rows look up replay URLs, pending rows
                        // open only inside the start window, and rows in any other state open the
                        // pull stream at once.
                        if (item.getLiveClassState() == 3) { // 结束状态
                            getLiveVideoUrl(item.getLiveRoomId(), item.getDetailId(), item.getChatRoomId(), item.getGuanKanCount());
                        } else if (item.getLiveClassState() == 1) { // 未直播状态
                            // When get15MinuteDiff rejects liveStartTime against the current time,
                            // the tap only shows a toast.
                            if (DateUtils.get15MinuteDiff(item.getLiveStartTime(), new Date())) {
                                if (CaiboApp.getInstance().isOnline != 1) {
                                    CaiboSetting.loginNimAccount();
                                }
                                startActivity(LiveRoomActivity.getIntent(getActivity(), item.getDetailId(), item.getChatRoomId(), item.getRtmpPullUrl(), activity.shareUrl,
                                        activity.seriesId, false, activity.netEaseId, item.getGuanKanCount(), activity.onLiveDetailBean.getBannerImgUrl()));
                            } else {
                                ToastUtil.getInstance(getActivity()).showToast(getActivity(), "提前15分钟可以进入直播!");
                            }
                        } else { // 直播中状态
                            if (CaiboApp.getInstance().isOnline != 1) {
                                CaiboSetting.loginNimAccount();
                            }
                            startActivity(LiveRoomActivity.getIntent(getActivity(), item.getDetailId(), item.getChatRoomId(), item.getRtmpPullUrl(), activity.shareUrl,
                                    activity.seriesId, false, activity.netEaseId, item.getGuanKanCount(), activity.onLiveDetailBean.getBannerImgUrl()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Chooser cells for several replay URLs; every cell shares the session's detailId, roomId and
     * guanKanCount and differs only in its URL.
     */
    class VideoListAdapter extends CommonRecyclerAdapter<String> {
        private String detailId;
        private String roomId;
        private String guanKanCount;

        public VideoListAdapter(Context context, List<String> list, int layoutId, boolean hasDivider, String detailId, String roomId, String guanKanCount) {
            super(context, list, layoutId, hasDivider);
            this.detailId = detailId;
            this.roomId = roomId;
            this.guanKanCount = guanKanCount;
        }


        @Override
        public void convert(CommonItemHolder holder, final String url, final int position) {
            TextView videoTv = holder.getView(R.id.tv_video_item);
            // Labels count from 1, so position 0 reads 视频 1.
            videoTv.setText("视频 " + (position + 1));
            holder.setOnClickListener(R.id.tv_video_item, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View v) {
                    // Starts the room first, then closes the chooser.
                    startLiveVideo(detailId, roomId, url, guanKanCount);
                    dismissPopWindow();
                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both popups are dismissed here so neither stays on screen after the view is gone;
        // unbinding afterwards nulls the bound views.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        dismissPopWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
