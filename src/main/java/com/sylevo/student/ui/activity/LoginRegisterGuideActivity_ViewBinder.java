/*
 * Factory the binding framework calls to build the LoginRegisterGuideActivity binding for a target
 * and its source.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginRegisterGuideActivity_ViewBinder implements ViewBinder<LoginRegisterGuideActivity> {
  @Override public Unbinder bind(Finder finder, LoginRegisterGuideActivity target, Object source) {
    return new LoginRegisterGuideActivity_ViewBinding<>(target, finder, source);
  }
}
