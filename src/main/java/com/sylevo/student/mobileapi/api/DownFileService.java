/*
 * Declares a streaming download from a full URL that carries a caller-supplied HTTP Range header.
 */
package com.sylevo.student.mobileapi.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownFileService {
    @GET
    @Streaming
    Call<ResponseBody> downloadFile( @Header("Range") String start ,@Url String fileUrl );
}
