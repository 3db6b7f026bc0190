/*
 * Supplies ButterKnife's ViewBinder for ComplaintActivity by building a
 * ComplaintActivity_ViewBinding from the finder, target and source and returning it as the
 * Unbinder.
 */
package com.sylevo.student.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplaintActivity_ViewBinder implements ViewBinder<ComplaintActivity> {
  @Override public Unbinder bind(Finder finder, ComplaintActivity target, Object source) {
    return new ComplaintActivity_ViewBinding<>(target, finder, source);
  }
}
