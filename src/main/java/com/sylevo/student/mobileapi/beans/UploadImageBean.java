package com.sylevo.student.mobileapi.beans;

/**
 * Whole reply to an image upload: code "0000" on success, data the address of the stored image.
 */
public class UploadImageBean extends BaseBean {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
