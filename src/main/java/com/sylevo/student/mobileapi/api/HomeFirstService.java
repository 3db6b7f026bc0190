/*
 * Declares three Retrofit GET calls to the mobileApi endpoint, each sending its whole encrypted
 * request as the single accessSecretData query parameter and parsing the reply as HomeTabListBean.
 */
package com.sylevo.student.mobileapi.api;

import com.sylevo.student.mobileapi.beans.HomeTabListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeFirstService {
    @GET("mobileApi")
    Call<HomeTabListBean> getSpecialist(@Query("accessSecretData") String param);

    @GET("mobileApi")
    Call<HomeTabListBean> getBrandList(@Query("accessSecretData") String param);

    @GET("mobileApi")
    Call<HomeTabListBean> getDiscoverList(@Query("accessSecretData") String param);
}
