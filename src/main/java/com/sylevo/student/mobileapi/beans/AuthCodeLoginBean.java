/*
 * Carries the result of an auth-code login: user id and name, nickname, phone, head portrait, an
 * IM id and token, an app token and a session id, all as strings. A static factory builds it
 * directly from a JSON string with Gson, which matches each JSON key to the field of the same
 * name. The accessors only read and write those fields.
 */
package com.sylevo.student.mobileapi.beans;

import com.google.gson.Gson;

public class AuthCodeLoginBean extends BaseBean {

    /**
     * Gson returns null for null or empty input. It ignores keys that have no matching field, and
     * a missing key leaves its field null.
     */
    public static AuthCodeLoginBean objectFromData(String str) {
        return new Gson().fromJson(str, AuthCodeLoginBean.class);
    }

    private String imId;
    private String mobilePhone;
    private String imToken;
    private String token;
    private String nickName;
    /**
     * Held as a String here, while AutoLoginBean holds userId as an int.
     */
    private String userId;
    private String userName;
    private String jsessionid;
    private String headPortrait;

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getImId() {
        return imId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getImToken() {
        return imToken;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getJsessionid() {
        return jsessionid;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

}
