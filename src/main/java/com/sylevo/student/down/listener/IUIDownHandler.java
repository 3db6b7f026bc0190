package com.sylevo.student.down.listener;

import com.sylevo.student.down.content.DownLoadInfo;

/**
 * The screen that lists downloads, told on the main thread through RxDLController.
 */
public interface IUIDownHandler {

    void notifyRefresh();

    void notifyRefresh(DownLoadInfo info);

    void notifyComplete(DownLoadInfo info);

    void notifyNewTask(DownLoadInfo info);
}
