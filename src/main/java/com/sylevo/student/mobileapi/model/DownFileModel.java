/*
 * Creates a DownFileService through MoblieUpfileHelper when the model is constructed. It also
 * declares DownFileCallback, whose success method carries a Retrofit Response of UploadImageBean
 * and which has separate failure and in-progress signals.
 */
package com.sylevo.student.mobileapi.model;

import com.sylevo.student.mobileapi.api.DownFileService;
import com.sylevo.student.mobileapi.beans.UploadImageBean;
import com.sylevo.student.mobileapi.core.MoblieUpfileHelper;

import retrofit2.Response;

public class DownFileModel extends BaseModel {

    /**
     * This is a field initializer, so the service is built on every construction of the model,
     * whether or not downFile is called.
     */
    private DownFileService mRequest = MoblieUpfileHelper
            .createService(DownFileService.class);

    /**
     * 文件下载（未实现，不做任何操作）
     *
     * @param FileUrl
     */
    public void downFile(String FileUrl) {

    }

    public interface DownFileCallback {

        void downSuccess(Response<UploadImageBean> response);

        void downFailed();

        void downing();
    }
}
