/*
 * Serves as ButterKnife's ViewBinder for CompleteActivity, constructing a
 * CompleteActivity_ViewBinding from target, finder and source and returning it as the Unbinder.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompleteActivity_ViewBinder implements ViewBinder<CompleteActivity> {
  @Override public Unbinder bind(Finder finder, CompleteActivity target, Object source) {
    return new CompleteActivity_ViewBinding<>(target, finder, source);
  }
}
