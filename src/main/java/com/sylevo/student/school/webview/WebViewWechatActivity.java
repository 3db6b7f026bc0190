package com.sylevo.student.school.webview;

import android.content.Context;
import android.content.Intent;

import com.sylevo.student.ui.activity.WebViewShowActivity;

/**
 * Course page (H5) of a 专栏课/亲子课 micro-course, under the course's main title. The callers
 * have already put flag, userId and token into the URL, so the page knows the student. Back
 * goes back in the page first, as in {@link WebViewShowActivity}.
 */
public class WebViewWechatActivity extends WebViewShowActivity {

    /**
     * subTitle and imgUrl are the course's subtitle and list picture; this screen shows the page
     * under mainTitle and uses neither.
     */
    public static Intent getWebIntent(Context context, String url, String mainTitle, String subTitle, String imgUrl) {
        Intent intent = WebViewShowActivity.getWebIntent(context, url, mainTitle);
        intent.setClass(context, WebViewWechatActivity.class);
        return intent;
    }
}
