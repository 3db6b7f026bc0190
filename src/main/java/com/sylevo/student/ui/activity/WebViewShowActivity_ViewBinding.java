/*
 * Binds WebViewShowActivity's fields ivTopBack, tvTopCenterTitle and tvRightText to the views with
 * matching ids after the superclass binding, and clears them again in unbind.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class WebViewShowActivity_ViewBinding<T extends WebViewShowActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public WebViewShowActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    }

    @Override
    public void unbind() {
        WebViewShowActivity target = (WebViewShowActivity) this.target;
        super.unbind();

        // Nulling all three releases the view references, so activity code that reaches these
        // fields afterwards finds null.
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
    }
}
