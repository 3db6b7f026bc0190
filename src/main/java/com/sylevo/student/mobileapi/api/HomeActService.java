/*
 * Declares Retrofit GET calls to the single mobileApi endpoint, each sending its payload as the
 * accessSecretData query value. The session variants put the id into a ;jsessionid= path segment.
 * Nothing is sent until the returned Call is executed or enqueued.
 */
package com.sylevo.student.mobileapi.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HomeActService {
    @GET("mobileApi")
    Call<JsonObject> getActButtonStatus(@Query("accessSecretData") String data);

    /**
     * Overloads the method above and adds a session id, which Retrofit percent-encodes because
     * encoded is false.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getActButtonStatus(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> immediateReport(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> actShareSuccess(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
}
