/*
 * Binds the three title-bar views of ImageChoiceActivity by id, holds the target until unbind,
 * then clears both the fields and the reference.
 */
package com.sylevo.student.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevo.student.R;

public class ImageChoiceActivity_ViewBinding<T extends ImageChoiceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ImageChoiceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws with the field's name if the id is missing or the view is not of the requested
        // type.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice: after the first call target is null, so this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;

        this.target = null;
    }
}
