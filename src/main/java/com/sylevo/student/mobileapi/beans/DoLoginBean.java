/*
 * Holds the login reply in ten String fields with getters only; each getter returns the stored
 * value as it is, and null while that field is unset.
 */
package com.sylevo.student.mobileapi.beans;

/**
 * Reply to a password or SMS-code login: the new session and the account's data.
 */
public class DoLoginBean extends BaseBean {
    private String jsessionid;
    private String userId;
    private String mobilePhone;
    private String userName;
    private String token;
    /**
     * imId and imToken form a pair of their own, kept apart from userId and token; code that needs
     * both pairs reads them through separate getters.
     */
    private String imId;
    private String imToken;
    private String nickName;
    private String headPortrait;
    private String linkUrl;

    public String getJsessionid() {
        return jsessionid;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getImId() {
        return imId;
    }

    public String getImToken() {
        return imToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
