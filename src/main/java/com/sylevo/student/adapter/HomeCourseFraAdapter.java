/*
 * Binds each course row of a student's home list: teacher, time and name, status badges, the
 * comment actions, and a video-replay control whose icon and label depend on how many replay
 * videos are already in the local download database. Taps on a row open the evaluation, teacher
 * detail, review or live-class screens, or play, cache or pick a replay video. Downloads go
 * through one shared Download.Builder. The ll_video click copies the row's order id and views into
 * the overall* fields, and cache requests copy their parameters into the temp* fields. Later
 * dialogs, download callbacks and the popup video list read those fields back rather than the row.
 */
package com.sylevo.student.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.student.R;
import com.sylevo.student.customview.ProgressImageView;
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
import com.sylevo.student.down.util.NetworkUtil;
import com.sylevo.student.mobileapi.beans.StudentCourseBean;
import com.sylevo.student.mobileapi.beans.VideoInfoBean;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.order.activity.EvaluateActivity;
import com.sylevo.student.ui.activity.ReviewClassActivity;
import com.sylevo.student.ui.activity.ShowPlayActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;
import com.sylevo.student.videochat.avchat.activity.AVChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

/**
 * A recycler adapter over CiEntity course items, with a nested VideoListAdapter for the popup used
 * when a course has several replay videos.
 */
public class HomeCourseFraAdapter extends CommonRecyclerAdapter<StudentCourseBean.CourseListEntity.CiEntity> {

    private Context mContext;

    /**
     * Stays null until setModel is called; referStatus dereferences it, so it must be set before
     * any "go to class" button is tapped.
     */
    private CourseModel mModel = null;

    /**
     * Registered only when a fresh download reports onStart, and then given the network-change
     * listener built in sinleDown.
     */
    DLReceiver dlReceiver = null;

    /**
     * The url of the pending download. It is read, together with the three fields below, by the
     * confirm button of noticeDialog, so these four hold whatever the latest cache request or
     * mobile-network prompt stored.
     */
    private String tempUrl = "";

    private ProgressImageView tempProgressImageView;
    private TextView tempTipText;
    private String tempChannelID;
    /**
     * The download database, queried by url in convert, PauseDown and sinleDown to tell whether a
     * video was never started, is partial, or is finished.
     */
    private DLDatabaseManager instance;

    /**
     * A single builder reused by every download call, so each call chain sets the url, mode and
     * other options it needs before build.
     */
    private Download.Builder builder;
    /**
     * Shared by kownDialog and noticeDialog; each call sets its title, message and buttons again
     * before show.
     */
    private AlertDialog.Builder alertBuilder;
    private Handler mUIHandler;
    /**
     * Whether the next playback should use the cached file; set on each ll_video tap and read by
     * initVideoSelectPop and the popup items.
     */
    private boolean is_local = false;
    /**
     * Copied from the row whose video area was tapped last, so that startVedio calls made later
     * from dialogs or the popup still carry that row's order detail id.
     */
    private String overallOrderDetailId;
    private ProgressImageView overallProgressImageView;
    private TextView overallTipText;
    /**
     * The backing list of VideoListAdapter; it is cleared and refilled on each popup, never
     * replaced, so the one adapter keeps pointing at it.
     */
    private ArrayList<StudentCourseBean.CourseListEntity.CiEntity.VideoBackPlayListBean> popVideoList = new ArrayList<>();
    private VideoListAdapter videoAdapter;
    private PopupWindow videoPop;

    /**
     * Creates the database handle, builder, dialog builder and receiver once per adapter from the
     * given context, which is also used to start activities and show dialogs.
     */
    public HomeCourseFraAdapter(Context context, List<StudentCourseBean.CourseListEntity.CiEntity> datas, int layoutId, boolean isOpenLoadMore) {
        super(context, datas, layoutId, isOpenLoadMore);
        mContext = context;
        instance = DLDatabaseManager.getInstance(context);
        builder = new Download.Builder();
        alertBuilder = new AlertDialog.Builder(context);
        dlReceiver = DLReceiver.getInstance(context);
        // Bound to the main looper so download callbacks, which may arrive on other threads, can
        // post view updates through it.
        mUIHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
    }

    /**
     * Must be called before a class-start tap reaches referStatus.
     */
    public void setModel(CourseModel mModel) {
        this.mModel = mModel;
    }

    /**
     * Sets every badge and action view on each bind, because rows are recycled and a view left
     * alone would keep the previous item's state. It also computes the replay state from the
     * database and attaches click listeners that capture this row's item, views and replay list.
     */
    @Override
    public void convert(final CommonItemHolder holder, final StudentCourseBean.CourseListEntity.CiEntity item, int position) {

        holder.setText(R.id.tv_teaching_time_all, item.getStartTime() + "-" + item.getEndTime());
        holder.setText(R.id.tv_class_name_content, item.getCourseName());
        holder.setText(R.id.tv_person_name, item.getTeacherName());
        holder.setCropCircleImageByUrl(R.id.iv_person_head, item.getIconUrl(), R.drawable.ic_head);

        final ProgressImageView mProgressImageView = (ProgressImageView) holder.getView(R.id.iv_progress);
        final TextView tipText = (TextView) holder.getView(R.id.tv_video);
        // The same list objects are flagged with setDown below; the cache click later uses those
        // flags to pick which videos still need a download.
        final ArrayList<StudentCourseBean.CourseListEntity.CiEntity.VideoBackPlayListBean> videoBackPlayList = item.getVideoBackPlayListX();

        String courseStatus = item.getCourseStatus();
        // Status "2" shows the in-class badge and the class button. All comment and video-frame
        // views are hidden. Any status other than "1", "2" or "3" changes none of these views.
        if (TextUtils.equals("2", courseStatus)) {   //正在上课
            holder.setVisibility(R.id.tv_teaching_in, View.VISIBLE);

            holder.setVisibility(R.id.tv_teaching_wait, View.GONE);

            holder.setVisibility(R.id.tv_teaching_finish, View.GONE);

            holder.setVisibility(R.id.tv_have_the_class, View.VISIBLE);
            holder.setText(R.id.tv_have_the_class, "去上课");


            holder.setVisibility(R.id.tv_see_comment, View.GONE);

            holder.setVisibility(R.id.tv_no_evaluated, View.GONE);

            holder.setVisibility(R.id.fl_vedio, View.GONE);

            holder.setVisibility(R.id.todo_comment, View.GONE);

        } else if (TextUtils.equals("1", courseStatus)) {     //待上课
            // Status "1" matches the in-class case except the badge: the waiting badge is shown
            // instead.
            holder.setVisibility(R.id.tv_teaching_in, View.GONE);

            holder.setVisibility(R.id.tv_teaching_wait, View.VISIBLE);

            holder.setVisibility(R.id.tv_teaching_finish, View.GONE);

            holder.setVisibility(R.id.tv_have_the_class, View.VISIBLE);

            holder.setVisibility(R.id.tv_see_comment, View.GONE);
            holder.setText(R.id.tv_have_the_class, "去上课");

            holder.setVisibility(R.id.tv_no_evaluated, View.GONE);

            holder.setVisibility(R.id.fl_vedio, View.GONE);

            holder.setVisibility(R.id.todo_comment, View.GONE);

        } else if (TextUtils.equals("3", courseStatus)) {         //已结课
            // Status "3" hides the class button and shows the finished badge, the video frame and
            // the comment action.
            holder.setVisibility(R.id.tv_teaching_in, View.GONE);

            holder.setVisibility(R.id.tv_teaching_wait, View.GONE);

            holder.setVisibility(R.id.tv_teaching_finish, View.VISIBLE);

            holder.setVisibility(R.id.tv_have_the_class, View.GONE);

            holder.setVisibility(R.id.fl_vedio, View.VISIBLE);

            // "See comment" is offered only when both the comment text and its time are present;
            // otherwise the not-evaluated marker is shown instead.
            if (!StringUtil.checkNull(item.getCommentContent()) && !StringUtil.checkNull(item.getCommentTime())) {
                holder.setVisibility(R.id.tv_see_comment, View.VISIBLE);
                holder.setVisibility(R.id.tv_no_evaluated, View.GONE);

            } else {
                holder.setVisibility(R.id.tv_see_comment, View.GONE);
                holder.setVisibility(R.id.tv_no_evaluated, View.VISIBLE);

            }

            String commentStatus = item.getCommentStatus();
            holder.setVisibility(R.id.todo_comment, View.VISIBLE);
            // Status "0" turns the action into a tappable "go evaluate" button with an outlined
            // background. Status "1" shows "evaluated" with no background. Other values leave the
            // text as it was.
            if (TextUtils.equals(commentStatus, "0")) {
                holder.setText(R.id.todo_comment, "去评价");
                holder.setBackground(R.id.todo_comment, mContext.getResources().getDrawable(R.drawable.bg_tuoyuan_unsel));

            } else if (TextUtils.equals(commentStatus, "1")) {
                holder.setText(R.id.todo_comment, "已评价");
                holder.setBackground(R.id.todo_comment, null);
            }

        }

        final String videoBackPlayStatus = item.getVideoBackPlayStatus();   //视频回放状态 （0：不显示视频回放,1:在线回放视频,2:缓存视频）
        // Reset to visible first so a row recycled from a status-"0" item shows the video area
        // again.
        holder.setVisibility(R.id.ll_video, View.VISIBLE);
        if (TextUtils.equals(videoBackPlayStatus, "1")) {
            holder.setBackground(R.id.iv_progress, mContext.getResources().getDrawable(R.drawable.video_play));
            holder.setText(R.id.tv_video, "视频回放");
        } else if (TextUtils.equals(videoBackPlayStatus, "2")) {
            // Loaded once per bind and compared by url against every replay video.
            List<DownLoadInfo> downLoadInfos = instance.queryAll();
            float completeVideo = 0;
            // Counts finished videos as 1 and started but unfinished ones as 0.5, so any started
            // download makes the total nonzero without reaching the list size. Each video's down
            // flag is true only when its matching record is finished.
            for (int i = 0; i < videoBackPlayList.size(); i++) {
                if (downLoadInfos != null && downLoadInfos.size() > 0) {
                    for (DownLoadInfo info : downLoadInfos) {
                        if (TextUtils.equals(info.mUrl, videoBackPlayList.get(i).getUrl())) {    //是否下载过
                            if (info.mCompletetime > 0) {                                    //是否下载完成
                                completeVideo++;
                                videoBackPlayList.get(i).setDown(true);
                            } else {                                                 //下载过但是没有下载完成
                                videoBackPlayList.get(i).setDown(false);
                                completeVideo += 0.5f;
                            }
                            // Stops at the first record with this url; any earlier non-matching
                            // record has already set the flag to false, and the match overrides
                            // it.
                            break;
                        } else {
                            videoBackPlayList.get(i).setDown(false);
                        }
                    }
                } else {
                    videoBackPlayList.get(i).setDown(false);
                }
            }
            // Example: with 3 videos, one finished and one partial, the total is 1.5, which is
            // above 0 but below 3, so the paused icon and label are shown. Three finished videos
            // give exactly 3, which selects the play icon and the "cache complete" label. An empty
            // list gives 0 and the cache label.
            if (completeVideo == 0) {                                       //没有下载过
                holder.setBackground(R.id.iv_progress, mContext.getResources().getDrawable(R.drawable.video_cache));
                holder.setText(R.id.tv_video, "缓存视频");
            } else if (completeVideo < videoBackPlayList.size()) {
                holder.setBackground(R.id.iv_progress, mContext.getResources().getDrawable(R.drawable.video_pause));
                holder.setText(R.id.tv_video, "缓存暂停");
            } else if (completeVideo == videoBackPlayList.size()) {              //下载完成
                holder.setBackground(R.id.iv_progress, mContext.getResources().getDrawable(R.drawable.video_play));
                holder.setText(R.id.tv_video, "缓存完成");
            }

        } else if (TextUtils.equals(videoBackPlayStatus, "0")) {  //没有视频回放
            // Status "0" hides the whole video area and clears its icon and label.
            holder.setVisibility(R.id.ll_video, View.GONE);
            holder.setBackground(R.id.iv_progress, null);
            holder.setText(R.id.tv_video, null);
        }

        holder.setOnClickListener(R.id.todo_comment, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {

                // The button's own text is used as its state, so only the "go evaluate" form opens
                // the evaluation screen; the "evaluated" form does nothing.
                if (TextUtils.equals(((TextView) holder.getView(R.id.todo_comment)).getText(), "去评价")) {
                    String timeTeaching = item.getStartTime() + "-" + item.getEndTime();
                    mContext.startActivity(EvaluateActivity.getInstance(mContext, item.getOrderId(), item.getOrderDetailId(), item.getTeacherId(), item.getCourseName(), timeTeaching, item.getTeacherName(), item.getCourseDate(), "1"));

                }
            }
        });

        holder.setOnClickListener(R.id.tv_have_the_class, new CommonItemHolder.ClickListener() {

            @Override
            public void clickListener(View v) {
                // Asks the server for the live order state before entering the class, instead of
                // trusting the list's courseStatus.
                referStatus(item);
            }
        });

        holder.setOnClickListener(R.id.iv_person_head, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getUserName(), item.getTeacherId()));
            }
        });

        holder.setOnClickListener(R.id.tv_see_comment, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                mContext.startActivity(ReviewClassActivity.getInstance(mContext, item.getOrderDetailId(), item.getIconUrl(), item.getTeacherName()));
            }
        });


        holder.setOnClickListener(R.id.ll_video, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
                // Saved before branching so the player, the dialogs and the popup items all see
                // this row's order id and views.
                overallOrderDetailId = item.getOrderDetailId();
                overallProgressImageView = mProgressImageView;
                overallTipText = tipText;
                if (TextUtils.equals(videoBackPlayStatus, "1")) {   //在线回放视频
                    is_local = false;
                    if (videoBackPlayList != null && videoBackPlayList.size() > 0) {
                        initVideoSelectPop(videoBackPlayList);
                    }
                } else if (TextUtils.equals(videoBackPlayStatus, "2")) {  //缓存视频
                    // The label set in convert decides between playback and caching. Only the
                    // exact "cache complete" text plays local files, so a row whose callback has
                    // just shown that text also counts as complete.
                    if (TextUtils.equals(((TextView) holder.getView(R.id.tv_video)).getText(), "缓存完成")) {   //完成，播放本地视频
                        is_local = true;
                        initVideoSelectPop(videoBackPlayList);
                    } else {                                                                    //未完成，缓存视频
                        // With no network a toast is shown and nothing is queued.
                        if (NetworkUtil.isNetworkAvailable(mContext)) {                         //有可用网络，没有网络时，禁用
                            if (NetworkUtil.isWifi(mContext)) {
                                // On Wi-Fi every video not flagged as downloaded is started at
                                // once. The progress view's tag is overwritten on each pass, so
                                // only callbacks for the last started url move this row's
                                // progress.
                                for (StudentCourseBean.CourseListEntity.CiEntity.VideoBackPlayListBean bean : videoBackPlayList) {          //在wife 下，允许缓存
                                    if (!bean.isDown()) {
                                        mProgressImageView.setTag(bean.getUrl());
                                        initSinleDown(bean.getUrl(), mProgressImageView, tipText, bean.getChannelId());      //参数为待下载的视频

                                    }
                                }

                            } else {                                                                    //有网，但并不是wife 状态
                                // Cleared first so that, if every video is already flagged, the
                                // dialog's confirm button finds no url and starts nothing.
                                tempUrl = null;
                                for (StudentCourseBean.CourseListEntity.CiEntity.VideoBackPlayListBean bean : videoBackPlayList) {
                                    if (!bean.isDown()) {
                                        mProgressImageView.setTag(bean.getUrl());
                                        tempUrl = bean.getUrl();
                                        tempProgressImageView = mProgressImageView;
                                        tempTipText = tipText;
                                        tempChannelID = bean.getChannelId();
                                    }
                                }
                                // On a mobile network only the last undownloaded video found above
                                // is remembered, and it is started only if the user confirms here.
                                noticeDialog("提示", "您当前处于运营商网络下是否确认缓存？", "立即缓存", "暂不缓存");
                            }
                        } else {
                            Toast.makeText(mContext, "网络断开了，请检查网络...", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
    }


    /**
     * Records the request in the temp fields before starting it, so a later mobile-network prompt
     * raised by the listener can restart the same video with its confirm button.
     */
    private void initSinleDown(String url, ProgressImageView mProgressImageView, TextView tipText, String channelId) {
        tempUrl = url;
        tempProgressImageView = mProgressImageView;
        tempTipText = tipText;
        tempChannelID = channelId;
        sinleDown(url, mProgressImageView, tipText, channelId);
    }

    /**
     * A prompt whose two buttons only dismiss it.
     */
    private void kownDialog(String title, String mgs, String positive, String negative) {
        if (alertBuilder != null) {
            alertBuilder.setTitle(title)
                    .setMessage(mgs)
                    .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Confirm restarts the download stored in the temp fields; decline pauses every task of the
     * download system.
     */
    private void noticeDialog(String title, String mgs, String positive, String negative) {
        if (alertBuilder != null) {
            alertBuilder.setTitle(title)
                    .setMessage(mgs)
                    .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm button reuses the values saved by the latest
                            // download request or the row the dialog was opened from.
                            if (tempProgressImageView != null && tempTipText != null && tempUrl != null)
                                sinleDown(tempUrl, tempProgressImageView, tempTipText, tempChannelID);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A fresh SINGLE-mode downloader of the video type is built only to
                            // call pauseAllTask; it carries no url.
                            builder.mode(DownMode.SINGLE)
                                    .priority(Priority.HIGH)
                                    .isImplicit(false)
                                    .type("video")
                                    .client(DLClientFactory.createClient("video", mContext))
                                    .build(mContext)
                                    .pauseAllTask();
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * An empty or null url is ignored, so no player starts without a source.
     */
    public void startVedio(String data, boolean is_local, String mChannelId, String mOrderDetailId) {

        if (!TextUtils.isEmpty(data)) {
            ShowPlayActivity.start(mContext, data, is_local, mChannelId, mOrderDetailId);
        }
    }

    /**
     * Plays the video if its database record is finished; otherwise it cancels the running
     * download for that url. A url with no record does nothing.
     */
    public void PauseDown(String url, ProgressImageView mProgressImageView, TextView tipText, String channelId) {
        // Any value above 0 counts as found; 0 or below is treated as no record.
        int indexOf = instance.querybyKey(url);    // 查询是否存在url
        String name = "";
        if (url != null && url.length() > 0) {
            // The file name is everything after the last slash, for example "a/b/clip.mp4" gives
            // "clip.mp4". With no slash, lastIndexOf returns -1 and the whole url is used.
            int indexstart = url.lastIndexOf("/");
            name = url.substring(indexstart + 1, url.length());
        }
        if (indexOf > 0) {    // >0 是存在
            LG.d("hauye", "Esxit Yes");
            List<DownLoadInfo> downLoadInfos = instance.queryAll();
            Iterator iterator = downLoadInfos.iterator();
            while (iterator.hasNext()) {
                DownLoadInfo info = (DownLoadInfo) iterator.next();       // 所有条目
                if (TextUtils.equals(info.mKey, url)) {                   // 是否有点击条目
                    // A record counts as finished only when it has both a completion time and
                    // downloaded bytes.
                    if (info.mCompletetime > 0 && info.mDownloadedbytes > 0) {
                        startVedio(url, true, channelId, overallOrderDetailId);   //播放本地视频
                    } else {
                        builder.url(url).mode(DownMode.SINGLE)
                                .tag(url)
                                .priority(Priority.HIGH)
                                .name(name)
                                .isImplicit(false)
                                .type("video")
                                .channel(2000)
                                .build(mContext)
                                .cancel(true);         //取消下载任务
                    }
                }
            }
        }
    }

    /**
     * For a url already in the database, a finished file is played and an unfinished one is
     * cancelled and restarted as a new task. A url not yet in the database gets a new client whose
     * callbacks drive the row's progress view and label.
     */
    public void sinleDown(String url, final ProgressImageView mProgressImageView, final TextView tipText, final String channelId) {

        int indexOf = instance.querybyKey(url);

        String name = "";
        if (url != null && url.length() > 0) {
            int indexstart = url.lastIndexOf("/");
            name = url.substring(indexstart + 1, url.length());
        }

        // Reacts only when the state string changes. Any state other than "wifi" or "nonet" is
        // treated as mobile and asks whether to keep caching. "nonet" tells the user Wi-Fi was
        // lost and the download must be restarted.
        final INetStateListener netStateListener = new INetStateListener() {
            @Override
            public void onNetStateChange(String oldState, String newState) {
                if (oldState != newState) {
                    if (!newState.equals("wifi") && !newState.equals("nonet")) {
                        noticeDialog("提示", "您当前处于运营商网络下是否确认缓存？", "立即缓存", "暂不缓存");
                    }
                    if (newState.equals("nonet")) {
                        kownDialog("提示", "您已断开WIFI网络，请重新缓存 ？", "知道了", null);
                    }
                }
            }
        };
        // This lookup matches the one in PauseDown, so both treat a result above 0 as an existing
        // record.
        if (indexOf > 0) {    // >0 是存在
            LG.d("hauye", "Esxit Yes");
            List<DownLoadInfo> downLoadInfos = instance.queryAll();
            Iterator iterator = downLoadInfos.iterator();

            while (iterator.hasNext()) {
                DownLoadInfo info = (DownLoadInfo) iterator.next();       // 所有条目
                if (TextUtils.equals(info.mKey, url)) {                   // 是否有点击条目
                    if (info.mCompletetime > 0 && info.mDownloadedbytes > 0) {
                        startVedio(url, true, channelId, overallOrderDetailId);   //播放本地视频
                    } else {
                        // The unfinished task is cancelled in SINGLE mode before the NEW_TASK
                        // start, so the same url is not run by two tasks. The new client here gets
                        // no progress callback, so the row's view is not updated by this restart.
                        builder.url(url).mode(DownMode.SINGLE)
                                .tag(url)
                                .priority(Priority.HIGH)
                                .name(name)
                                .isImplicit(false)
                                .type("video")
                                .channel(2000)
                                .build(mContext)
                                .cancel(true);
                        builder.url(url).mode(DownMode.NEW_TASK)
                                .priority(Priority.HIGH)
                                .name(name)
                                .isImplicit(false)
                                .type("video")
                                .channel(2000)
                                .maxTaskCount(1)
                                .client(DLClientFactory.createClient("video", mContext))
                                .build(mContext)
                                .newStart();
                    }
                }
            }
        } else {
            LG.d("hauye", "Esxit NO");
            // This client's callback is the only path by which this adapter's views follow a
            // download's progress.
            DLClient client = DLClientFactory.createClient("video", mContext);
            client.setCallback(new IDLCallback() {
                // The view is captured from the call, but each update still checks its tag,
                // because a recycled row may by then show another item and carry another url.
                ProgressImageView progressImageView = mProgressImageView;

                public void onStart(final String tag, long aFileLength, long aOffset, String aFilePath, String aFileUrl) {
                    LG.d("hauye", "onStart tag = " + tag);
                    // The network receiver is registered only once a download has actually begun.
                    dlReceiver.register();           //启动广播
                    dlReceiver.setListener(netStateListener);
                    mUIHandler.post(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void run() {
                            // Clearing the background removes the cache icon so the drawn progress
                            // shows; this happens only if the view still belongs to this url.
                            Object tag1 = progressImageView.getTag();
                            if (TextUtils.equals(tag, (String) tag1)) {
                                progressImageView.setBackground(null);
                            }
                        }
                    });

                }

                public void onSuccess(final String tag, long aFileLength, long aOffset, String aFilePath, String aFileUrl, long totalCost, String callbackExtra) {
                    LG.d("hauye", "onSuccess tag =" + tag);
                    mUIHandler.post(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void run() {
                            Object tag1 = progressImageView.getTag();
                            if (TextUtils.equals(tag, (String) tag1)) {
                                // On success the view shows full progress, the play icon and
                                // "cache complete", which a later tap reads to choose local
                                // playback.
                                progressImageView.setProgress(100);
                                progressImageView.setBackground(mContext.getResources().getDrawable(R.drawable.video_play));
                                tipText.setText("缓存完成");
                            }
                        }
                    });

                }

                public void onAppSuccess(String tag, long aFileLength, long aOffset, String aFilePath, String aFileUrl, long totalCost, String callbackExtra, int versionCode, int appState) {
                    LG.d("hauye", "onAppSuccess");
                }

                public void onFail(String tag, long aOffset, String aFilePath, String aFileUrl, String aErrInfo) {
                    LG.d("hauye", "onFail  aErrinfo = " + aErrInfo);
                }

                public void onCancel(String tag, long aFileLength, long aOffset, String aFilePath, String aFileUrl) {
                    LG.d("hauye", "onCancel");
                }

                public void onPause(String tag, long aFileLength, long aOffset, String aFilePath, String aFileUrl) {
                    LG.d("hauye", "onPause");
                }

                public void onDownloading(final String tag, final long aFileLength, final long aOffset, final long totalCost, String aFilePath, int aProgress) {
                    // Progress is the downloaded share as a whole percent, for example 30 of 120
                    // units gives 30 * 100 / 120 = 25.
                    LG.d("hauye", "onDownloading " + (int) (aOffset * 100 / aFileLength) + "\ntag = " + tag);
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Object tag1 = progressImageView.getTag();
                            if (TextUtils.equals(tag, (String) tag1)) {
                                progressImageView.setProgress((int) (aOffset * 100 / aFileLength));
                            }

                        }
                    });

                }

                public void onRefresh(List<DownLoadInfo> aData) {
                    LG.d("hauye", "onRefresh  DownLoadInfo = " + aData.toString());
                }
            });
            // Started in SINGLE mode with one task at a time and the callback client above;
            // channel 2000 is the value used by every start and cancel in this adapter.
            builder.url(url).mode(DownMode.SINGLE)
                    .priority(Priority.HIGH)
                    .name(name)
                    .isImplicit(false)
                    .type("video")
                    .maxTaskCount(1)
                    .channel(2000)
                    .client(client)
                    .build(mContext).start();
            // The label changes at once, before any callback arrives.
            tipText.setText("缓存中");
        }
    }

    /**
     * Registers a one-off result handler on the model, then sends a request naming the
     * plGetVideoInfo function with this order detail id.
     */
    private void referStatus(final StudentCourseBean.CourseListEntity.CiEntity item) {
        mModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<VideoInfoBean>() {
            @Override
            public void onSuccess(VideoInfoBean model) {
                if (model == null) {
                    return;
                }
                // Order status 2 opens the call screen with the item's IM id, the order detail id
                // and the server's time and next-status values. Status 1 and 3 only show "not yet
                // time for class" and "class ended" toasts.
                if (2 == model.getOrderStatus()) { //正在上课

                    AVChatActivity.start(mContext, item.getImId(),
                            2, 1, item.getOrderDetailId(), model.getLeftTime(), model.getNextStatus());

                } else if (1 == model.getOrderStatus()) {   //未开始
                    Toast.makeText(mContext, "未到上课时间", Toast.LENGTH_LONG).show();

                } else if (3 == model.getOrderStatus()) {  //已经结课
                    Toast.makeText(mContext, "已结课", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String code, String errorStr) {
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {

            }

            @Override
            public void onReLogin() {

            }
        });
        // The request parameters are built only after the handler is in place, so the reply finds
        // it registered.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetVideoInfo");
        params.put("orderDetailId", item.getOrderDetailId());
        mModel.getVideoInfo(params);
    }

    /**
     * Picks a video from the list and plays it, using is_local and overallOrderDetailId as set by
     * the last video-area tap.
     */
    public void initVideoSelectPop(ArrayList<StudentCourseBean.CourseListEntity.CiEntity.VideoBackPlayListBean> videoBackPlayList) {
        // A single video is played directly, without the popup.
        if (videoBackPlayList.size() == 1) {
            StudentCourseBean.CourseListEntity.CiEntity.VideoBackPlayListBean bean = videoBackPlayList.get(0);
            startVedio(bean.getUrl(), is_local, bean.getChannelId(), overallOrderDetailId);
        } else {
            // The shared backing list is refilled rather than replaced, so a reused adapter shows
            // the new videos.
            popVideoList.clear();
            popVideoList.addAll(videoBackPlayList);
            LG.d("hauye", "mPopVideoList" + videoBackPlayList.size());
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_multil_video, null);
            // A full-screen, focusable popup with a fresh view is built on each call; only the
            // inner adapter is kept between calls.
            videoPop = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
            videoPop.setOutsideTouchable(true);
            videoPop.setFocusable(true);
            // A non-null background lets the outside-touch setting dismiss the popup on older
            // Android versions.
            videoPop.setBackgroundDrawable(new BitmapDrawable());
            videoPop.setContentView(view);
            ImageView close = view.findViewById(R.id.iv_pop_close);
            RecyclerView recycle = view.findViewById(R.id.rv_pop_video);
            recycle.setLayoutManager(new GridLayoutManager(mContext, 2));
            // Created once and reused; it holds popVideoList, which was just refilled, so
            // notifyDataSetChanged below redraws it with the new items.
            if (videoAdapter == null) {
                videoAdapter = new VideoListAdapter(mContext, popVideoList, R.layout.pop_multi_video_item, false);
            }
            recycle.setAdapter(videoAdapter);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopWindow();
                }
            });

            videoPop.showAtLocation(view, Gravity.CENTER, 0, 0);
            videoAdapter.notifyDataSetChanged();  //更新数据
            videoPop.update();
        }
    }

    /**
     * An inner class, so its click handlers read the outer adapter's is_local and
     * overallOrderDetailId at the moment of the tap and can dismiss the outer popup.
     */
    class VideoListAdapter extends CommonRecyclerAdapter<StudentCourseBean.CourseListEntity.CiEntity.VideoBackPlayListBean> {

        public VideoListAdapter(Context mContext, List<StudentCourseBean.CourseListEntity.CiEntity.VideoBackPlayListBean> datas, int layoutId, boolean isOpenLoadMore) {
            super(mContext, datas, layoutId, isOpenLoadMore);
        }

        @Override
        public void convert(CommonItemHolder holder, final StudentCourseBean.CourseListEntity.CiEntity.VideoBackPlayListBean item, final int position) {
            TextView itemView = (TextView) holder.getView(R.id.tv_video_item);
            // Items are numbered from 1: position 0 shows "Video 1", position 1 shows "Video 2".
            itemView.setText("视频 " + (position + 1));

            holder.setOnClickListener(R.id.tv_video_item, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View v) { //视频回放
                    // Plays the chosen video, then closes the popup so only one selection is made
                    // per opening.
                    startVedio(item.getUrl(), is_local, item.getChannelId(), overallOrderDetailId);
                    dismissPopWindow();
                }
            });

        }
    }

    /**
     * Safe to call when no popup was ever created or it is already closed, because both cases are
     * checked first.
     */
    private void dismissPopWindow() {                        //移除pop
        if (videoPop != null && videoPop.isShowing()) {
            videoPop.dismiss();
        }
    }
}
