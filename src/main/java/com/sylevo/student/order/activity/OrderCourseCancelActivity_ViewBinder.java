/*
 * Provides ButterKnife's ViewBinder for OrderCourseCancelActivity: bind constructs an
 * OrderCourseCancelActivity_ViewBinding from target, finder and source and returns it as the
 * Unbinder.
 */
package com.sylevo.student.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderCourseCancelActivity_ViewBinder implements ViewBinder<OrderCourseCancelActivity> {
  @Override public Unbinder bind(Finder finder, OrderCourseCancelActivity target, Object source) {
    return new OrderCourseCancelActivity_ViewBinding<>(target, finder, source);
  }
}
