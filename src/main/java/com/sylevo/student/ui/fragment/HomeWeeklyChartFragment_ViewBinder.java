/*
 * Entry point that ButterKnife calls to bind a HomeWeeklyChartFragment; it returns a new
 * HomeWeeklyChartFragment_ViewBinding, which is also the Unbinder used to release those views
 * later.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeWeeklyChartFragment_ViewBinder implements ViewBinder<HomeWeeklyChartFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeWeeklyChartFragment target, Object source) {
    return new HomeWeeklyChartFragment_ViewBinding<>(target, finder, source);
  }
}
