package com.sylevo.student.down.listener;

import com.sylevo.student.down.content.DownLoadInfo;

/**
 * Told after a download has finished (RxDownloadManager.setAfterListener).
 */
public interface ICompleteListener {

    void onComplete(DownLoadInfo info);
}
