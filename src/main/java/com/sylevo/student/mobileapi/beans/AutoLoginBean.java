/*
 * Holds the same login fields as AuthCodeLoginBean, but keeps userId as an int and has no parsing
 * factory, so it is filled through Gson or the setters. It is Serializable through BaseBean and
 * declares its own fixed serialVersionUID.
 */
package com.sylevo.student.mobileapi.beans;

public class AutoLoginBean extends BaseBean {

    /**
     * Serialized instances are matched against this value rather than one the JVM computes from
     * the class shape; changing it stops previously serialized instances from loading.
     */
    private static final long serialVersionUID = -5688526747417258888L;
    private String mobilePhone;
    private String imToken;
    private String token;
    private String nickName;
    /**
     * An int, so when Gson fills it the JSON value must be readable as an integer or parsing
     * fails.
     */
    private int userId;
    private String userName;
    private String jsessionid;
    private String headPortrait;
    private String imId;

    public String getImId() {
        return imId;
    }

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

    public void setUserId(int userId) {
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

    public int getUserId() {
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
