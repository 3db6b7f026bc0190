/*
 * Provides ButterKnife's ViewBinder for ClockSignActivity, building a
 * ClockSignActivity_ViewBinding from target, finder and source and returning it as the Unbinder.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClockSignActivity_ViewBinder implements ViewBinder<ClockSignActivity> {
  @Override public Unbinder bind(Finder finder, ClockSignActivity target, Object source) {
    return new ClockSignActivity_ViewBinding<>(target, finder, source);
  }
}
