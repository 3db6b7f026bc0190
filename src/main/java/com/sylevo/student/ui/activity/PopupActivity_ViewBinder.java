/*
 * Same pattern for PopupActivity: bind delegates to a new PopupActivity_ViewBinding and returns it
 * so the binding can be undone later.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopupActivity_ViewBinder implements ViewBinder<PopupActivity> {
  @Override
  public Unbinder bind(Finder finder, PopupActivity target, Object source) {
    return new PopupActivity_ViewBinding<>(target, finder, source);
  }
}
