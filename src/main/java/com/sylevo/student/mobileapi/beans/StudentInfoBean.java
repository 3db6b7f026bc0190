package com.sylevo.student.mobileapi.beans;

/**
 * Reply to saving the student's profile: the name and picture now stored.
 */
public class StudentInfoBean extends BaseBean {
    private String nickName;
    private String iconUrl;

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
