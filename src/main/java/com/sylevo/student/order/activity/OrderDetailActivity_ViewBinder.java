/*
 * Serves as ButterKnife's ViewBinder for OrderDetailActivity, handing target, finder and source to
 * a new OrderDetailActivity_ViewBinding and returning it as the Unbinder.
 */
package com.sylevo.student.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return new OrderDetailActivity_ViewBinding<>(target, finder, source);
  }
}
