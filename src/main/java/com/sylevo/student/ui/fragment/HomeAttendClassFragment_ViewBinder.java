/*
 * Binds HomeAttendClassFragment by creating a HomeAttendClassFragment_ViewBinding for the given
 * target, finder and source and returning it as the Unbinder.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAttendClassFragment_ViewBinder implements ViewBinder<HomeAttendClassFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeAttendClassFragment target, Object source) {
    return new HomeAttendClassFragment_ViewBinding<>(target, finder, source);
  }
}
