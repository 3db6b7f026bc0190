/*
 * Binds CreditWeeklyChartFragment by handing the target, finder and source to a new
 * CreditWeeklyChartFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreditWeeklyChartFragment_ViewBinder implements ViewBinder<CreditWeeklyChartFragment> {
  @Override
  public Unbinder bind(Finder finder, CreditWeeklyChartFragment target, Object source) {
    return new CreditWeeklyChartFragment_ViewBinding<>(target, finder, source);
  }
}
