package com.sylevo.student.mobileapi.core;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.util.CaiboSetting;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services that move files (image uploads, downloads). Same server as
 * MoblieAdapterHelper (the "server_url" setting, else the server_url string resource), but with
 * longer timeouts, since a photo takes a while to send over a phone network.
 */
public class MoblieUpfileHelper {
    private static final int FILE_TIMEOUT_SECONDS = 60;
    private static Retrofit retrofit;

    public static <T> T createService(Class<T> serviceClass) {
        return retrofit().create(serviceClass);
    }

    private static synchronized Retrofit retrofit() {
        String baseUrl = CaiboSetting.getStringAttr("server_url",
                CaiboApp.getInstance().getString(R.string.server_url));
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(FILE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(FILE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(FILE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
