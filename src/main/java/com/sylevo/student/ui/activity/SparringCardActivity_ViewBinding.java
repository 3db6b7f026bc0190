/*
 * Finds the six views that SparringCardActivity declares with BindView and assigns them after the
 * base binding runs; unbind sets each one back to null. The activity's onDestroy triggers that
 * clearing through its unbinder, and its network callbacks check for null views for that reason.
 * Each lookup fails with an error naming the field if its id is absent from the layout.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;

public class SparringCardActivity_ViewBinding<T extends SparringCardActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SparringCardActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swf_layout, "field 'swfLayout'", CustomSwipeRefreshLayout.class);
        target.header_view_img = Utils.findRequiredViewAsType(source, R.id.header_view_img, "field 'header_view_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied before super.unbind() so the fields below are cleared on the same activity.
        T target = this.target;

        super.unbind();

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.rvList = null;
        target.swfLayout = null;
        target.header_view_img = null;
    }
}
