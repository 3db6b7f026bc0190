/*
 * Defines Retrofit calls for the home and search screens, all GETs to mobileApi carrying one
 * accessSecretData string. Two responses are parsed into PianoListBean and one into BannerBean.
 * The Retrofit instance therefore needs a converter for those types as well as for JsonObject.
 */
package com.sylevo.student.mobileapi.api;

import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.indexbeans.BannerBean;
import com.sylevo.student.mobileapi.indexbeans.PianoListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IndexService {
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<PianoListBean> getIndexPianoList(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi")
    Call<BannerBean> getBanner(@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getCouponWind(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getDefaultCourse(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi")
    Call<JsonObject> getHotSearchTeacher(@Query("accessSecretData") String data);
    /**
     * Parsed into PianoListBean, the same type as the piano list, so the search-key reply is read
     * with that shape.
     */
    @GET("mobileApi")
    Call<PianoListBean> getSearchKeyList(@Query("accessSecretData") String data);
}
