/*
 * Factory that ButterKnife calls to bind NoticeInClassActivity; it only creates the matching
 * ViewBinding, which does the view lookups.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeInClassActivity_ViewBinder implements ViewBinder<NoticeInClassActivity> {
  @Override public Unbinder bind(Finder finder, NoticeInClassActivity target, Object source) {
    return new NoticeInClassActivity_ViewBinding<>(target, finder, source);
  }
}
