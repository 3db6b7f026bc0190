/*
 * Provides ButterKnife's ViewBinder for PaymentSuccessActivity, delegating each bind call to a new
 * PaymentSuccessActivity_ViewBinding that is returned as the Unbinder.
 */
package com.sylevo.student.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentSuccessActivity_ViewBinder implements ViewBinder<PaymentSuccessActivity> {
  @Override public Unbinder bind(Finder finder, PaymentSuccessActivity target, Object source) {
    return new PaymentSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
