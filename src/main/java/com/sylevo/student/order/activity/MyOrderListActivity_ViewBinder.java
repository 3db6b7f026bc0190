/*
 * Acts as ButterKnife's ViewBinder for MyOrderListActivity, building a
 * MyOrderListActivity_ViewBinding from target, finder and source and returning it as the Unbinder.
 */
package com.sylevo.student.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderListActivity_ViewBinder implements ViewBinder<MyOrderListActivity> {
  @Override public Unbinder bind(Finder finder, MyOrderListActivity target, Object source) {
    return new MyOrderListActivity_ViewBinding<>(target, finder, source);
  }
}
