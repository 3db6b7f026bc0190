package com.sylevo.student.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * content:// addresses of the app's files for other apps (camera, cropper) from Android 7 on,
 * served by the app's FileProvider ("&lt;package&gt;.fileprovider").
 */
public class FileProviderUri {

    public static Uri getFileProviderUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
