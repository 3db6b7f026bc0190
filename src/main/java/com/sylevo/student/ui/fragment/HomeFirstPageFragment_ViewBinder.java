/*
 * Binds HomeFirstPageFragment by creating a HomeFirstPageFragment_ViewBinding for the target,
 * finder and source and returning it as the Unbinder.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFirstPageFragment_ViewBinder implements ViewBinder<HomeFirstPageFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeFirstPageFragment target, Object source) {
    return new HomeFirstPageFragment_ViewBinding<>(target, finder, source);
  }
}
