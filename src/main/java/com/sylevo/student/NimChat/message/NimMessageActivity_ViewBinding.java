/*
 * Connects NimMessageActivity's four @BindView fields to views in the source hierarchy, and sets
 * them back to null on unbind.
 */
package com.sylevo.student.NimChat.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class NimMessageActivity_ViewBinding<T extends NimMessageActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public NimMessageActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and
        // the quoted field name appears in that error.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.flContain = Utils.findRequiredViewAsType(source, R.id.fl_contain, "field 'flContain'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local variable so its fields can still be cleared after
        // super.unbind().
        T target = this.target;

        super.unbind();
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.flContain = null;
    }
}
