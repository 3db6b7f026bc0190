package com.sylevo.student.down.client;

import android.content.Context;

/**
 * Makes the client for a download type ("normal", "video"...).
 */
public class DLClientFactory {

    public static DLClient createClient(String type, Context context) {
        return new DLClient(context.getApplicationContext(), type);
    }
}
