/*
 * Binds HomeDiscoveryFragment by creating a HomeDiscoveryFragment_ViewBinding for the target,
 * finder and source and returning it as the Unbinder.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeDiscoveryFragment_ViewBinder implements ViewBinder<HomeDiscoveryFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeDiscoveryFragment target, Object source) {
    return new HomeDiscoveryFragment_ViewBinding<>(target, finder, source);
  }
}
