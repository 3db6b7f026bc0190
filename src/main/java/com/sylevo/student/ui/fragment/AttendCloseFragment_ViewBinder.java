/*
 * Gives ButterKnife a binder for AttendCloseFragment that passes the finder, the target and the
 * source on to its view-binding class.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendCloseFragment_ViewBinder implements ViewBinder<AttendCloseFragment> {
  @Override
  public Unbinder bind(Finder finder, AttendCloseFragment target, Object source) {
    return new AttendCloseFragment_ViewBinding<>(target, finder, source);
  }
}
