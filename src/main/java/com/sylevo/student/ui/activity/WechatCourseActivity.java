package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.sylevo.student.util.CaiboSetting;

/**
 * Page of one piano micro-course: the course page the server names (wkJumpUrl) opened for the
 * class, with the student's id and token so the page knows who watches. Back goes back in the
 * page first, as in {@link WebViewShowActivity}.
 */
public class WechatCourseActivity extends WebViewShowActivity {

    public static Intent getWebIntent(Context context, String url, String classId) {
        String courseUrl = url + (url.contains("?") ? "&" : "?") + "classId=" + classId
                + "&flag=Android&userId=" + CaiboSetting.getStringAttr("user_id")
                + "&token=" + CaiboSetting.getStringAttr("token");
        Intent intent = WebViewShowActivity.getWebIntent(context, courseUrl, "微课");
        intent.setClass(context, WechatCourseActivity.class);
        return intent;
    }
}
