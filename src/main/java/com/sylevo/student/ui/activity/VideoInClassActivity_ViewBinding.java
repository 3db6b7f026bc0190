/*
 * Assigns VideoInClassActivity's four view fields from the source layout by id, after the
 * superclass binding runs. unbind nulls the same four fields.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class VideoInClassActivity_ViewBinding<T extends VideoInClassActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public VideoInClassActivity_ViewBinding(T target, View source) {
        super(target, source);

        // These assignments run in a different order from the field declarations in the activity.
        // That does not matter, since each lookup is independent, but a missing id still aborts
        // the whole constructor.
        target.tvReClass = Utils.findRequiredViewAsType(source, R.id.tv_re_class, "field 'tvReClass'", TextView.class);
        target.tvDirectFinishClass = Utils.findRequiredViewAsType(source, R.id.tv_direct_finish_class, "field 'tvDirectFinishClass'", TextView.class);
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the clearing uses this local reference.
        VideoInClassActivity target = (VideoInClassActivity) this.target;
        super.unbind();

        target.tvReClass = null;
        target.tvDirectFinishClass = null;
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
    }
}
