/*
 * Creates the view binding for an ExchangeSuccessActivity from finder and source, and hands it
 * back as the Unbinder that undoes it.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExchangeSuccessActivity_ViewBinder implements ViewBinder<ExchangeSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, ExchangeSuccessActivity target, Object source) {
    return new ExchangeSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
