package com.sylevo.student.down.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP side of downloads: one OkHttp client for all transfers.
 */
public final class DownOkHttpHandler {
    private static DownOkHttpHandler sInstance;
    private OkHttpClient mClient;

    private DownOkHttpHandler() {
    }

    public static synchronized DownOkHttpHandler getInstance() {
        if (sInstance == null) {
            sInstance = new DownOkHttpHandler();
        }
        return sInstance;
    }

    /**
     * Makes the client once; later calls keep it.
     */
    public synchronized void init(Context context) {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * A GET of the url from byte offset on (a Range request when offset is above 0), not yet
     * sent.
     */
    public Call newCall(String url, long offset) {
        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        return mClient.newCall(request.build());
    }
}
