/*
 * Declares Retrofit calls for student and teacher data: messages, status, profiles, teacher
 * applications, feedback, default courses, comments, card and IM user info, advice records, course
 * video info and speed submission. Each is a GET to mobileApi with an accessSecretData query. All
 * but getDefaultCourse and getDefaultCoursePeriod also put a session id into a ;jsessionid= path
 * segment. Replies arrive as JsonObject, so the caller extracts the fields.
 */
package com.sylevo.student.mobileapi.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StudentService {
    /**
     * Calls that change data, such as deleteMessage and the save methods, are still sent as GET,
     * so their whole payload travels in the URL query string.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> deleteMessage(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getTeacherStatus(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getStudentStatus(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getTeacherInfo(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getTeacherApply(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> saveTeacherApply(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> feedback(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getStudentInfo(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> saveStudentInfo(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    /**
     * Shares its name with IndexService.getDefaultCourse, which sends a session id; this one sends
     * only the data string.
     */
    @GET("mobileApi")
    Call<JsonObject> getDefaultCourse(@Query("accessSecretData") String data);
    @GET("mobileApi")
    Call<JsonObject> getDefaultCoursePeriod(@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getTeacherComment(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);


    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getAdviceTeacher(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getUserCardInfo(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getImUserInfo(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> addAdvicedRecord(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    /**
     * Retrofit treats any 2xx reply as success, so a failure flag inside the returned JSON has to
     * be checked by the caller.
     */
    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> saveCourseVideoInfo(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> submitSpeed(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
}
