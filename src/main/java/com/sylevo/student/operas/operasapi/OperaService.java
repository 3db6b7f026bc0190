/*
 * Retrofit declarations for four score requests that all call the same mobileApi GET endpoint with
 * one encrypted accessSecretData query value. The server operation is chosen by the entries inside
 * that value, such as the "function" entry OperasPreviewActivity puts in its map.
 */
package com.sylevo.student.operas.operasapi;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OperaService {
    @GET("mobileApi")
    Call<JsonObject> getOperaLib(@Query("accessSecretData") String  accessSecretData);

    @GET("mobileApi")
    Call<JsonObject> getOperaList(@Query("accessSecretData") String  accessSecretData);

    @GET("mobileApi")
    Call<JsonObject> addOperaHeat(@Query("accessSecretData") String  accessSecretData);

    @GET("mobileApi")
    Call<JsonObject> getOperaDetail(@Query("accessSecretData") String  accessSecretData);

}
