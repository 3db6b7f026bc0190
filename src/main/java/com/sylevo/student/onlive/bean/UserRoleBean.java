/*
 * Response bean that holds the user's role as a string.
 */
package com.sylevo.student.onlive.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

public class UserRoleBean extends BaseBean {


    private String role;

    public String getRole() {
        return role;
    }
}
