package com.sylevo.student.down.listener;

/**
 * The host of the download manager: gives the UI handler and opens web addresses handed to it.
 */
public interface IDownloadListener {

    IUIDownHandler onHander();

    void openUrl(String url);
}
