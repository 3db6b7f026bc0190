package com.sylevo.student.down.client;

import android.content.Context;

import com.sylevo.student.down.callback.IDLCallback;
import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.down.core.RxDownLoadCenter;

/**
 * Starts and stops downloads of one type in the download center; the downloads it starts report
 * to its callback.
 */
public class DLClient {
    private final Context mContext;
    private final String mType;
    private IDLCallback mCallback;

    public DLClient(Context context, String type) {
        mContext = context;
        mType = type;
    }

    public void setCallback(IDLCallback callback) {
        mCallback = callback;
    }

    /**
     * Queues the download; returns its key.
     */
    public String start(DownLoadInfo info) {
        RxDownLoadCenter center = RxDownLoadCenter.getInstance(mContext);
        if (mCallback != null) {
            center.setCallback(info.mKey, mCallback);
        }
        return center.addTask(info);
    }

    /**
     * Cancels the download with this key (its record and file go), or only pauses it when isCancel
     * is false.
     */
    public void cancel(String key, boolean isCancel) {
        if (isCancel) {
            RxDownLoadCenter.getInstance(mContext).cancel(key);
        } else {
            RxDownLoadCenter.getInstance(mContext).pause(key);
        }
    }

    /**
     * Cancels, or with isCancel false pauses, the unfinished downloads: those of this client's
     * type when scope is 1, else all.
     */
    public void cancelAll(boolean isCancel, int scope) {
        RxDownLoadCenter.getInstance(mContext).pauseAll(scope == 1 ? mType : null, isCancel);
    }

    public void pauseAll() {
        RxDownLoadCenter.getInstance(mContext).pauseAll(null, false);
    }

    public void resumeAll() {
        RxDownLoadCenter.getInstance(mContext).resumeAll();
    }
}
