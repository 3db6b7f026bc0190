package com.sylevo.student.down.callback;

import com.sylevo.student.down.content.DownLoadInfo;

import java.util.List;

/**
 * What a download tells the one who started it, always on the main thread. aTag is the task's
 * key, aPath its folder, aFilename the file's name in it.
 */
public interface IDLCallback {

    void onStart(String aTag, long aTotal, long aCurrent, String aPath, String aFilename);

    void onSuccess(String aTag, long aTotal, long aCurrent, String aPath, String aFilename, long aSpeed, String aExtra);

    /**
     * Success of an app package download, with the installer's code and status.
     */
    void onAppSuccess(String aTag, long aTotal, long aCurrent, String aPath, String aFilename, long aSpeed, String aExtra, int code, int status);

    void onFail(String aTag, long aErrcode, String aPath, String aFilename, String aErrinfo);

    void onCancel(String aTag, long aTotal, long aCurrent, String aPath, String aFilename);

    void onPause(String aTag, long aTotal, long aCurrent, String aPath, String aFilename);

    /**
     * Progress at each whole percent (each MB while the length is unknown, aPercent then 0).
     */
    void onDownloading(String aTag, long aTotal, long aCurrent, long aSpeed, String aFilename, int aPercent);

    /**
     * After every change of state: all downloads reporting to this callback.
     */
    void onRefresh(List<DownLoadInfo> aList);
}
