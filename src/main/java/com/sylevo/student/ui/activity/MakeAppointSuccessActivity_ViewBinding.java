/*
 * Finds the six views of MakeAppointSuccessActivity by resource id and assigns them to the
 * target's fields; unbind sets each back to null after the base class unbinds. No click listeners
 * are wired here, since the activity sets its own in setListener. Every lookup is required, so a
 * missing id or a wrong view type fails at bind time rather than leaving a null field.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class MakeAppointSuccessActivity_ViewBinding<T extends MakeAppointSuccessActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MakeAppointSuccessActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.make_point_qr = Utils.findRequiredViewAsType(source, R.id.make_point_qr, "field 'make_point_qr'", ImageView.class);
    target.apppoint_custome_tv = Utils.findRequiredViewAsType(source, R.id.apppoint_custome_tv, "field 'apppoint_custome_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally before super.unbind so its fields can be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.llEmptyView = null;
    target.make_point_qr = null;
    target.apppoint_custome_tv = null;
  }
}
