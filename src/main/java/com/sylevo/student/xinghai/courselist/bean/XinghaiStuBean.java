package com.sylevo.student.xinghai.courselist.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

/**
 * The student's Xinghai contest entry: groups is the student's group, "1" to "6", as text.
 */
public class XinghaiStuBean extends BaseBean {
    private String groups;

    public String getGroups() {
        return groups;
    }
}
