/*
 * Butter Knife binding for AboutActivity: once the parent binding has bound its own views, the
 * constructor looks up six views by id in source and assigns them to the activity's fields. unbind
 * clears the same six fields.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public AboutActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with an error naming the quoted field if the id is absent
        // or the view is not of the given type.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.ivTwoDimensionCode = Utils.findRequiredViewAsType(source, R.id.iv_two_dimension_code, "field 'ivTwoDimensionCode'", ImageView.class);
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields below can still be cleared after super.unbind() has run.
        T target = this.target;

        super.unbind();

        target.ivLogo = null;
        target.tvVersion = null;
        target.ivTwoDimensionCode = null;
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
    }
}
