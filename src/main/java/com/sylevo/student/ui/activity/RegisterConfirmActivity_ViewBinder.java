/*
 * ButterKnife binding entry point that builds a RegisterConfirmActivity_ViewBinding for the given
 * activity and view source.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterConfirmActivity_ViewBinder implements ViewBinder<RegisterConfirmActivity> {
  @Override public Unbinder bind(Finder finder, RegisterConfirmActivity target, Object source) {
    return new RegisterConfirmActivity_ViewBinding<>(target, finder, source);
  }
}
