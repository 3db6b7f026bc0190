/*
 * Gives ButterKnife its binding step for RegisterActivity by returning a
 * RegisterActivity_ViewBinding, whose unbind clears the fields and listeners it sets.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    Unbinder unbinderAdapter = new RegisterActivity_ViewBinding<>(target, finder, source);
    return unbinderAdapter;
  }
}
