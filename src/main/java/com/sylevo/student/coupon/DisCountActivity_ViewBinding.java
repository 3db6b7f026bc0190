/*
 * Looks up the views of DisCountActivity by id in the given root view and stores them in the
 * activity's fields, then clears those fields again on unbind. The constructor fills the fields
 * and unbind sets each one back to null after the base binding's own unbind has run.
 */
package com.sylevo.student.coupon;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class DisCountActivity_ViewBinding<T extends DisCountActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public DisCountActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so its own views are bound before this class sets the
    // activity's fields.
    super(target, source);

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is not in
    // the layout or the view has another type, so a layout change shows up as soon as the screen
    // is bound.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.recyclerviewDiscount = Utils.findRequiredViewAsType(source, R.id.recyclerview_discount, "field 'recyclerviewDiscount'", RecyclerView.class);
    target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swf_layout, "field 'swfLayout'", CustomSwipeRefreshLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind, and the fields below are cleared through
    // that local.
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.recyclerviewDiscount = null;
    target.swfLayout = null;
    target.llEmptyView = null;
  }
}
