/*
 * Serves as ButterKnife's ViewBinder for EvaluateListActivity, constructing an
 * EvaluateListActivity_ViewBinding from the target, finder and source and returning it as the
 * Unbinder.
 */
package com.sylevo.student.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateListActivity_ViewBinder implements ViewBinder<EvaluateListActivity> {
  @Override public Unbinder bind(Finder finder, EvaluateListActivity target, Object source) {
    return new EvaluateListActivity_ViewBinding<>(target, finder, source);
  }
}
