/*
 * Single-method callback; the chat screen's implementation opens the teacher detail activity.
 */
package com.hyphenate.easeui.ui;

/**
 * 聊天页面主动跳转到老师详情页面
 *
 */

public interface OnTeacherDetailCallback {

    void OnTeacherDetail();
}
