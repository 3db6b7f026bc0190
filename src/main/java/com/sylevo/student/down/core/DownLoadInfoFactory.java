package com.sylevo.student.down.core;

import android.text.TextUtils;

import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.down.util.Utils;

/**
 * Turns a Download into the DownLoadInfo the clients and the center work with. The key is the
 * download's tag when that is a String, else its url; without a save path the type's default
 * folder is used.
 */
public class DownLoadInfoFactory {

    public DownLoadInfo create(Download download) {
        String savepath = TextUtils.isEmpty(download.getSavepath())
                ? Utils.getDefaultSavepath(download.getType()) : download.getSavepath();
        DownLoadInfo info = new DownLoadInfo(download.getUrl(), download.getName(), savepath,
                0L, 0L, 0L, null, download.getPriority().ordinal(), download.getType());
        info.mKey = download.getKey();
        info.mDownloadStyle = Style.HTTP_STYLE;
        info.isImplicit = download.isimplicit() ? 1 : 0;
        info.isInitiative = download.isInitiative() ? 1 : 0;
        info.mDownloadType = download.getChannel();
        info.mMode = download.getMode();
        return info;
    }
}
