/*
 * Binds the back arrow, centre title and right-hand text views of the web view screen into the
 * target activity's fields, after the base binding has done its own work. unbind first lets the
 * base release its views, then clears these three fields. findRequiredViewAsType fails with an
 * error naming the field if an id is missing or has the wrong view type.
 */
package com.sylevo.student.WebView;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class WebViewShowCustomActivity_ViewBinding<T extends WebViewShowCustomActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public WebViewShowCustomActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() runs, so the three fields below are cleared
        // through this reference whatever the base does with its own.
        T target = this.target;

        super.unbind();
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
    }
}
