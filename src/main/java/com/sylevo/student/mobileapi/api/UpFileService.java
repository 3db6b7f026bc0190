/*
 * Builds multipart POST uploads for images and files, plus one GET to mobileApi. The uploads to
 * file/uploadImage and nurseUpload carry metadata in query parameters and the file bytes in
 * multipart parts. Replies are either parsed into UploadImageBean or returned as a raw
 * ResponseBody.
 */
package com.sylevo.student.mobileapi.api;

import com.google.gson.JsonObject;
import com.sylevo.student.mobileapi.beans.UploadImageBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 描述：使用接口注解的形式，调用服务器方法
 */
public interface UpFileService {
    @Multipart
    @POST("file/uploadImage")
    Call<UploadImageBean> uploadFileWithParameter(@Query("user_id") String userId, @Query("service_type") String serviceType, @Query("souce_id") String sourceId, @Query("source") String source, @Query("remark") String data, @Part MultipartBody.Part file);

    /**
     * Each part name inserts a filename into the Content-Disposition header. This gives name="pic"
     * with filenames image1.png to image4.png, so all four photos share the field name pic.
     */
    @Multipart
    @POST("nurseUpload")
    Call<ResponseBody> uploadFiles( @Part("filename") String description, @Part("pic\"; filename=\"image1.png") RequestBody photo1, @Part("pic\"; filename=\"image2.png") RequestBody photo2, @Part("pic\"; filename=\"image3.png") RequestBody photo3, @Part("pic\"; filename=\"image4.png") RequestBody photo4);

    /**
     * Returns the raw ResponseBody, which the caller must close after reading.
     */
    @Multipart
    @POST("nurseUpload")
    Call<ResponseBody> uploadFile(@Part("avatar\"; filename=\"avatar.jpg") RequestBody Avatar);
    /**
     * Overloads the file/uploadImage method by parameter types. The boolean encryption is sent as
     * the text true or false in the query.
     */
    @Multipart
    @POST("nurseUpload")
    Call<UploadImageBean> uploadFileWithParameter(@Query("data") String data, @Query("sign") String sign, @Query("encryption") boolean encryption, @Part MultipartBody.Part file);

    @GET("mobileApi;jsessionid={JSESSINOID}")
    Call<JsonObject> ModifyPic(@Path(value = "JSESSINOID",encoded = false) String sessionId,@Query("accessSecretData") String data);
}
