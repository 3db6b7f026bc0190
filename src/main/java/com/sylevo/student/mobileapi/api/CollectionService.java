package com.sylevo.student.mobileapi.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 收藏
 */

public interface CollectionService {
    //添加我的收藏
    @GET("mobileApi;jsessionid={jsessionid}")
    Call<com.google.gson.JsonObject> addCollect(@Path("jsessionid") String jsessionid, @Query("accessSecretData") String requestParams);
    //取消所有收藏 或者 取消收藏
    @GET("mobileApi;jsessionid={jsessionid}")
    Call<com.google.gson.JsonObject> cancelCollect(@Path("jsessionid") String jsessionid, @Query("accessSecretData") String requestParams);
    //我的收藏列表
    @GET("mobileApi;jsessionid={jsessionid}")
    Call<com.google.gson.JsonObject> getMyCollectionList(@Path("jsessionid") String jsessionid, @Query("accessSecretData") String requestParams);
    //获取视频播放次数
    @GET("mobileApi;jsessionid={jsessionid}")
    Call<com.google.gson.JsonObject> getStatisCourseVideoPlayNum(@Path("jsessionid") String jsessionid, @Query("accessSecretData") String requestParams);
}
