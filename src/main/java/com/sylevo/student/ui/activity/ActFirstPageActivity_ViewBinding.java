/*
 * Fills the six @BindView fields of ActFirstPageActivity by looking up each id in the source view
 * and checking its type, failing with an error naming the field if one is absent. unbind undoes it
 * by clearing those fields.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class ActFirstPageActivity_ViewBinding<T extends ActFirstPageActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ActFirstPageActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.ivShareCircle = Utils.findRequiredViewAsType(source, R.id.iv_share_circle, "field 'ivShareCircle'", ImageView.class);
        target.ivShareSina = Utils.findRequiredViewAsType(source, R.id.iv_share_sina, "field 'ivShareSina'", ImageView.class);
        target.llTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_layout, "field 'llTopLayout'", LinearLayout.class);
        target.tvImmediateReport = Utils.findRequiredViewAsType(source, R.id.tv_immediate_report, "field 'tvImmediateReport'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before the base unbind runs; the six view fields are then set to null
        // so the activity stops holding its views.
        ActFirstPageActivity target = (ActFirstPageActivity) this.target;
        super.unbind();

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.ivShareCircle = null;
        target.ivShareSina = null;
        target.llTopLayout = null;
        target.tvImmediateReport = null;
    }
}
