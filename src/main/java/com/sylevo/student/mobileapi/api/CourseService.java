/*
 * Declares Retrofit endpoints for course, video, teacher calendar, room and class data, plus a
 * streaming file download. Most methods send a GET to the same relative path mobileApi, with the
 * session id in the jsessionid path parameter and the request payload in the accessSecretData
 * query parameter. The method name is never sent, so the server can tell these calls apart only by
 * their arguments. Each method returns an unexecuted Call whose body the configured converter
 * turns into a Gson JsonObject. Nothing is sent until execute() or enqueue() is called.
 */
package com.sylevo.student.mobileapi.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CourseService {
    /**
     * checkBugVersion takes no session id, so its request path is plain mobileApi with no
     * jsessionid matrix parameter.
     */
    @GET("mobileApi")
    Call<com.google.gson.JsonObject> checkBugVersion(@Query("accessSecretData") String requestParams);

    /**
     * The {JSESSINOID} placeholder is replaced by the URL-encoded jsessinoid argument; for a value
     * abc123 the request goes to mobileApi;jsessionid=abc123 relative to the base URL.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getCourseComment(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getTeacherCalendar(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getVideoList(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getVideoInfo(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getXinghaiStuList(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getXinghaiStuInfo(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getXingHaiRoomInfo(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> updateXinghaiUserState(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getXingHaiRoomList(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getXingHaiMyRoomList(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getTodayTeacherClassCount(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getLittleClassUserList(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getLittleClassDetailList(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    //图片上传
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> saveUserLogo(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    // 取消所有课程
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> cancelCourse(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getMutilVideoInfo(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getServerTimer(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getComplainReason(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> saveComplainReason(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> setVideoInfo(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
}
