package com.sylevo.student.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Grants read and write access to a FileProvider address to every app that may handle an intent,
 * e.g. the camera that writes the photo into it.
 */
public class FileProviderUtils {

    public static void grantUriPermission(Context context, Intent intent, Uri uri) {
        List<ResolveInfo> handlers = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo handler : handlers) {
            context.grantUriPermission(handler.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
