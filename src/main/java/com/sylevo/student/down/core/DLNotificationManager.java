/*
 * Posts a system notification for each download not marked implicit, tagged with the download's
 * key under one shared id, so each new post for a key replaces that key's last one. Progress posts
 * are ongoing and alert only once, with an indeterminate bar while the total is unknown. Result
 * posts can be dismissed and, on success, open the saved file when tapped. Every posted key is
 * remembered so cancelAll can clear them. The single instance holds the application context, loads
 * its labels from DLResource and, from Android O on, creates the low-importance channel all posts
 * use.
 */
package com.sylevo.student.down.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.down.util.DLResource;
import com.sylevo.student.down.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Notifications of downloads that are not implicit: one per download, tagged with its key,
 * showing its progress while it runs, then whether it succeeded (tapping a finished one opens
 * the file).
 */
public final class DLNotificationManager {
    private static final String CHANNEL_ID = "download";
    /**
     * Shared by all posts; the key passed as tag is what keeps one download's notification apart
     * from another's.
     */
    private static final int NOTIFICATION_ID = 0x0d1;
    /**
     * Extras of a "&lt;package&gt;.download.result" intent, read by RxDownloadManager.handleIntent.
     */
    private static final String EXTRA_RESULT = "download_result";
    private static final String EXTRA_PATH = "download_path";
    private static DLNotificationManager sInstance;
    private final Context mContext;
    private final NotificationManager mManager;
    private final DLResource mResource;
    /**
     * Keys posted and not yet cancelled; synchronized because downloads report from worker
     * threads.
     */
    private final Set<String> mShown = Collections.synchronizedSet(new HashSet<String>());

    private DLNotificationManager(Context context) {
        mContext = context;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mResource = DLResource.getInstance();
        mResource.load(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mResource.mNotifyChannel, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized DLNotificationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLNotificationManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public String getExtraResult() {
        return EXTRA_RESULT;
    }

    public String getExtraPath() {
        return EXTRA_PATH;
    }

    void notifyProgress(DownLoadInfo info) {
        if (info.isImplicit == 1) {
            return;
        }
        // Example: 2,500 of 10,000 bytes gives 25; with the total 0 the text shows 0% and the bar
        // is indeterminate.
        int percent = info.mTotalbytes > 0 ? (int) (info.mDownloadedbytes * 100 / info.mTotalbytes) : 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.mFilename)
                .setContentText(mResource.mNotifyRunning + " " + percent + "%")
                .setProgress(100, percent, info.mTotalbytes <= 0)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        show(info.mKey, builder);
    }

    void notifyResult(DownLoadInfo info, boolean success) {
        if (info.isImplicit == 1) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(success ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error)
                .setContentTitle(info.mFilename)
                .setContentText(success ? mResource.mNotifySuccess : mResource.mNotifyFailed)
                .setAutoCancel(true);
        if (success) {
            String path = new File(info.mSavepath, info.mFilename).getAbsolutePath();
            // The request code comes from the key so each download gets its own PendingIntent;
            // FLAG_UPDATE_CURRENT replaces the extras of one already made for that code.
            builder.setContentIntent(PendingIntent.getActivity(mContext, info.mKey.hashCode(),
                    Utils.getOpenFileIntent(path, mContext), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // Same tag and id as the progress post, so the result takes its place.
        show(info.mKey, builder);
    }

    void cancel(String key) {
        mManager.cancel(key, NOTIFICATION_ID);
        mShown.remove(key);
    }

    public void cancelAll() {
        // Iterates a copy, since cancel removes keys from mShown while the loop runs.
        for (String key : new ArrayList<>(mShown)) {
            cancel(key);
        }
    }

    private void show(String key, NotificationCompat.Builder builder) {
        mManager.notify(key, NOTIFICATION_ID, builder.build());
        mShown.add(key);
    }
}
