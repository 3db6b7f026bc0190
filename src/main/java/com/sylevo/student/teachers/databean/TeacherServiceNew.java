/*
 * Retrofit endpoint for the course request: the session id fills the path's jsessionid segment,
 * and the encrypted parameters travel as the accessSecretData query.
 */
package com.sylevo.student.teachers.databean;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TeacherServiceNew {

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> getTeacherCourseInfo(@Path(value = "JSESSINOID", encoded = false) String sessionId, @Query("accessSecretData") String accessSecretData);

}
