/*
 * Binds CouponHistroyActivity's annotated view fields on top of the base activity binding. The
 * constructor lets BaseActivity_ViewBinding bind first, then looks up each view by id in source
 * and assigns it with a checked type. unbind runs the base unbind first, then sets every field it
 * assigned back to null so the activity no longer holds its view references.
 */
package com.sylevo.student.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.sylevo.student.R;

public class CouponHistroyActivity_ViewBinding<T extends CouponHistroyActivity> extends BaseActivity_ViewBinding<T> {
  public CouponHistroyActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each lookup is required: if the id is missing or the view has another type, the finder
    // reports the quoted field description and binding stops there.
    target.cbIfUse = finder.findRequiredViewAsType(source, R.id.cb_if_use, "field 'cbIfUse'", CheckBox.class);
    target.llNonuseCoupon = finder.findRequiredViewAsType(source, R.id.ll_nonuse_coupon, "field 'llNonuseCoupon'", LinearLayout.class);
    target.tvAvailableCouponCount = finder.findRequiredViewAsType(source, R.id.tv_available_coupon_count, "field 'tvAvailableCouponCount'", TextView.class);
    target.usableRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'usableRecyclerView'", RecyclerView.class);
    target.tvHistroy = finder.findRequiredViewAsType(source, R.id.tv_histroy, "field 'tvHistroy'", TextView.class);
    target.swrelayoutCoupon = finder.findRequiredViewAsType(source, R.id.swrelayout_coupon, "field 'swrelayoutCoupon'", SwipeRefreshLayout.class);
    target.llEmptyView = finder.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.llAvailableCouponCount = finder.findRequiredViewAsType(source, R.id.ll_available_coupon_count, "field 'llAvailableCouponCount'", LinearLayout.class);
    target.ivTopBack = finder.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvHistroyEmpty = finder.findRequiredViewAsType(source, R.id.tv_histroy_empty, "field 'tvHistroyEmpty'", TextView.class);
    target.tvWithoutCoupon = finder.findRequiredViewAsType(source, R.id.tv_without_coupon, "field 'tvWithoutCoupon'", TextView.class);
  }

  @Override public void unbind() {
    // The target is kept in a local before super.unbind() runs, so the fields below can still be
    // cleared through it.
    T target = this.target;

    super.unbind();

    // All thirteen fields assigned in the constructor are cleared here.
    target.cbIfUse = null;
    target.llNonuseCoupon = null;
    target.tvAvailableCouponCount = null;
    target.usableRecyclerView = null;
    target.tvHistroy = null;
    target.swrelayoutCoupon = null;
    target.llEmptyView = null;
    target.llAvailableCouponCount = null;
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvHistroyEmpty = null;
    target.tvWithoutCoupon = null;
  }
}
