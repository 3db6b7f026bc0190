package com.sylevo.student.down.content;

import android.text.TextUtils;

import com.sylevo.student.down.core.DownMode;

import java.io.File;

/**
 * One download: where from, where to, how far, in what state. Kept in the download table
 * (DLDatabaseManager) and handed to callbacks and queues. Two infos are equal when their urls
 * are.
 */
public class DownLoadInfo implements Comparable<DownLoadInfo> {

    /**
     * Stored by ordinal (Utils.status2int), so the order must stay; 3, the table's default, is
     * PAUSED.
     */
    public enum Status {
        READY, RUNNING, FAILED, PAUSED, SUCCESS
    }

    public String mKey;
    public String mUrl;
    public String mFilename;
    public String mSavepath;
    public long mDownloadedbytes;
    public long mTotalbytes;
    public long mSpeed;
    public String mContentDisposition;
    public int mPriority;
    public String mType;
    /**
     * Queue group of the task (DLRunningQueue limits how many of a group run at once); the type by
     * default.
     */
    public String mAttribute;
    public String mDownloadStyle;
    public Status mStatus = Status.READY;
    public Status mLastStatus;
    public long mCreatedtime;
    public long mCompletetime;
    public int isInitiative;
    public int isImplicit;
    public String mReferer;
    public String mProgressMap;
    /**
     * Channel of the download (the table's "channel" column).
     */
    public int mDownloadType;
    /**
     * Kind of request, RxDownloadManager.TYPE_APP for app packages.
     */
    public int mFrom;
    public String mAppIconName;
    public DownMode mMode = DownMode.SINGLE;

    /**
     * The key is the url until it is set otherwise.
     */
    public DownLoadInfo(String url, String filename, String savepath, long downloadedbytes,
                        long totalbytes, long speed, String contentDisposition, int priority, String type) {
        mKey = url;
        mUrl = url;
        mFilename = filename;
        mSavepath = savepath;
        mDownloadedbytes = downloadedbytes;
        mTotalbytes = totalbytes;
        mSpeed = speed;
        mContentDisposition = contentDisposition;
        mPriority = priority;
        mType = type;
        mAttribute = type;
        mCreatedtime = System.currentTimeMillis();
    }

    public DownLoadInfo(String url, String filename, String savepath, long downloadedbytes,
                        long totalbytes, long speed, String contentDisposition, int priority, String type,
                        int from, String appIconName) {
        this(url, filename, savepath, downloadedbytes, totalbytes, speed, contentDisposition, priority, type);
        mFrom = from;
        mAppIconName = appIconName;
    }

    /**
     * Whether the downloaded file is in its folder.
     */
    public boolean exist() {
        return new File(mSavepath, mFilename).exists();
    }

    /**
     * Higher priority first, then the older task.
     */
    @Override
    public int compareTo(DownLoadInfo another) {
        if (mPriority != another.mPriority) {
            return another.mPriority - mPriority;
        }
        return Long.compare(mCreatedtime, another.mCreatedtime);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownLoadInfo && TextUtils.equals(mUrl, ((DownLoadInfo) o).mUrl);
    }

    @Override
    public int hashCode() {
        return mUrl == null ? 0 : mUrl.hashCode();
    }
}
