/*
 * Binds a LoadingActivity by constructing a LoadingActivity_ViewBinding from the given target,
 * finder and source, and returns it for later unbinding.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadingActivity_ViewBinder implements ViewBinder<LoadingActivity> {
  @Override
  public Unbinder bind(Finder finder, LoadingActivity target, Object source) {
    return new LoadingActivity_ViewBinding<>(target, finder, source);
  }
}
