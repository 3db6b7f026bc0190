/*
 * Declares the Retrofit calls for the order flow: creating and confirming orders, listing and
 * reading them, payment and share results, evaluation, cancellation, course purchase and red
 * packets. Every method is a GET to mobileApi that needs a session id in a ;jsessionid= segment
 * and an accessSecretData query string. Each returns its reply as an untyped JsonObject. Nothing
 * here enforces an order such as generating before confirming.
 */
package com.sylevo.student.mobileapi.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderService {
    /**
     * A Retrofit Call can be executed or enqueued only once, so repeating a request needs clone()
     * or a fresh call to this method.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> generateOrder(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> confirmAnOrder(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> confirmWithoutPay(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> confirmLiveOrder(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getOrderList(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getOrder(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    /**
     * The payment result goes through the same GET endpoint, so any result data must be packed
     * into accessSecretData.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> payWXResult(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> shareResult(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> studentEvaluate(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> cancelOrder(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    /**
     * buyCoursePre and buyCourseByCard share the URL and parameters; only the data string tells
     * the server which one is meant.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> buyCoursePre(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> buyCourseByCard(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getOrderRedPacket(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
}
