/*
 * Shows a paged list of ended classes fetched through CourseModel, with pull-to-refresh, loading
 * of further pages on scroll, and row actions that open teacher details, reviews, evaluation and
 * video playback. initData registers a list callback on mCourseModel and requests the page held in
 * currentPage. The callback replaces newClasses for page 1 or appends to it for later pages, then
 * clears isRefresh and isLoadingPage and stops the refresh spinner. refreshLoad wires the scroll,
 * touch and refresh listeners that move currentPage and set these flags. getVideoList registers
 * its own callback under the same callback class, then either plays a single video or shows a
 * popup grid of videos. The row adapter also holds helpers that cache videos through a download
 * builder and report progress in a text view.
 */
package com.sylevo.student.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.NimChat.NimSessionChatActivity;
import com.sylevo.student.R;
import com.sylevo.student.customview.ProgressImageView;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.down.DLReceiver;
import com.sylevo.student.down.callback.IDLCallback;
import com.sylevo.student.down.client.DLClient;
import com.sylevo.student.down.client.DLClientFactory;
import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.down.core.DownMode;
import com.sylevo.student.down.core.Download;
import com.sylevo.student.down.core.Priority;
import com.sylevo.student.down.database.DLDatabaseManager;
import com.sylevo.student.down.listener.INetStateListener;
import com.sylevo.student.freeavclass.FreeMoreClassActivity;
import com.sylevo.student.freeavclass.HaveMoreClassListActivity;
import com.sylevo.student.mobileapi.beans.NewClass;
import com.sylevo.student.mobileapi.beans.VideoListBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.order.activity.EvaluateActivity;
import com.sylevo.student.ui.activity.ReviewClassActivity;
import com.sylevo.student.ui.activity.ShowPlayActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.DateUtils;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import retrofit2.Call;

/**
 *已结束
 */
public class AttendCloseFragment extends BaseFragment implements OnReLoginCallback{

    /**
     * Sent as the classType parameter on every list request.
     */
    private String classType = "3";
    /**
     * 1-based page number sent with each list request. The first load and pull-to-refresh reset it
     * to 1, and the scroll listener increments it before requesting the next page.
     */
    public int currentPage = 1;

    private int totalPage;
    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;
    //空View
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swrlayout)
    SwipeRefreshLayout swrlayout;
    /**
     * Also read in onScrolled to get the last visible adapter position.
     */
    private WrapContentLinearLayoutManager linearLayoutManager;
    private AttendCloseFraAdapter mAdapter;
    /**
     * Rows handed to mAdapter. They are cleared or extended here, and the adapter is then notified
     * or reattached.
     */
    private List<NewClass.StudentAllClassesBean> newClasses;
    /**
     * Last visible adapter position, updated on every scroll event and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Starts at 100 so scroll paging can run before any response has arrived. Each non-empty
     * response replaces it with the server's total count, and paging stops once newClasses.size()
     * reaches it.
     */
    private int totalCount = 100;
    /**
     * While true, the touch listener swallows every touch on the list, blocking scrolls and taps
     * during a first-page load. It is set by pull-to-refresh and by the first load, and it is
     * cleared once the response, an error or a network failure arrives.
     */
    private boolean isRefresh;
    /**
     * True while a later-page request is in flight. It stops the scroll listener from firing a
     * second paging request, and it tells onReLoginSuccess to repeat the request.
     */
    private boolean isLoadingPage;
    private CourseModel mCourseModel;
    private PopupWindow videoPop;
    /**
     * indexPosition and selectItem record the row whose evaluation screen was opened with request
     * code 999, so onActivityResult can update that row.
     */
    private int indexPosition = -1;
    private NewClass.StudentAllClassesBean selectItem = null;
    //查询的日期
    public String searchDate = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the model exists before onActivityCreated or a refresh issues the
        // first request.
        mCourseModel = new CourseModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common1, container, false);
        // Binding must happen before onViewCreated touches swrlayout, mRecyclerView or tvEmpty.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Registers for relogin results; onDestroyView removes the listener again.
        CaiboSetting.addReloginListener(this);
        //设置下拉进度的颜色
        swrlayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        // The list must exist before the adapter is built and before any response tries to clear
        // or extend it.
        newClasses = new ArrayList<>();
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ((WrapContentLinearLayoutManager) linearLayoutManager).setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mAdapter = new AttendCloseFraAdapter(getActivity(), newClasses,
                R.layout.attend_class_item, true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
        // Only attaches listeners; the first request is made in onActivityCreated or by a
        // pull-to-refresh.
        refreshLoad();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs only when isLand() is true. isRefresh is set so touches on the list
        // are swallowed until the response arrives. onActivityCreated runs after onViewCreated, so
        // the adapter and list already exist.
        if (CaiboApp.getInstance().isLand()) {
            currentPage = 1;
            isRefresh = true;
            initData();
        }
    }

    public void initData() {
        // The callback is registered again on every call, so a response is handled by this list
        // handler and not by the video handler that getVideoList registers.
        mCourseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<NewClass>() {
            @Override
            public void onNetFailure(Call call, Throwable throwable) {
                // A network failure shows a toast. onError below only resets the flags and the
                // spinner.
                showToast("网络异常...");
                isRefresh = false;
                isLoadingPage = false;
                if (swrlayout != null) {
                    swrlayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(NewClass newClass) {
                // A null response or a total count of zero hides the list and shows the empty
                // text.
                if (newClass != null && newClass.getTotalCount() > 0) {
                    totalCount = newClass.getTotalCount();
                    totalPage = newClass.getTotalPage();
                    isRefresh = true;
                    // Page 1 replaces the contents: clear, notify, add the new rows, then set the
                    // adapter again so every row is bound afresh.
                    if (currentPage == 1) {
                        if (newClasses != null) {
                            newClasses.clear();
                            mAdapter.notifyDataSetChanged();
                            newClasses.addAll(newClass.getStudentAllClasses());
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    } else {
                        // Later pages append. The inserted range starts at the old size, so 10
                        // loaded rows plus 10 new ones cover positions 10 to 19.
                        mAdapter.notifyItemRangeInserted(newClasses.size(), newClass.getStudentAllClasses().size());
                        newClasses.addAll(newClass.getStudentAllClasses());
                    }
                    //显示加载更多或显示全部加载完毕
                    if (mAdapter != null && newClasses.size() >= totalCount) {
                        mAdapter.changeMoreStatus(2);
                    }
                    tvEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    isRefresh = false;
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                // Both branches reset the flags, so the list accepts touches again and the scroll
                // listener can page.
                isRefresh = false;
                isLoadingPage = false;

                if (swrlayout != null) {
                    swrlayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                isRefresh = false;
                isLoadingPage = false;
                if (swrlayout != null) {
                    swrlayout.setRefreshing(false);
                }
            }

            @Override
            public void onReLogin() {
                // Only starts the automatic login. The request is repeated from onReLoginSuccess
                // once this fragment is told the relogin succeeded.
                CaiboSetting.autoLogin();
            }
        });
        // currentPage is sent as a decimal string, so page 3 becomes "3". searchDate is sent
        // exactly as the public field holds it.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "PlGetStudentAllClassesByV2");
        map.put("classType", classType);
        map.put("currentPage", currentPage + "");
        map.put("searchDate",searchDate);
        mCourseModel.getNewClass(map);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onViewCreated, so relogin results no longer reach a fragment
        // whose views are gone.
        CaiboSetting.removeReloginListener(this);
    }

    public void refreshLoad() {
        //加载更多设置
        swrlayout.setProgressViewOffset(true, -60, 100);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when the list can still scroll up, so a short list that never leaves
                // the top never pages from here. lastVisibleItem is a 0-based position, so adding
                // 2 means the next page loads only when the last adapter item is visible. For
                // example, with 11 items, position 10 gives 12 > 11 and loads, while position 9
                // gives 11 and does not.
                if (recyclerView.canScrollVertically(-1)) {//列表不在顶部
                    int lastItem = lastVisibleItem + 2;
                    int totalItemCount = mAdapter.getItemCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastItem > totalItemCount && !isLoadingPage) {
                        if (newClasses.size() < totalCount) {
                            isLoadingPage = true;
                            currentPage++;
                            initData();
                            mAdapter.changeMoreStatus(1);
                        } else {
                            mAdapter.changeMoreStatus(2);
                        }
                    }
                } else {
                    // At the top of the list, the footer switches to status 2 only when the loaded
                    // row count equals totalCount exactly.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            newClasses.size() == totalCount) {
                        mAdapter.changeMoreStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //最后一个可见项position
                lastVisibleItem = ((WrapContentLinearLayoutManager) linearLayoutManager).findLastVisibleItemPosition();
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isRefresh) {
                    return true;
                }
                return false;
            }
        });
        swrlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1. The rows are cleared here, and the page 1 success handler
                // clears and refills them again.
                currentPage = 1;
                if (newClasses != null)
                newClasses.clear();
                isRefresh = true;
                   initData();
            }
        });
    }

    @Override
    public void onReLoginSuccess() {
        // After a relogin, the current page is requested again; a relogin started elsewhere
        // reloads only page 1.
        if (isLoadingPage || currentPage == 1) initData();
    }

    @Override
    public void onReLoginFailed() {
        // Resets both flags so the list accepts touches and scrolling can try to page again after
        // a failed relogin.
        isRefresh = false;
        isLoadingPage = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code used when a row opens EvaluateActivity. On RESULT_OK the saved
        // row is marked commented and rebound, which hides its evaluate button because isComment
        // is now above 0.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            selectItem.setIsComment(1);
            mAdapter.notifyItemChanged(indexPosition);
        }
    }

    /**
     * Requests the replay videos for one order detail. Only a non-empty list goes on to
     * initVideoSelectPop. A network failure shows a toast, and errors are ignored.
     */
    private void getVideoList(String orderDetailId) {
        mCourseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<VideoListBean>() {
            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("网络异常...");
            }

            @Override
            public void onSuccess(VideoListBean videoListBean) {
                if (videoListBean != null) {
                    List<VideoListBean.Video> videoBackPlayList = videoListBean.getVideoBackPlayList();
                    if (videoBackPlayList != null && videoBackPlayList.size() > 0) {
                        initVideoSelectPop(videoBackPlayList, orderDetailId);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "PlGetVideoList");
        map.put("orderDetailId", orderDetailId);
        mCourseModel.getVideoList(map);
    }

    /**
     * A null or empty url is ignored, since TextUtils.isEmpty treats both as empty.
     */
    public void startVideo(String url, boolean isForbiddenCaiboJump, String channelId, String orderDetailId) {
        if (!TextUtils.isEmpty(url)) {
            ShowPlayActivity.start(getActivity(), url, isForbiddenCaiboJump, channelId, orderDetailId);
        }
    }

    /**
     * A single video plays at once. Two or more open a full-screen, focusable popup with a
     * two-column grid, where each cell plays its video and closes the popup.
     */
    public void initVideoSelectPop(List<VideoListBean.Video> videoList, String orderDetailId) {
        if (videoList.size() == 1) {
            VideoListBean.Video item = videoList.get(0);
            startVideo(item.getUrl(), false, item.getChannelId(), orderDetailId);
        } else {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_multil_video, null);
            videoPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            videoPop.setOutsideTouchable(true);
            videoPop.setFocusable(true);
            // A background drawable is set together with outside touch, the usual requirement for
            // a PopupWindow to close on outside taps and the back key.
            videoPop.setBackgroundDrawable(new BitmapDrawable());
            videoPop.setContentView(popView);
            ImageView imgClosePop = popView.findViewById(R.id.iv_pop_close);
            RecyclerView rvPopvideo = popView.findViewById(R.id.rv_pop_video);
            rvPopvideo.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            // 每次按当前课程的视频列表重建
            videoAdapter = new VideoListAdapter(getActivity(), videoList, R.layout.pop_multi_video_item, false, orderDetailId);
            rvPopvideo.setAdapter(videoAdapter);
            imgClosePop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });
            videoPop.showAtLocation(popView, Gravity.CENTER, 0, 0);
            videoAdapter.notifyDataSetChanged();
            // Applies the popup's state again after it has been shown.
            videoPop.update();
        }
    }
    /**
     * Holds the adapter of the popup built last; each new popup replaces it.
     */
    private VideoListAdapter videoAdapter;
    /**
     * Does nothing when no popup has been built yet or it is already closed.
     */
    private void dismissPopWindow() {
        if (videoPop != null && videoPop.isShowing()) {
            videoPop.dismiss();
        }
    }
    /**
     * Grid adapter for the video popup. Cells are numbered from 1, so position 0 is labelled as
     * video 1.
     */
    class VideoListAdapter extends CommonRecyclerAdapter<VideoListBean.Video> {
        private String overallOrderDetailId;
        public VideoListAdapter(Context context, List<VideoListBean.Video> list, int layoutId, boolean isHasMore, String overallOrderDetailId) {
            super(context, list, layoutId, isHasMore);
            this.overallOrderDetailId = overallOrderDetailId;
        }

        @Override
        public void convert(CommonItemHolder holder, final VideoListBean.Video item, int position) {
            ((TextView) holder.getView(R.id.tv_video_item)).setText("视频 " + (position + 1));
            // Every cell passes the order detail id of the course that requested the list, then
            // closes the popup after starting playback.
            holder.setOnClickListener(R.id.tv_video_item, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    startVideo(item.getUrl(), false, item.getChannelId(), overallOrderDetailId);
                    dismissPopWindow();
                }
            });

        }
    }

    /**
     * Binds each ended-class row in one of two layouts: rows whose cid is "-100" use the
     * single-class layout, and all others use the multi-class layout. The adapter also holds the
     * state used by the video caching helpers below.
     */
    public class AttendCloseFraAdapter extends CommonRecyclerAdapter<NewClass.StudentAllClassesBean> {

        /**
         * Download record store. sinleDown asks it whether a url is already recorded.
         */
        private DLDatabaseManager instance;
        private AlertDialog.Builder alertBuilder;
        private Download.Builder builder;
        private DLReceiver dlReceiver = null;
        private Handler mUIHandler;
        /**
         * tempUrl, tempTipText, tempChannelID and downAllsize hold the arguments of the last
         * initSinleDown call, so noticeDialog's positive button can restart that same download.
         */
        private String tempUrl = "";
        private TextView tempTipText;
        private String tempChannelID;
        private boolean is_local = false;
        private int downAllsize;//每次下载需要下载的文件数
        /**
         * Counts downloads started by sinleDown. It goes up on each start and down on each
         * success, and at 0 the tip text shows that caching is complete.
         */
        private int downSize = 0;//记录下载文件数

        private Context mContext;

        public AttendCloseFraAdapter(Context context, List<NewClass.StudentAllClassesBean> list, int layoutId, boolean isHasMore) {
            super(context, list, layoutId, isHasMore);
            mContext = context;
            instance = DLDatabaseManager.getInstance(context);
            alertBuilder = new AlertDialog.Builder(context);
            builder = new Download.Builder();
            dlReceiver = DLReceiver.getInstance(context);
            // Bound to the main looper so the runnables posted from the download callbacks update
            // views on the main thread. The callback returns false, so plain messages fall through
            // to the normal handling.
            mUIHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            });
        }

        @Override
        public void convert(CommonItemHolder holder, final NewClass.StudentAllClassesBean item, int position) {
            holder.setText(R.id.tv_name, item.getTeacherName());
            holder.setText(R.id.class_name, item.getCourseName());
            holder.setVisibility(R.id.class_detail_week, View.GONE);
            // Builds the date line as the formatted course date, a space, then start and end
            // times, such as "<date> 09:00-10:00".
            holder.setText(R.id.class_detail, StringUtil.getCourseDate(item.getCourseDate()) + " "
                    + item.getStartTime() + "-" + item.getEndTime());
            holder.setCropCircleImageByUrl(R.id.iv_head,
                    item.getIconUrl(), R.drawable.ic_head);
            // The evaluate button shows only while isComment is 0 or less. The review button shows
            // only when isCommentTea is above 0.
            holder.setVisibility(R.id.tv_have_the_class,
                    item.getIsComment() > 0 ? View.GONE : View.VISIBLE);
            holder.setVisibility(R.id.tv_see_comment,
                    item.getIsCommentTea() > 0 ? View.VISIBLE : View.GONE);

            String videoBackPlayStatus = item.getVideoBackPlayStatus();
            holder.setText(R.id.tv_no_evaluated, "视频回放");
            if (TextUtils.equals(videoBackPlayStatus, "1") || TextUtils.equals(videoBackPlayStatus, "2")) {
            } else if (TextUtils.equals(videoBackPlayStatus, "0")) {
            }
            // The replay button is hidden only when the video count is exactly "0". A null count
            // keeps it visible.
            holder.setVisibility(R.id.tv_no_evaluated, TextUtils.equals(item.getVideoCount(), "0") ? View.GONE: View.VISIBLE);//目前只显示有视频回放的视频
            // The teacher name and the avatar below both open the same teacher detail screen.
            holder.setOnClickListener(R.id.tv_name, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    mContext.startActivity(TeachersDetailActivity.getInstance(mContext,
                            item.getTeacherTel(), item.getTeacherId()));
                }
            });
            holder.setOnClickListener(R.id.iv_head, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    mContext.startActivity(TeachersDetailActivity.getInstance(mContext,
                            item.getTeacherTel(), item.getTeacherId()));
                }
            });
            holder.setOnClickListener(R.id.tv_see_comment, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    mContext.startActivity(ReviewClassActivity.getInstance(mContext,
                            item.getOrderDetailId(),
                            item.getIconUrl(),
                            item.getTeacherName()));
                }
            });
            holder.setOnClickListener(R.id.tv_have_the_class, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    // Acts only when the button's current text equals the fixed evaluate label.
                    // The row position and item are saved first so onActivityResult can update
                    // that row.
                    if (TextUtils.equals(((TextView) holder.getView(R.id.tv_have_the_class)).getText(),
                            "去评价")) {
                        String tempTime = item.getStartTime() + "-" + item.getEndTime();
                        Intent intent = EvaluateActivity.getInstance(mContext,
                                item.getOrderId(), item.getOrderDetailId(),
                                item.getTeacherId(), item.getCourseName(), tempTime, item.getTeacherName(),
                                item.getCourseDate(), "1");
                        indexPosition = position;
                        selectItem = item;
                        startActivityForResult(intent, 999);
                    }
                }
            });
            holder.setOnClickListener(R.id.tv_no_evaluated, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    // Fetches this row's replay videos; a non-empty result plays or offers them.
                    getVideoList(item.getOrderDetailId());

                }
            });
            if (DateUtils.getLong24Time(item.getCourseDate()+" "+item.getEndTime()+":00",1)) {
                holder.setVisibility(R.id.tv_attend_ask_class, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_attend_ask_class, View.GONE);
            }
            holder.setOnClickListener(R.id.tv_attend_ask_class, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                   NimSessionChatActivity.start(mContext, item.getTeacherImId(), null, null, false);
                }
            });
            //这是一个item既可以显示普通的接受，又可以显示更多
            if (TextUtils.equals(item.getCid(),"-100")){
                // A cid of "-100" selects the single-class layout. Any other value, null included,
                // selects the multi-class layout.
                holder.setVisibility(R.id.rl_content,View.VISIBLE);
                holder.setVisibility(R.id.rl_more_content,View.GONE);
            }else {
                holder.setVisibility(R.id.rl_content,View.GONE);
                holder.setVisibility(R.id.rl_more_content, View.VISIBLE);
                // The multi-class layout shows the main title, start time and class count. Both
                // count labels use the same grey, and the two extra text views are hidden.
                holder.setText(R.id.class_more_name, item.getMainTitle());

                holder.setText(R.id.class_more_detail, item.getClassStartTime());
                holder.setTextColor(R.id.class_more_num, Color.parseColor("#6C6C6C"));
                holder.setText(R.id.class_more_num, item.getClassNum());
                holder.setText(R.id.class_more_current_num, "全部结束");
                holder.setVisibility(R.id.tv1, View.GONE);
                holder.setVisibility(R.id.tv2, View.GONE);

                holder.setTextColor(R.id.class_more_current_num, Color.parseColor("#6C6C6C"));

                // The detail link opens the free class screen for this class id.
                holder.setOnClickListener(R.id.tv_attend_more_detail, new CommonItemHolder.ClickListener() {
                    @Override
                    public void clickListener(View view) {
                        mContext.startActivity(FreeMoreClassActivity.getInstance(mContext,
                                item.getClassId()));
                    }
                });
                //填充content中的信息
                if (TextUtils.equals(item.getClassEnd(), "1"))
                    holder.setText(R.id.tv_attend_more_class, "全部完结");
                else if (TextUtils.equals(item.getClassEnd(), "0"))
                    holder.setText(R.id.tv_attend_more_class, "未完结");
                // Only multi-class rows get a whole-row click here, which opens the class list for
                // the class id and class type.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(HaveMoreClassListActivity.getInstance(getActivity(),
                                item.getClassId(), item.getClassType()));
                    }
                });
            }

        }



        /**
         * 缓存初始化
         */
        private void initSinleDown(String url, ProgressImageView imageView, TextView tvTipText, String channelID, int size) {
            // Saves the arguments for a later retry from noticeDialog, then starts the download at
            // once.
            tempUrl = url;
            tempTipText = tvTipText;
            tempChannelID = channelID;
            downAllsize = size;
            sinleDown(url, imageView, tvTipText, channelID, size);
        }


        /**
         * @param title   标题
         * @param content 内容
         * @param btnok   正面按钮
         * @param btnno   副面按钮
         */
        private void kownDialog(String title, String content, String btnok, String btnno) {
            // Both buttons only close the dialog. The builder is shared, so each call overwrites
            // the title, message and buttons set before.
            if (alertBuilder != null) {
                alertBuilder.setTitle(title).setMessage(content).setPositiveButton(btnok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(btnno, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }

        /**
         * @param title   标题
         * @param content 内容
         * @param btnok   正面按钮
         * @param btnno   副面按钮
         */
        private void noticeDialog(String title, String content, String btnok, String btnno) {
            if (alertBuilder != null) {
                alertBuilder.setTitle(title).setMessage(content).setPositiveButton(btnok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The retry runs when either the tip text or the url is set, and
                                // it passes a null image view.
                                if (tempTipText != null || tempUrl != null) {
                                    sinleDown(tempUrl, null, tempTipText, tempChannelID, downAllsize);
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(btnno, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button pauses all tasks of a single-mode video
                                // download built from the shared builder.
                                builder.mode(DownMode.SINGLE)
                                        .priority(Priority.HIGH)
                                        .isImplicit(false)
                                        .type("video")
                                        .client(DLClientFactory.createClient("video", mContext))
                                        .build(mContext).pauseAllTask();
                                dialog.dismiss();
                            }
                        }).show();
            }
        }


        /**
         * 单个下载
         *
         * @param url
         * @param imageView 需要绘制progress 的图片
         * @param tipText   图片下方正在下载
         * @param channelID
         */

        public void sinleDown(String url, ProgressImageView imageView, TextView tipText, String
                channelID, int size) {
            // A positive count means this url already has a download record.
            int isexit = instance.querybyKey(url);
            String fileName = "";
            if (url != null && url.length() > 0) {
                // The file name is the text after the last slash, so ".../a/b.mp4" gives "b.mp4".
                // A url with no slash gives lastIndexOf -1, plus 1 is 0, so the whole url is kept.
                fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            }
            // Shows a notice dialog when the network type changes to "nonet".
            INetStateListener iNetStateListener = new INetStateListener() {
                @Override
                public void onNetStateChange(String lastNetType, String netType) {
                    if (lastNetType != netType) {
                        if (netType.equals("nonet")) {
                            kownDialog("提示", "您已断开WIFI网络，请重新缓存 ？", "知道了", null);
                        }
                    }
                }
            };
            // For a recorded url, every record is scanned for a matching key. A record with both
            // completion time and downloaded bytes above 0 counts as finished and returns.
            // Otherwise all tasks are paused and the same url is started again as a new task.
            if (isexit > 0) {

                List<DownLoadInfo> queryAll = instance.queryAll();
                int recordCount = queryAll.size();
                for (int i = 0; i < recordCount; i++) {
                    DownLoadInfo downLoadInfo = queryAll.get(i);
                    if (TextUtils.equals(downLoadInfo.mKey, url)) {
                        long mCompletetime = downLoadInfo.mCompletetime;
                        long mDownloadedbytes = downLoadInfo.mDownloadedbytes;
                        if (mCompletetime > 0 && mDownloadedbytes > 0) {
                            return;
                        } else {
                            builder.url(url)
                                    .mode(DownMode.SINGLE)
                                    .tag(url)
                                    .priority(Priority.HIGH)
                                    .name(fileName)
                                    .isImplicit(false)
                                    .channel(2000)
                                    .type("video")
                                    .build(mContext).pauseAllTask();
                            builder.url(url)
                                    .mode(DownMode.NEW_TASK)
                                    .priority(Priority.HIGH)
                                    .name(fileName)
                                    .isImplicit(false)
                                    .channel(2000)
                                    .type("video")
                                    .maxTaskCount(1)
                                    .client(DLClientFactory.createClient("video", mContext))
                                    .build(mContext).newStart();
                        }
                    }
                }

            } else {

                // For a new url, a fresh client is created whose callbacks report progress in
                // tipText.
                DLClient client = DLClientFactory.createClient("video", mContext);
                client.setCallback(new IDLCallback() {
                    @Override
                    public void onStart(String aTag, long aTotal, long aCurrent, String aPath, String aUrl) {
                        LG.d("hauye", "onStart tag = " + aTag);
                        // The network receiver is registered when the download starts, so losing
                        // the connection can show the notice dialog.
                        dlReceiver.register();
                        dlReceiver.setListener(iNetStateListener);
                    }

                    @Override
                    public void onSuccess(String aTag, long aTotal, long aCurrent, String aPath, String aUrl, long aSpeed, String aExtra) {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread. The count reaches 0 only after every
                                // download started through this path has reported success.
                                downSize--;
                                LG.d("hauye", "onSuccess tag =" + downSize);
                                if (downSize == 0) {
                                    tipText.setText("缓存完成");
                                }
                            }
                        });
                    }

                    @Override
                    public void onAppSuccess(String aTag, long aTotal, long aCurrent, String aPath, String aUrl, long aSpeed, String aExtra, int code, int status) {
                        LG.d("hauye", "onAppSuccess");
                    }

                    @Override
                    public void onFail(String aTag, long aErrcode, String aPath, String aUrl, String aErrinfo) {
                        LG.d("hauye", "onFail  aErrinfo = " + aErrinfo);
                    }

                    @Override
                    public void onCancel(String aTag, long aTotal, long aCurrent, String aPath, String aUrl) {
                        LG.d("hauye", "onCancel");
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Both cancel and pause show the same paused text.
                                tipText.setText("缓存暂停");
                            }
                        });
                    }

                    @Override
                    public void onPause(String aTag, long aTotal, long aCurrent, String aPath, String aUrl) {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tipText.setText("缓存暂停");
                            }
                        });
                    }

                    @Override
                    public void onDownloading(String aTag, long aTotal, long aCurrent, long aSpeed, String aFilename, int aPertent) {
                        // The percentage multiplies by 100L before dividing, keeping it exact: 512
                        // of 2048 bytes gives 51200 / 2048 = 25.
                        LG.d("hauye", "onDownloading " + (int) (aCurrent * 100L / aTotal) + "\n" + "tag = " + aTag);

                    }

                    @Override
                    public void onRefresh(List<DownLoadInfo> aList) {//下载文件总进度
                        LG.d("hauye", "onRefresh  DownLoadInfo = " + aList.toString());
                        /**
                         * 如何知道总下载状态
                         */
                        if (aList.size() == size) {
                            boolean success = false;
                            for (DownLoadInfo downLoadInfo : aList) {
                                if (downLoadInfo.mStatus == DownLoadInfo.Status.SUCCESS) {
                                    success = true;
                                } else {
                                    success = false;
                                    break;
                                }
                            }
                            if (success) {//已经全部下载完成
                                tipText.setText("缓存完成");
                            }

                        }
                    }
                });
                String uRlValue = url;

                // The url is accepted if it matches the platform WEB_URL pattern or URLUtil judges
                // it valid. A rejected url starts nothing and changes neither the counter nor the
                // text.
                Matcher matcher = Patterns.WEB_URL.matcher(uRlValue);
                if (matcher.matches() || URLUtil.isValidUrl(uRlValue)) {
                    builder.url(url)
                            .mode(DownMode.SINGLE)
                            .priority(Priority.HIGH)
                            .name(fileName)
                            .isImplicit(false)
                            .type("video")
                            .maxTaskCount(1)
                            .channel(2000)
                            .client(client)
                            .build(mContext).start();
                    // The counter goes up only after the start call, pairing each started download
                    // with the decrement in onSuccess.
                    downSize++;
                    tipText.setText("缓存中");
                }

            }
        }
    }


}
