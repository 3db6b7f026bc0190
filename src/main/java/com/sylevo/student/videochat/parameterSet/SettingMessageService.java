/*
 * Retrofit description of the settings request: the session id fills the jsessionid segment and
 * the encrypted parameters travel as the accessSecretData query.
 */
package com.sylevo.student.videochat.parameterSet;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SettingMessageService {

    @GET("mobileApi;jsessionid={jsessionid}")
    Call<JsonObject> getSettingMsg(@Path(value = "jsessionid", encoded = false) String jsessionid,
                                   @Query("accessSecretData") String dataString);


}
