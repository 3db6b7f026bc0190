package com.sylevo.student.down.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.util.FileProviderUri;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File names, folders and states of downloads.
 */
public final class Utils {
    /**
     * Downloads go to &lt;external storage&gt;/RentPiano/download/&lt;type&gt;.
     */
    private static final String DOWNLOAD_FOLDER = "RentPiano" + File.separator + "download";
    private static final Pattern DISPOSITION_FILENAME =
            Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    /**
     * The name given by a Content-Disposition header, else the last part of the url.
     */
    public static String getFilename(String contentDisposition, String url) {
        if (!TextUtils.isEmpty(contentDisposition)) {
            Matcher matcher = DISPOSITION_FILENAME.matcher(contentDisposition);
            if (matcher.find()) {
                return matcher.group(1).trim();
            }
        }
        return getFilenameFromURL(url);
    }

    /**
     * The text after the url's last '/' ("" for no url), the name a download of it is saved
     * under.
     */
    public static String getFilenameFromURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String getDefaultSavepath(String type) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + DOWNLOAD_FOLDER + File.separator + type;
    }

    /**
     * Free bytes on the external storage.
     */
    public static long getSDCardAvailableSize() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    public static int status2int(DownLoadInfo.Status status) {
        return status.ordinal();
    }

    public static DownLoadInfo.Status int2status(int value) {
        return DownLoadInfo.Status.values()[value];
    }

    /**
     * Shows the file in an app that views its type.
     */
    public static void openFile(String path, Context context) {
        try {
            context.startActivity(getOpenFileIntent(path, context));
        } catch (ActivityNotFoundException e) {
            LogWraper.printStackTrace(e);
        }
    }

    /**
     * A view intent for the file, readable by the viewer through the app's FileProvider from
     * Android 7 on.
     */
    public static Intent getOpenFileIntent(String path, Context context) {
        File file = new File(path);
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProviderUri.getFileProviderUri(context, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
