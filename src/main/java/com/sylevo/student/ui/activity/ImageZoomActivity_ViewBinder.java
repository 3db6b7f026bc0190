/*
 * For ImageZoomActivity, bind passes finder, target and source to a new
 * ImageZoomActivity_ViewBinding and returns that binding as the Unbinder.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageZoomActivity_ViewBinder implements ViewBinder<ImageZoomActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageZoomActivity target, Object source) {
    return new ImageZoomActivity_ViewBinding<>(target, finder, source);
  }
}
