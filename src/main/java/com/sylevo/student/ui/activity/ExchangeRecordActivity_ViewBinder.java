/*
 * Builds an ExchangeRecordActivity_ViewBinding for the given target and source, returning it as
 * the Unbinder that later releases those views.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExchangeRecordActivity_ViewBinder implements ViewBinder<ExchangeRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, ExchangeRecordActivity target, Object source) {
    return new ExchangeRecordActivity_ViewBinding<>(target, finder, source);
  }
}
