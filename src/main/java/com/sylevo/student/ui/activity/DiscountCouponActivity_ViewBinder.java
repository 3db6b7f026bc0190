/*
 * Hands ButterKnife binding for DiscountCouponActivity to a new
 * DiscountCouponActivity_ViewBinding, which serves as the returned Unbinder.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscountCouponActivity_ViewBinder implements ViewBinder<DiscountCouponActivity> {
  @Override
  public Unbinder bind(Finder finder, DiscountCouponActivity target, Object source) {
    return new DiscountCouponActivity_ViewBinding<>(target, finder, source);
  }
}
