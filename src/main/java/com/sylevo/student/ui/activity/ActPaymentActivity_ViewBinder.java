/*
 * Acts as ButterKnife's ViewBinder for ActPaymentActivity: bind creates an
 * ActPaymentActivity_ViewBinding from target, finder and source and returns it as the Unbinder.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActPaymentActivity_ViewBinder implements ViewBinder<ActPaymentActivity> {
  @Override public Unbinder bind(Finder finder, ActPaymentActivity target, Object source) {
    return new ActPaymentActivity_ViewBinding<>(target, finder, source);
  }
}
