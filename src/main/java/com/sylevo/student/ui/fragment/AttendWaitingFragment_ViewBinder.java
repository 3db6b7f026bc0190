/*
 * Gives ButterKnife a binder for AttendWaitingFragment that passes the finder, the target and the
 * source on to its view-binding class.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendWaitingFragment_ViewBinder implements ViewBinder<AttendWaitingFragment> {
  @Override
  public Unbinder bind(Finder finder, AttendWaitingFragment target, Object source) {
    return new AttendWaitingFragment_ViewBinding<>(target, finder, source);
  }
}
