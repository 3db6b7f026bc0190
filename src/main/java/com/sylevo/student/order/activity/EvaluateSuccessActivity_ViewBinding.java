/*
 * Binds the six views of the evaluation-success layout into EvaluateSuccessActivity's fields by id
 * and releases them on unbind. The target is kept between the two calls, and unbind drops it at
 * the end, so unbinding works once only.
 */
package com.sylevo.student.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevo.student.R;

public class EvaluateSuccessActivity_ViewBinding<T extends EvaluateSuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluateSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the layout lacks the id or the
    // view has another type.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvBackToIndex = Utils.findRequiredViewAsType(source, R.id.tv_back_to_index, "field 'tvBackToIndex'", TextView.class);
    target.tvGoToOrderList = Utils.findRequiredViewAsType(source, R.id.tv_go_to_order_list, "field 'tvGoToOrderList'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvBackToIndex = null;
    target.tvGoToOrderList = null;
    target.llEmptyView = null;

    // Clearing target last marks the binding as used up and drops its hold on the activity.
    this.target = null;
  }
}
