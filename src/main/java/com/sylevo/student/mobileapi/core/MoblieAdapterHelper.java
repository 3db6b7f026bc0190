package com.sylevo.student.mobileapi.core;

import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.util.CaiboSetting;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the mobile API. The server's base URL is the "server_url"
 * setting, or the server_url string resource while that setting is unset.
 */
public class MoblieAdapterHelper {
    private static Retrofit retrofit;

    public static <T> T createService(Class<T> serviceClass) {
        return retrofit().create(serviceClass);
    }

    private static synchronized Retrofit retrofit() {
        String baseUrl = CaiboSetting.getStringAttr("server_url",
                CaiboApp.getInstance().getString(R.string.server_url));
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
