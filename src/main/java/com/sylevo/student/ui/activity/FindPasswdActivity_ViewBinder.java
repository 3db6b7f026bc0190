/*
 * Returns a new FindPasswdActivity_ViewBinding for target and source; calling unbind on the result
 * clears the bound views.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindPasswdActivity_ViewBinder implements ViewBinder<FindPasswdActivity> {
  @Override
  public Unbinder bind(Finder finder, FindPasswdActivity target, Object source) {
    return new FindPasswdActivity_ViewBinding<>(target, finder, source);
  }
}
