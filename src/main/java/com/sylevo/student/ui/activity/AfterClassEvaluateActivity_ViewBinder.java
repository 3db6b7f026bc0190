/*
 * Serves as ButterKnife's ViewBinder for AfterClassEvaluateActivity: each bind call builds an
 * AfterClassEvaluateActivity_ViewBinding from target, finder and source and returns it as the
 * Unbinder.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AfterClassEvaluateActivity_ViewBinder implements ViewBinder<AfterClassEvaluateActivity> {
  @Override public Unbinder bind(Finder finder, AfterClassEvaluateActivity target, Object source) {
    return new AfterClassEvaluateActivity_ViewBinding<>(target, finder, source);
  }
}
