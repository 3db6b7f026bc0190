package com.sylevo.student.mobileapi.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 地址管理
 */

public interface AddressManagementService {
    //订单管理修改地址
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> saveAddress(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
    //根据身份证获取地址
    @GET("/mobileApi;jsessionid={JSESSINOID}")
    Call<com.google.gson.JsonObject> getResidenceInfo(@Path("JSESSINOID") String jsessinoid, @Query("accessSecretData") String requestParams);
}
