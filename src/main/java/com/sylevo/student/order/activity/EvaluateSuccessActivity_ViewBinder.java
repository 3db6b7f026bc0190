/*
 * Provides ButterKnife's ViewBinder for EvaluateSuccessActivity: each bind call creates an
 * EvaluateSuccessActivity_ViewBinding from target, finder and source and returns it to unbind
 * later.
 */
package com.sylevo.student.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateSuccessActivity_ViewBinder implements ViewBinder<EvaluateSuccessActivity> {
  @Override public Unbinder bind(Finder finder, EvaluateSuccessActivity target, Object source) {
    return new EvaluateSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
