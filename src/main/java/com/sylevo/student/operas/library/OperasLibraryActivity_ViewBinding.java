/*
 * Connects the library screen's four annotated view fields to views in its layout and lets them go
 * again. The constructor looks up each view by id with findRequiredViewAsType, passing the
 * expected class and a description naming the field for the error raised when the view is missing
 * or of another type. unbind runs the base class's unbind and then sets each field to null, so the
 * activity no longer holds those views.
 */
package com.sylevo.student.operas.library;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class OperasLibraryActivity_ViewBinding<T extends OperasLibraryActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OperasLibraryActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.rvOperasLib = Utils.findRequiredViewAsType(source, R.id.rv_operas_lib, "field 'rvOperasLib'", RecyclerView.class);
        target.swrlayoutLayout = Utils.findRequiredViewAsType(source, R.id.swrlayout_layout, "field 'swrlayoutLayout'", SwipeRefreshLayout.class);
        target.rlOperasLib = Utils.findRequiredViewAsType(source, R.id.rl_operas_lib, "field 'rlOperasLib'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cast to the concrete activity type so that its fields can be cleared after
        // the base unbind.
        OperasLibraryActivity target = (OperasLibraryActivity) this.target;
        super.unbind();
        target.ivTopBack = null;
        target.rvOperasLib = null;
        target.swrlayoutLayout = null;
        target.rlOperasLib = null;
    }
}
