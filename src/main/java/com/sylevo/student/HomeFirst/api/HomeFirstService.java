package com.sylevo.student.HomeFirst.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * retrofit接口定义类
 */

public interface HomeFirstService {

    /**
     * 获取首页本级活动,初级,高级活动，金刚区按钮
     */
    @GET("mobileApi")
    Call<JsonObject> getHomeFirstAllBtns(
            @Query("accessSecretData") String lowSecretData);

    /**
     * 获取老师分组等级
     */
    @GET("mobileApi")
    Call<JsonObject> getTeacherLevel(@Query("accessSecretData") String secretData);

    /**
     * 获取推荐老师数据
     */
    @GET("mobileApi")
    Call<JsonObject> getRecommendTeachers(@Query("accessSecretData") String secretData);


    /**
     * 获取学校信息
     */
    @GET("mobileApi")
    Call<JsonObject> getHomeSchoolBtns(@Query("accessSecretData") String secretData);


    /**
     * 获取引导图
     */
    @GET("mobileApi")
    Call<JsonObject> getGuideImgs(@Query("accessSecretData") String secretData);

}
