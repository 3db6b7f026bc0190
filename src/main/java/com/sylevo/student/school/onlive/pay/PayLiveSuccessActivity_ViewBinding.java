/*
 * Generated Butter Knife binding for the payment-success screen. It assigns that activity's five
 * annotated view fields from the layout, and unbind() clears them again. The parent binding is
 * called first in both steps.
 */
package com.sylevo.student.school.onlive.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class PayLiveSuccessActivity_ViewBinding<T extends PayLiveSuccessActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public PayLiveSuccessActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if its id is missing or has the wrong view type, so all five ids must
        // exist in the layout even where the activity never uses the field.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before the parent's unbind, and then every field bound
        // above is reset to null so the activity no longer holds its views.
        T target = this.target;

        super.unbind();

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.llEmptyView = null;
        target.tvTime = null;
    }
}
