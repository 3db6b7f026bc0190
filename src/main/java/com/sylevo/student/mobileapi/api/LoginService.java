/*
 * Gathers the account-related Retrofit calls: login, verification codes, passwords, registration,
 * profile, ads, coupons, free cards and version info. Every call is a GET to the same mobileApi
 * path. Requests differ only in the accessSecretData string and in whether a session id rides
 * along as a ;jsessionid= segment. Calls without a session parameter, such as login, getCode and
 * autoLogin, send no session id at all; the others insert the caller's id into the path. Nothing
 * runs until the returned Call is executed or enqueued.
 */
package com.sylevo.student.mobileapi.api;

import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.beans.GetCodeBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LoginService {
    @GET("mobileApi")
    Call<JsonObject> login(@Query("accessSecretData") String data);
    /**
     * Because encoded is false, Retrofit percent-encodes the session id before inserting it into
     * the path segment.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> identifyingLogin(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    /**
     * Unlike most calls here, the reply is parsed into GetCodeBean rather than a raw JsonObject,
     * so a converter for that type must be registered.
     */
    @GET("mobileApi")
    Call<GetCodeBean> getCode(@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> resetPassWord(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    /**
     * changePassword sends no session id, while resetPassWord above does. Both reach the same URL
     * and differ only in the data string.
     */
    @GET("mobileApi")
    Call<JsonObject> changePassword(@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> register(@Path(value = "JSESSINOID",encoded = false)  String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi")
    Call<JsonObject> autoLogin(@Query("accessSecretData") String data);
    @GET("mobileApi")
    Call<JsonObject> appActivite(@Query("accessSecretData") String data);

    /**
     * logOut takes the session id to end. Like every call here it is a GET, so the data string
     * travels in the URL query.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> logOut(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> updateUserInfo(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getUserInfor(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> checkCode(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi")
    Call<JsonObject> getCustomerTel(@Query("accessSecretData") String data);

    @GET("mobileApi")
    Call<JsonObject> getAds(@Query("accessSecretData") String data);

    /**
     * searchDc, getExchangeCoupon and the free-card calls share this exact URL form, so only
     * accessSecretData tells them apart.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> searchDc(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getExchangeCoupon(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getFreeCardManager(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getFreeCardRecord(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getJumpZugangqinUrl(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getAppVersionInfo(@Query("accessSecretData") String data);
}
