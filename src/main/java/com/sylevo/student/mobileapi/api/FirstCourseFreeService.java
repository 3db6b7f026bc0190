/*
 * Declares Retrofit GET endpoints for free trial course data, free little-class state and
 * acquisition, little-class lists and details, recommendation records and recommender images. All
 * of them go to the relative path mobileApi, with the request carried in the accessSecretData
 * query parameter. All but getFirstFreeStatusNoLogin also put the session id into a jsessionid
 * matrix parameter.
 */
package com.sylevo.student.mobileapi.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FirstCourseFreeService {
    //得到0元体验课程信息
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getCourseFreeTime(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getFirstFreeStatus(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    /**
     * Counterpart of getFirstFreeStatus that sends no session parameter, so its request path is
     * plain mobileApi.
     */
    @GET("mobileApi")
    Call<com.google.gson.JsonObject> getFirstFreeStatusNoLogin(@Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getFreeLittleClassState(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    /**
     * A returned Call can be executed only once, so retrying this request needs a new call to this
     * method or clone() on the old Call.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> acquireFreeLittleClass(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getLittleClassList(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getLittleClassDetail(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    //好友推荐记录
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getStudentRecommendRecordRecord(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getCourseFreeAppoint(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getRecomenderImg(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getRecomenderImgList(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

}
