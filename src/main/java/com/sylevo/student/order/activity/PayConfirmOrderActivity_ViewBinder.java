/*
 * Supplies ButterKnife's ViewBinder for PayConfirmOrderActivity: every bind call creates a
 * PayConfirmOrderActivity_ViewBinding from target, finder and source and returns it as the
 * Unbinder.
 */
package com.sylevo.student.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayConfirmOrderActivity_ViewBinder implements ViewBinder<PayConfirmOrderActivity> {
  @Override public Unbinder bind(Finder finder, PayConfirmOrderActivity target, Object source) {
    return new PayConfirmOrderActivity_ViewBinding<>(target, finder, source);
  }
}
