/*
 * Relays download events to an IUIDownHandler as a process-wide singleton, and also offers bulk
 * pause and resume and reads of DLSettings. The handler is either given when the instance is
 * created or set later. When it is missing, it is looked up lazily from RxDownloadManager's
 * listener and then kept. updateProgress both notifies for each task and marks a pending refresh,
 * which refreshDownloadingInfo consumes once.
 */
package com.sylevo.student.down.core;

import android.content.Context;

import com.sylevo.student.down.DLMimeType;
import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.down.listener.IUIDownHandler;
import com.sylevo.student.down.settings.DLSettings;

import java.util.List;

public final class RxDLController {
    private static RxDLController sInstance;
    private Context mContext;
    private boolean mIsNeedRefreshUI;
    private IUIDownHandler uiDownHandler;

    private RxDLController(Context context, IUIDownHandler handler) {
        this.mContext = context;
        uiDownHandler = handler;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their context and
     * handler arguments.
     */
    public static synchronized RxDLController getInstance(Context context, IUIDownHandler uiDownHandler) {
        if (sInstance == null) {
            synchronized (RxDLController.class) {
                sInstance = new RxDLController(context, uiDownHandler);
            }
        }

        return sInstance;
    }

    public static synchronized RxDLController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RxDLController(context, null);
        }
        return sInstance;
    }

    public DownLoadInfo getInfo(String path, int transfers) {

        return RxDownLoadCenter.getInstance(null).getSingleinfo(path);
    }

    public IUIDownHandler getUiDownHandler() {
        return uiDownHandler;
    }

    public void setUiDownHandler(IUIDownHandler uiDownHandler) {
        this.uiDownHandler = uiDownHandler;
    }

    /**
     * Notifies at most once for each batch of updateProgress calls: three updates followed by two
     * calls here give one notifyRefresh. The flag is cleared before the handler check, so when no
     * handler is found the pending refresh is dropped.
     */
    public void refreshDownloadingInfo() {
        if (mIsNeedRefreshUI) {
            mIsNeedRefreshUI = false;
            // The manager's getListener must be non-null for this lookup; a handler found here is
            // kept for later calls.
            if (uiDownHandler == null) uiDownHandler = RxDownloadManager.getInstance().getListener().onHander();
            if (null == uiDownHandler)
                return;
            uiDownHandler.notifyRefresh();
        }
    }

    public void notifyComplete(DownLoadInfo info) {
        if (info == null) return;
        if (uiDownHandler == null) uiDownHandler = RxDownloadManager.getInstance().getListener().onHander();
        // With no handler, the completion is recorded in the manager under its mime type instead
        // of being shown.
        if (uiDownHandler != null) {
            uiDownHandler.notifyRefresh(info);
            uiDownHandler.notifyComplete(info);
        } else {
            String mimeType = DLMimeType.getInstance().getMimeType(info);
            RxDownloadManager.getInstance().addCompleteByTag(mimeType);
        }

    }

    public void notifyNewTask(DownLoadInfo info) {
        if (uiDownHandler != null)
            uiDownHandler.notifyNewTask(info);
    }

    public void updateProgress(DownLoadInfo info) {
        // Set before the null check, so even a null info marks a refresh as pending.
        mIsNeedRefreshUI = true;
        if (null == info || info == null) return;
        if (uiDownHandler == null) uiDownHandler = RxDownloadManager.getInstance().getListener().onHander();
        if (uiDownHandler != null) {
            uiDownHandler.notifyRefresh(info);
        }
    }



    /**
     * Keeps completeList ordered by DownLoadInfo.compareTo: info goes before the first element it
     * compares less than, and at the last element it is appended if greater, else placed before
     * it. For [1,3,5], 4 lands at index 2, giving [1,3,4,5], while 6 is appended.
     */
    private void insertToList(List<DownLoadInfo> completeList, DownLoadInfo info) {
        int count = completeList.size();
        if (count == 0) {
            completeList.add(info);
            return;
        }

        for (int i = 0; i < count; ++i) {

            DownLoadInfo current = completeList.get(i);

            if (i == count - 1) {

                if (info.compareTo(current) > 0) {
                    completeList.add(info);
                    return;
                }

                completeList.add(i, info);
                return;
            }

            if (info.compareTo(current) < 0) {
                completeList.add(i, info);
                return;
            }
        }
    }

    public void pressPauseAll() {
        // Needs the manager to have a client; pause and resume go through that client rather than
        // through each download.
        RxDownloadManager.getInstance().getClient().pauseAll();
    }

    public void pressResumeAll() {

        RxDownloadManager.getInstance().getClient().resumeAll();

    }

    /**
     * These four getters pass null to DLSettings.getInstance, while the ForSave variants below
     * pass the stored context.
     */
    public String getDownloadPath() {
        return DLSettings.getInstance(null).getSavePath();
    }

    public int getMaxDownloadCount() {
        return DLSettings.getInstance(null).getMaxDownloadCount();
    }

    public boolean getVoiceHint() {
        return DLSettings.getInstance(null).getVoiceHint();
    }

    public boolean getTextHint() {
        return DLSettings.getInstance(null).getTextHint();
    }


    public String getPathForSave() {
        return DLSettings.getInstance(mContext).getSavePath();
    }

    public int getCountForSave() {
        return DLSettings.getInstance(mContext).getMaxDownloadCount();
    }


    public boolean getVoiceHintForSave() {
        return DLSettings.getInstance(mContext).getVoiceHint();
    }


    public boolean getTextHintForSave() {
        return DLSettings.getInstance(mContext).getTextHint();
    }



}
