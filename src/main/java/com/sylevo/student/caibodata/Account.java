/*
 * Holds a user's profile fields as strings and turns the authentication and isBindMobile string
 * flags into booleans.
 */
package com.sylevo.student.caibodata;

import android.text.TextUtils;

public class Account {
    public String trueName;
    public String nickName;
    public String userName;
    public String userId;

    public String image; // 用户头像URL
    public String mobile; // 用户手机号
    public String register_source;
    public String small_image;
    public String mid_image;
    public String big_img;

    public String isBindMobile;
    public String identitynumber;
    //用户身份
    public String usertype;

    public String authentication;

    //0是已经认证
    public boolean isAuthentication() {
        // Only the exact string "0" counts as authenticated; null, empty or any other value gives
        // false.
        if (!TextUtils.isEmpty(authentication) && authentication.equals("0")) {
            return true;
        }
        return false;
    }


    public boolean isBindMobile() {
        // Only the exact string "1" means a bound mobile; null, empty or any other value gives
        // false.
        if (!TextUtils.isEmpty(isBindMobile) && isBindMobile.equals("1")) {//是否绑定手机
            return true;
        }
        return false;
    }

    public String unionStatus;
}
