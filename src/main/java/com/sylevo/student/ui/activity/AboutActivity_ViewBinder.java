/*
 * Serves as ButterKnife's ViewBinder for AboutActivity, building an AboutActivity_ViewBinding from
 * target, finder and source and returning it as the Unbinder.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivity_ViewBinding<>(target, finder, source);
  }
}
