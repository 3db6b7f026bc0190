/*
 * Binds AttendHaveFragment's views by casting the source straight to a View; unlike the sibling
 * binders, it does not pass the finder on.
 */
package com.sylevo.student.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendHaveFragment_ViewBinder implements ViewBinder<AttendHaveFragment> {
  @Override
  public Unbinder bind(Finder finder, AttendHaveFragment target, Object source) {
    return new AttendHaveFragment_ViewBinding<>(target, (View) source);
  }
}
