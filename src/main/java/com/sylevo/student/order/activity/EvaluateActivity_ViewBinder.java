/*
 * Acts as ButterKnife's ViewBinder for EvaluateActivity, passing target, finder and source to
 * EvaluateActivity_ViewBinding and returning that binding as the Unbinder.
 */
package com.sylevo.student.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateActivity_ViewBinder implements ViewBinder<EvaluateActivity> {
  @Override public Unbinder bind(Finder finder, EvaluateActivity target, Object source) {
    return new EvaluateActivity_ViewBinding<>(target, finder, source);
  }
}
