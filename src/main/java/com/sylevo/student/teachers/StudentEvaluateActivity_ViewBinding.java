/*
 * Binds the fields of StudentEvaluateActivity to views in its layout by id, after
 * BaseActivity_ViewBinding has done its part, and clears them again in unbind. Each lookup throws
 * an IllegalStateException naming the field if its id is missing or the view has another type.
 */
package com.sylevo.student.teachers;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class StudentEvaluateActivity_ViewBinding<T extends StudentEvaluateActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public StudentEvaluateActivity_ViewBinding(T target, View source) {
        // The parent binding runs before this activity's fields are looked up.
        super(target, source);

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.ivTopHead = Utils.findRequiredViewAsType(source, R.id.iv_top_head, "field 'ivTopHead'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.rlTopCenterInfo = Utils.findRequiredViewAsType(source, R.id.rl_top_center_info, "field 'rlTopCenterInfo'", RelativeLayout.class);

        // lvEvaluate, swrelayout and llEmptyView are the views the activity switches between when
        // comments load or come back empty.
        target.lvEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_evaluate, "field 'lvEvaluate'", RecyclerView.class);
        target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", SwipeRefreshLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is taken into a local before super.unbind, so the fields below can still be
        // cleared through it; each field bound above is nulled.
        StudentEvaluateActivity target = (StudentEvaluateActivity) this.target;
        super.unbind();
        target.ivTopBack = null;
        target.ivTopHead = null;
        target.tvTopCenterTitle = null;
        target.rlTopCenterInfo = null;

        target.lvEvaluate = null;
        target.swrelayout = null;
        target.ivEmpty = null;
        target.llEmptyView = null;
    }
}
