/*
 * Looks up the four views of FeedbackActivty by id, casts each to its field's type and stores it,
 * and sets those fields back to null in unbind after the base class has unbound.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class FeedbackActivty_ViewBinding<T extends FeedbackActivty> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public FeedbackActivty_ViewBinding(T target, View source) {
        super(target, source);
        // Each lookup throws if the id is absent or the view has another type, and the description
        // string names the field in that error.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.etEvaluateContentInput = Utils.findRequiredViewAsType(source, R.id.et_evaluate_content_input, "field 'etEvaluateContentInput'", EditText.class);
    }

    @Override
    public void unbind() {
        // Holds target in a local so the fields can still be cleared after super.unbind() has run.
        T target = this.target;
        super.unbind();

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.etEvaluateContentInput = null;
    }
}
