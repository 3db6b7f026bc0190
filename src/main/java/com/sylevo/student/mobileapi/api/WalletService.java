/*
 * Declares the wallet and membership-card Retrofit calls: card listings, new and owned cards,
 * wallet info, recharge and bill flow. All are GETs to mobileApi with an accessSecretData query.
 * Only getVipCards omits the session id; the rest put it in a ;jsessionid= path segment.
 */
package com.sylevo.student.mobileapi.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WalletService {
    @GET("mobileApi")
    Call<JsonObject> getVipCards(@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getNewCard(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getWalletInfo(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    /**
     * immediateRecharge is a GET like the rest, so the recharge request travels entirely in the
     * URL query.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> immediateRecharge(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getVipCardManages(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getMyCard(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getBillFlow(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
}
