/*
 * Hands the MakeAppointSuccessActivity target to a new MakeAppointSuccessActivity_ViewBinding;
 * callers keep the returned Unbinder to release the binding on teardown.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MakeAppointSuccessActivity_ViewBinder implements ViewBinder<MakeAppointSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, MakeAppointSuccessActivity target, Object source) {
    return new MakeAppointSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
