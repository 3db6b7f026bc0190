/*
 * Entry point that ButterKnife calls to bind a HomePersonCenterFragment; it returns a new
 * HomePersonCenterFragment_ViewBinding, which is also the Unbinder used to release those views
 * later.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomePersonCenterFragment_ViewBinder implements ViewBinder<HomePersonCenterFragment> {
  @Override
  public Unbinder bind(Finder finder, HomePersonCenterFragment target, Object source) {
    return new HomePersonCenterFragment_ViewBinding<>(target, finder, source);
  }
}
