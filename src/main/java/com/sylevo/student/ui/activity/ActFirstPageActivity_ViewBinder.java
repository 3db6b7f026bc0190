/*
 * Supplies ButterKnife's ViewBinder for ActFirstPageActivity, passing target, finder and source to
 * a new ActFirstPageActivity_ViewBinding and returning it as the Unbinder.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActFirstPageActivity_ViewBinder implements ViewBinder<ActFirstPageActivity> {
  @Override public Unbinder bind(Finder finder, ActFirstPageActivity target, Object source) {
    return new ActFirstPageActivity_ViewBinding<>(target, finder, source);
  }
}
