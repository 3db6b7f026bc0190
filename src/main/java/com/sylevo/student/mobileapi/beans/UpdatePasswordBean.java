/*
 * Holds a single imToken string, which reads null until it is set.
 */
package com.sylevo.student.mobileapi.beans;

public class UpdatePasswordBean extends BaseBean {
    private String imToken;

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }
}
