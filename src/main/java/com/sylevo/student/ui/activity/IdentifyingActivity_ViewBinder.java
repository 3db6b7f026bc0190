package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for this activity. The returned Unbinder releases its views.
 */
public final class IdentifyingActivity_ViewBinder implements ViewBinder<IdentifyingActivity> {
  @Override
  public Unbinder bind(Finder finder, IdentifyingActivity target, Object source) {
    return new IdentifyingActivity_ViewBinding<>(target, finder, source);
  }
}
