package com.sylevo.student.down;

import android.webkit.MimeTypeMap;

import com.sylevo.student.down.content.DownLoadInfo;

import java.util.Locale;

/**
 * MIME types of downloaded files, by the file name's extension.
 */
public final class DLMimeType {
    private static final DLMimeType sInstance = new DLMimeType();

    private DLMimeType() {
    }

    public static DLMimeType getInstance() {
        return sInstance;
    }

    /**
     * "application/octet-stream" when the extension tells nothing.
     */
    public String getMimeType(DownLoadInfo info) {
        String name = info.mFilename;
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
        return type == null ? "application/octet-stream" : type;
    }
}
