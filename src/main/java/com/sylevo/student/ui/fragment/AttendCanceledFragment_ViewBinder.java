/*
 * Gives ButterKnife a binder for AttendCanceledFragment that passes the finder, the target and the
 * source on to its view-binding class.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendCanceledFragment_ViewBinder implements ViewBinder<AttendCanceledFragment> {
  @Override
  public Unbinder bind(Finder finder, AttendCanceledFragment target, Object source) {
    return new AttendCanceledFragment_ViewBinding<>(target, finder, source);
  }
}
