package com.sylevo.student.mobileapi.beans;

import com.sylevo.student.mobileapi.entry.JsessionidEntry;

/**
 * Whole reply to an SMS code request; data holds the session the code belongs to.
 */
public class GetCodeBean extends BaseBean {
    private String code;
    private String message;
    private JsessionidEntry data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsessionidEntry getData() {
        return data;
    }
}
