/*
 * Fills one list row per attended class with teacher, course, date and time, avatar, evaluation
 * and review entries, and a replay button. The replay button's label and action depend on the
 * row's playback status and on how many of its videos the download database records as finished.
 * Tapping it either plays a video, directly when there is one and through a two-column popup
 * picker when there are several, or queues downloads of the unfinished videos, asking first on
 * mobile data. Downloads go through sinleDown, which checks the database, restarts unfinished
 * records and counts successes down in the shared downSize field. Fields such as is_local,
 * overallOrderDetailId and the temp* values carry the latest tap's state to the dialogs, the popup
 * and the download callbacks.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.sylevo.student.mobileapi.beans.NewClass;
import com.sylevo.student.order.activity.EvaluateActivity;
import com.sylevo.student.ui.activity.ReviewClassActivity;
import com.sylevo.student.ui.activity.ShowPlayActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.LG;
import com.sylevo.student.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AttendCloseFraAdapter extends CommonRecyclerAdapter<NewClass.StudentAllClassesBean> {

    /**
     * Main-looper handler; the download callbacks post Runnables here so label changes run on the
     * UI thread. Its callback returns false, so plain messages fall through to default handling.
     */
    private Handler mUIHandler;
    /**
     * One Download.Builder is shared by every start, restart, cancel and pause in this adapter,
     * and each call chain sets the options it needs before build.
     */
    private Download.Builder builder;
    private AlertDialog.Builder alertBuilder;
    private PopupWindow videoPop;
    /**
     * tempUrl, tempTipText and tempChannelID hold the last single download request; the dialog's
     * positive button replays it when no pending list is stored.
     */
    private String tempUrl;
    private TextView tempTipText;
    private String tempChannelID;
    /**
     * Videos of the row waiting for mobile-data consent; the positive button caches the pending
     * ones.
     */
    private ArrayList<NewClass.StudentAllClassesBean.VideoBackPlayListBean> tempVideoList;
    /**
     * Order detail id of the most recently tapped row, passed to the player from the direct,
     * picker and cached-file paths.
     */
    private String overallOrderDetailId;
    /**
     * Tells the player to use cached files; set to true only when the tapped row shows the
     * all-cached label, and false for the status "1" replay path.
     */
    private boolean is_local = false;
    /**
     * Number of the tapped row's videos still expected to finish. It is set to the list size on
     * tap, lowered for each video already marked down and on each onSuccess, and the tip label
     * changes at zero. Example: 3 videos with 1 already cached gives 2, and two successes bring it
     * to 0.
     */
    private int downSize = 0;
    private DLDatabaseManager instance;
    private Context mContext;
    /**
     * Backing list of the picker adapter; it is cleared and refilled on every popup so the single
     * videoAdapter always shows the tapped row.
     */
    private ArrayList<NewClass.StudentAllClassesBean.VideoBackPlayListBean> popVideoList = new ArrayList<>();
    private AttendCloseFraAdapter.VideoListAdapter videoAdapter;
    /**
     * Network-change receiver shared across downloads; a download registers it and installs its
     * own listener in onStart.
     */
    private DLReceiver dlReceiver = null;

    public AttendCloseFraAdapter(Context mContext, List<NewClass.StudentAllClassesBean> mDatas, int itemLayoutId, boolean isLoad) {
        super(mContext, mDatas, itemLayoutId, isLoad);
        this.mContext = mContext;
        tempUrl = "";
        instance = DLDatabaseManager.getInstance(mContext);
        alertBuilder = new AlertDialog.Builder(mContext);
        builder = new Download.Builder();
        dlReceiver = DLReceiver.getInstance(mContext);
        // Posted Runnables run directly on the main thread; this callback only sees plain
        // messages.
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
        holder.setText(R.id.class_detail, StringUtil.getCourseDate(item.getCourseDate()) + " " + item.getStartTime() + "-" + item.getEndTime());
        holder.setCropCircleImageByUrl(R.id.iv_head, item.getIconUrl(), R.drawable.ic_head);
        holder.setVisibility(R.id.tv_have_the_class, item.getIsComment() > 0 ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.tv_see_comment, item.getIsCommentTea() > 0 ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_no_evaluated, View.VISIBLE);
        TextView tipText = holder.getView(R.id.tv_no_evaluated);
        // Status "1" offers online replay, "2" offers caching, and "0" hides the button. Status
        // and list are captured here so the click handler uses this bind's values.
        String videoBackPlayStatus = item.getVideoBackPlayStatus();
        final ArrayList<NewClass.StudentAllClassesBean.VideoBackPlayListBean> videoBackPlayList = item.getVideoBackPlayList();
        if (TextUtils.equals(videoBackPlayStatus, "1")) {
            holder.setText(R.id.tv_no_evaluated, "\u89C6\u9891\u56DE\u653E");
        } else if (TextUtils.equals(videoBackPlayStatus, "2")) {
            List<NewClass.StudentAllClassesBean.VideoBackPlayListBean> videoList = item.getVideoBackPlayList();
            // 已缓存完成计 1，未完成计 0.5
            float isCompletetimeFlag = 0;
            // Loads every download record once per bind. For each video it scans the records for a
            // matching url: the first match stops the scan, and any non-matching record seen
            // before it marks the video not down. The isDown flags set here later tell the click
            // handler which videos still need downloading.
            List<DownLoadInfo> downLoadInfos = instance.queryAll();
            // A finished record adds 1 and an unfinished one adds 0.5, so only all-finished
            // reaches the list size. Example with 3 videos (finished, unfinished, no record): 1 +
            // 0.5 + 0 = 1.5, which is below 3 and picks the partial label. Three finished records
            // give 3 == 3, the all-cached label. No records give 0, the first label.
            for (int i = 0; i < videoList.size(); i++) {
                if (downLoadInfos != null && downLoadInfos.size() > 0) {
                    for (DownLoadInfo downLoadInfo : downLoadInfos) {
                        if (TextUtils.equals(downLoadInfo.mUrl, videoList.get(i).getUrl())) {
                            if (downLoadInfo.mCompletetime > 0) {
                                isCompletetimeFlag += 1;
                                videoList.get(i).setDown(true);
                            } else {
                                videoList.get(i).setDown(false);
                                isCompletetimeFlag += 0.5;
                            }
                            break;
                        } else {
                            videoList.get(i).setDown(false);
                        }
                    }
                } else {
                    videoList.get(i).setDown(false);
                }
            }

            if (isCompletetimeFlag == 0) {
                holder.setText(R.id.tv_no_evaluated, "\u7F13\u5B58\u89C6\u9891");
            } else if (isCompletetimeFlag < videoList.size()) {
                holder.setText(R.id.tv_no_evaluated, "\u7F13\u5B58\u6682\u505C");
            } else if (isCompletetimeFlag == videoList.size()) {
                holder.setText(R.id.tv_no_evaluated, "\u7F13\u5B58\u5B8C\u6210");
            }
        } else if (TextUtils.equals(videoBackPlayStatus, "0")) {
            holder.setVisibility(R.id.tv_no_evaluated, View.GONE);
        }
        // This runs last and overrides the earlier visibility calls. The button shows whenever the
        // row has videos, even for status "0", and hides when the list is null or empty.
        holder.setVisibility(R.id.tv_no_evaluated, videoBackPlayList != null && videoBackPlayList.size() > 0 ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.tv_name, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getTeacherTel(), item.getTeacherId()));
            }
        });

        holder.setOnClickListener(R.id.iv_head, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getTeacherTel(), item.getTeacherId()));
            }
        });
        holder.setOnClickListener(R.id.tv_see_comment, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
                mContext.startActivity(ReviewClassActivity.getInstance(mContext, item.getOrderDetailId(), item.getIconUrl(), item.getTeacherName()));
            }
        });
        holder.setOnClickListener(R.id.tv_have_the_class, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {

                // Opens EvaluateActivity only while the button's text equals this literal; any
                // other text ignores the tap. The course time is passed as "start-end".
                if (TextUtils.equals(((TextView) holder.getView(R.id.tv_have_the_class)).getText(), "\u53BB\u8BC4\u4EF7")) {
                    String courseTime = item.getStartTime() + "-" + item.getEndTime();
                    mContext.startActivity(EvaluateActivity.getInstance(mContext, item.getOrderId(), item.getOrderDetailId(), item.getTeacherId(), item.getCourseName(), courseTime, item.getTeacherName(), item.getCourseDate(), "1"));
                }
            }
        });
        holder.setOnClickListener(R.id.tv_no_evaluated, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
                // Stores the row's id and resets downSize before branching, so the picker, the
                // dialog and the download callbacks all use this row's values.
                overallOrderDetailId = item.getOrderDetailId();
                downSize = videoBackPlayList.size();
                if (TextUtils.equals(videoBackPlayStatus, "1")) {
                    is_local = false;
                    if (videoBackPlayList != null && videoBackPlayList.size() > 0) {
                        initVideoSelectPop(videoBackPlayList);
                    }
                } else if (TextUtils.equals(videoBackPlayStatus, "2")) {
                    // This is the label set when every video has a finished record or when
                    // downSize reached zero, so the videos play from local files.
                    if (TextUtils.equals(((TextView) holder.getView(R.id.tv_no_evaluated)).getText(), "\u7F13\u5B58\u5B8C\u6210")) {
                        is_local = true;
                        initVideoSelectPop(videoBackPlayList);
                    } else {
                        // Not fully cached: with no network a toast is shown. On Wi-Fi each
                        // unfinished video starts downloading at once, and each video already
                        // marked down lowers downSize. On other networks the choice is deferred to
                        // noticeDialog.
                        boolean networkAvailable = NetworkUtil.isNetworkAvailable(mContext);
                        if (networkAvailable) {
                            boolean wifi = NetworkUtil.isWifi(mContext);
                            if (wifi) {
                                for (NewClass.StudentAllClassesBean.VideoBackPlayListBean playListBean : videoBackPlayList) {
                                    if (!playListBean.isDown()) {
                                        // No progress view is passed; progress appears only
                                        // through the row's tip label.
                                        initSinleDown(playListBean.getUrl(), null, tipText, playListBean.getChannelId());
                                    } else {
                                        downSize--;
                                    }
                                }
                            } else {
                                // Over mobile data the user confirms first; the positive button
                                // caches this row's pending videos.
                                tempVideoList = videoBackPlayList;
                                tempTipText = tipText;
                                noticeDialog("\u63D0\u793A", "\u60A8\u5F53\u524D\u5904\u4E8E\u8FD0\u8425\u5546\u7F51\u7EDC\u4E0B\u662F\u5426\u786E\u8BA4\u7F13\u5B58\uFF1F", "\u7ACB\u5373\u7F13\u5B58", "\u6682\u4E0D\u7F13\u5B58");
                            }
                        } else {
                            Toast.makeText(mContext, "\u7F51\u7EDC\u65AD\u5F00\u4E86\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears tempVideoList so a later positive dialog tap, such as one raised by a network change,
     * replays only this single request. It then records url, label and channel before downloading.
     */
    private void initSinleDown(String url, ProgressImageView mProgressImageView, TextView tipText, String channelID) {
        tempVideoList = null;
        tempUrl = url;
        tempTipText = tipText;
        tempChannelID = channelID;
        sinleDown(url, mProgressImageView, tipText, channelID);
    }

    /**
     * Informational dialog whose two buttons both just dismiss. It shares alertBuilder with
     * noticeDialog, so each call resets the title, the message and both buttons before show.
     */
    private void kownDialog(final String title, final String noticeInfo, final String positiveButtonInfo, final String negativeButtonInfo) {
        if (alertBuilder != null) {
            alertBuilder.setTitle(title)
                    .setMessage(noticeInfo)
                    .setPositiveButton(positiveButtonInfo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(negativeButtonInfo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * The positive button caches the pending videos of the tapped row, or else restarts the
     * stored request. The negative one builds a SINGLE-mode "video" download only to pause all its
     * tasks.
     */
    private void noticeDialog(final String title, final String noticeInfo, final String positiveButtonInfo, final String negativeButtonInfo) {
        if (alertBuilder != null) {
            alertBuilder.setTitle(title)
                    .setMessage(noticeInfo)
                    .setPositiveButton(positiveButtonInfo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Copies the pending list and label into locals and clears the field
                            // first, because initSinleDown overwrites tempVideoList and
                            // tempTipText on each call inside the loop.
                            if (tempVideoList != null) {
                                ArrayList<NewClass.StudentAllClassesBean.VideoBackPlayListBean> pendingList = tempVideoList;
                                TextView pendingTipText = tempTipText;
                                tempVideoList = null;
                                for (NewClass.StudentAllClassesBean.VideoBackPlayListBean playListBean : pendingList) {
                                    if (!playListBean.isDown()) {
                                        initSinleDown(playListBean.getUrl(), null, pendingTipText, playListBean.getChannelId());
                                    } else {
                                        downSize--;
                                    }
                                }
                            } else if (tempTipText != null && tempUrl != null) {
                                // Taken when the dialog was raised by the network listener after a
                                // single request was stored: it replays that request with its
                                // saved label and channel.
                                sinleDown(tempUrl, null, tempTipText, tempChannelID);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(negativeButtonInfo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Declining only uses the download object to call pauseAllTask, then
                            // drops any pending list so a later positive tap cannot start it.
                            Download download = builder.mode(DownMode.SINGLE)
                                    .priority(Priority.HIGH)
                                    .isImplicit(false)
                                    .type("video")
                                    .client(DLClientFactory.createClient("video", mContext))
                                    .build(mContext);
                            download.pauseAllTask();
                            tempVideoList = null;
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * A null or empty url is ignored; isLocal and the order detail id are passed through to
     * ShowPlayActivity unchanged.
     */
    public void startVedio(String url, boolean isLocal, String channelId, String orderDetailId) {
        if (!TextUtils.isEmpty(url)) {
            ShowPlayActivity.start(mContext, url, isLocal, channelId, orderDetailId);
        }
    }

    /**
     * A single video plays at once with the current is_local. Any other count, including an empty
     * list, opens the full-screen picker.
     */
    public void initVideoSelectPop(ArrayList<NewClass.StudentAllClassesBean.VideoBackPlayListBean> mPopVideoList) {
        if (mPopVideoList.size() == 1) {
            NewClass.StudentAllClassesBean.VideoBackPlayListBean item = mPopVideoList.get(0);
            startVedio(item.getUrl(), is_local, item.getChannelId(), overallOrderDetailId);
        } else {
            popVideoList.clear();
            popVideoList.addAll(mPopVideoList);
            LG.d("hauye", "mPopVideoList" + mPopVideoList.size());
            View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_multil_video, null);
            // The popup fills the screen and takes focus. A background drawable is set, which
            // PopupWindow needs on older Android releases for outside touches to dismiss it.
            videoPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            videoPop.setOutsideTouchable(true);
            videoPop.setFocusable(true);
            videoPop.setBackgroundDrawable(new BitmapDrawable());
            videoPop.setContentView(popView);
            ImageView ivClose = popView.findViewById(R.id.iv_pop_close);
            RecyclerView rvVideoList = popView.findViewById(R.id.rv_pop_video);
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            rvVideoList.setLayoutManager(gridLayoutManager);
            // The adapter is created once and keeps pointing at popVideoList, whose contents were
            // just replaced; notifyDataSetChanged after show makes it redraw for this row.
            if (videoAdapter == null) {
                videoAdapter = new VideoListAdapter(mContext, popVideoList, R.layout.pop_multi_video_item, false);
            }
            rvVideoList.setAdapter(videoAdapter);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });
            videoPop.showAtLocation(popView, Gravity.CENTER, 0, 0);
            videoAdapter.notifyDataSetChanged();
            videoPop.update();
        }
    }

    private void dismissPopWindow() {
        if (videoPop != null && videoPop.isShowing()) {
            videoPop.dismiss();
        }
    }

    /**
     * Downloads one video or, if it is already cached, plays it. The file name is the text after
     * the last '/'. Example: "x/y/clip.mp4" gives "clip.mp4", a url with no '/' gives the whole
     * url, and a null or empty url leaves the name empty.
     */
    public void sinleDown(String url, ProgressImageView progressImageView1, final TextView tipText, final String channelID) {
        int isEsxit = instance.querybyKey(url);
        String fileName = "";
        int urlLength = -1;
        if (url != null && (urlLength = url.length()) > 0) {
            fileName = url.substring(url.lastIndexOf("/") + 1, urlLength);
        }
        // The listener is installed on dlReceiver only when a download starts. A switch to any
        // type other than "wifi" or "nonet" re-asks through noticeDialog, which replays the stored
        // request, and "nonet" shows the informational dialog.
        INetStateListener netStateListener = new INetStateListener() {
            @Override
            public void onNetStateChange(String oldType, String newType) {
                if (oldType != newType) {
                    if (!newType.equals("wifi") && !newType.equals("nonet")) {
                        noticeDialog("\u63D0\u793A", "\u60A8\u5F53\u524D\u5904\u4E8E\u8FD0\u8425\u5546\u7F51\u7EDC\u4E0B\u662F\u5426\u786E\u8BA4\u7F13\u5B58\uFF1F", "\u7ACB\u5373\u7F13\u5B58", "\u6682\u4E0D\u7F13\u5B58");
                    }
                    if (newType.equals("nonet")) {
                        kownDialog("\u63D0\u793A", "\u60A8\u5DF2\u65AD\u5F00WIFI\u7F51\u7EDC\uFF0C\u8BF7\u91CD\u65B0\u7F13\u5B58 \uFF1F", "知道了", null);
                    }
                }
            }
        };
        boolean restart = false;
        // For a record whose key equals the url: if it is finished with downloaded bytes, the
        // video plays locally instead. Otherwise the old task is cancelled through the shared
        // builder and the request is marked for a fresh restart.
        if (isEsxit > 0) {
            LG.d("hauye", "Esxit Yes");
            List<DownLoadInfo> downLoadInfos = instance.queryAll();
            for (DownLoadInfo downLoadInfo : downLoadInfos) {
                if (TextUtils.equals(downLoadInfo.mKey, url)) {
                    if (downLoadInfo.mCompletetime > 0 && downLoadInfo.mDownloadedbytes > 0) {
                        startVedio(url, true, channelID, overallOrderDetailId);
                    } else {
                         builder.url(url)
                                .mode(DownMode.SINGLE)
                                .tag(url)
                                .priority(Priority.HIGH)
                                .name(fileName)
                                .isImplicit(false)
                                .type("video")
                                .channel(2000)
                                .build(mContext)
                                .cancel(true);
                        restart = true;
                    }
                }
            }
        }
        // Reached when there is no record, or when an unfinished record was cancelled; each call
        // creates a new "video" client with its own callback.
        if (isEsxit <= 0 || restart) {
            LG.d("hauye", "Esxit NO");
            DLClient client = DLClientFactory.createClient("video", mContext);
            client.setCallback(new IDLCallback() {
                @Override
                public void onStart(String tag, long fileLength, long downloaded, String savePath, String filenNme) {
                    LG.d("hauye", "onStart tag = " + tag);
                    // The receiver is registered when the transfer actually starts, so network
                    // changes are watched only while a download is active.
                    dlReceiver.register();
                    dlReceiver.setListener(netStateListener);
                    mUIHandler.post(new Runnable() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void run() {

                        }
                    });
                }

                @Override
                public void onSuccess(String tag, long fileLength, long downloaded, String savePath, String filenNme, long aSpeed, String aAppiconName) {
                    LG.d("hauye", "onSuccess tag =" + tag);
                    // Decrements the shared downSize on the main thread, and only the last
                    // expected success switches the row's label. With two pending videos, the
                    // first success leaves 1 and the second reaches 0.
                    mUIHandler.post(new Runnable() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void run() {
                            downSize--;
                            if (downSize == 0) {
                                tipText.setText("\u7F13\u5B58\u5B8C\u6210");
                            }
                        }
                    });
                }

                @Override
                public void onAppSuccess(String tag, long fileLength, long downloaded, String savePath, String filenNme, long aSpeed, String aAppiconName, int downloadType, int appType) {
                    LG.d("hauye", "onAppSuccess");
                }

                @Override
                public void onFail(String tag, long downloaded, String savePath, String filenNme, String aErrinfo) {
                    LG.d("hauye", "onFail  aErrinfo = " + aErrinfo);
                }

                @Override
                public void onCancel(String key, long fileLength, long downloaded, String savePath, String filenNme) {
                    LG.d("hauye", "onCancel");
                }

                @Override
                public void onPause(String tag, long fileLength, long downloaded, String savePath, String filenNme) {
                    LG.d("hauye", "onPause");
                }

                @Override
                public void onDownloading(String tag, final long fileLength, final long downloadLength, long speed, String fileName, int downloadType) {
                    // Progress percentage is computed only for logging; no view is updated from
                    // it.
                    LG.d("hauye", "onDownloading " + (int) (downloadLength * 100 / fileLength) + "\ntag = " + tag);
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void onRefresh(List<DownLoadInfo> infos) {
                    LG.d("hauye", "onRefresh  DownLoadInfo = " + infos.toString());
                }
            });
            // The restart path uses NEW_TASK mode with newStart and returns early, so the tip
            // label is left as it was. A first-time download uses SINGLE mode with start and sets
            // the label below.
            if (restart) {
                builder.url(url)
                        .mode(DownMode.NEW_TASK)
                        .priority(Priority.HIGH)
                        .name(fileName)
                        .isImplicit(false)
                        .type("video")
                        .channel(2000)
                        .maxTaskCount(1)
                        .client(client)
                        .build(mContext)
                        .newStart();
                return;
            }
            // Same channel, single-task limit and callback client as the restart path.
            Download downLoad = builder.url(url)
                    .mode(DownMode.SINGLE)
                    .priority(Priority.HIGH)
                    .name(fileName)
                    .isImplicit(false)
                    .type("video")
                    .maxTaskCount(1)
                    .channel(2000)
                    .client(client)
                    .build(mContext);
            downLoad.start();
            // The in-progress label is set right after start without waiting for onStart;
            // onSuccess later replaces it once downSize reaches zero.
            tipText.setText("\u7F13\u5B58\u4E2D");
        }
    }

    /**
     * Picker items for the popup; each item is labelled with its 1-based index, so the first shows
     * 1. A tap plays the video with is_local and overallOrderDetailId from the latest row tap,
     * then closes the popup.
     */
    class VideoListAdapter extends CommonRecyclerAdapter<NewClass.StudentAllClassesBean.VideoBackPlayListBean> {

        public VideoListAdapter(Context mContext, List<NewClass.StudentAllClassesBean.VideoBackPlayListBean> listDatas, int itemLayoutId, boolean isLoad) {
            super(mContext, listDatas, itemLayoutId, isLoad);
        }

        @Override
        public void convert(CommonItemHolder holder, final NewClass.StudentAllClassesBean.VideoBackPlayListBean item, int position) {
            TextView textView = holder.getView(R.id.tv_video_item);
            textView.setText("\u89C6\u9891 " + (position + 1));
            holder.setOnClickListener(R.id.tv_video_item, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    startVedio(item.getUrl(), is_local, item.getChannelId(), overallOrderDetailId);
                    dismissPopWindow();

                }
            });
        }
    }
}
