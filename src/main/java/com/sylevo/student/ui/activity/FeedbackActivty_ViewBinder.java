/*
 * Binds a FeedbackActivty's views by constructing its ViewBinding, whose returned Unbinder is used
 * to release them again.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivty_ViewBinder implements ViewBinder<FeedbackActivty> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivty target, Object source) {
    return new FeedbackActivty_ViewBinding<>(target, finder, source);
  }
}
