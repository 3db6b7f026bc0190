/*
 * Declares Retrofit GET endpoints for the student points mall, points records, goods exchange and
 * the weekly chart. Calls that take a jsessinoid send it as a jsessionid matrix parameter on
 * mobileApi. The banner and weekly chart calls omit it and carry no session. Every payload travels
 * in the accessSecretData query parameter, and each Call is sent only when executed or enqueued.
 */
package com.sylevo.student.mobileapi.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CreditMallWeeklyService {
    //学生积分商城
    @GET("mobileApi")
    Call<com.google.gson.JsonObject> getExchangeBanner(@Query("accessSecretData") String requestParams);
    /**
     * The jsessinoid value is URL-encoded into the path segment, so characters such as ';' or '/'
     * in it are escaped rather than changing the path.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getPointsCommodity(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getStudentPointsDetail(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getExchangeRecord(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    //学生周榜接口
    @GET("mobileApi")
    Call<com.google.gson.JsonObject> getWeeklyChartList(@Query("accessSecretData") String requestParams);
    //立马兑换
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> immediateExchange(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getGoodsInfo(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    //周榜banner 和 兑换 banner
    @GET("mobileApi")
    Call<com.google.gson.JsonObject> getExchangeBanner2(@Query("accessSecretData") String requestParams);
    //积分明细
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getStudentPointsRecord(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
}
