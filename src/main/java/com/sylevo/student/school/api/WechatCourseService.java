/*
 * Declares the Retrofit endpoints for the micro-course and live-room features. Every method sends
 * an HTTP GET to the same relative path, "mobileApi", and hands its whole payload to the server as
 * one string in the accessSecretData query parameter. So the operation is chosen by the payload's
 * content, not by the URL or the method name. Most methods also take a session id that is placed
 * as a ";jsessionid=" path segment. getWechartBanners, getIntoLiveByUser and getWechatClassState
 * leave that segment out. Each call returns a Call<JsonObject>, which yields the raw JSON tree and
 * leaves mapping it to beans to the caller.
 */
package com.sylevo.student.school.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WechatCourseService {

    //获取首页微课列表
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getWechatClassList(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);
    //获取微课详情
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getWechatDetail(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);
    //获取微课头部轮播图
    @GET("mobileApi")
    Call<JsonObject> getWechartBanners(@Query("accessSecretData") String parms);

    //获取我购买的微课列表
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getHaveBuyList(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //获取直播视频地址
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getLiveVideoUrl(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //点击系列课订阅
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> buyLiveCourse(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //获取微课堂的h5支付链接
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getWechartH5Pay(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //根据学生获取图片排序
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getImgSortByStudent(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //获取用户在直播间的身份权限
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getUserRole(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //设置直播间里的角色
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> setMemberRole(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //获取直播间详情
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getRoomtDetail(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //获取直播间的聊天历史内容
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getChatRoomHistoryMessage(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //获取用户直播间状态
    @GET("mobileApi")
    Call<JsonObject> getIntoLiveByUser(@Query("accessSecretData") String parms);

    //系列课列表
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getLiveSeriesList(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //系列课单品课列表
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getLiveSeriesDetail(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //查看购买状态
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getLiveStatusByUse(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //我的系列课列表
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getLiveMySeriesDetail(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //课件列表
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getLiveMaterialList(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //增加直播点击数
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> saveLiveCount(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //获取微课直播分享次数
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getLiveDetailShareCount(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //分享成功
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> shareSuccess(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);

    //获取直播间状态
    @GET("mobileApi")
    Call<JsonObject> getWechatClassState(@Query("accessSecretData") String parms);

    //获取微信直播推荐列表
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getWechartRecommendList(@Path(value = "JSESSINOID", encoded = false) String jsessionId, @Query("accessSecretData") String parms);
}
