/*
 * Listener for the two outcomes of a re-login request.
 */
package com.sylevo.student.mobileapi.core;

public interface OnReLoginCallback {
    /**
     * 重新登录成功
     */
    void onReLoginSuccess();

    /**
     * 重新登录请求失败
     */
    void onReLoginFailed();
}
