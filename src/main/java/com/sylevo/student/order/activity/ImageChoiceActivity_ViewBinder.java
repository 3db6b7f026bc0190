/*
 * Serves as ButterKnife's ViewBinder for ImageChoiceActivity, creating an
 * ImageChoiceActivity_ViewBinding from target, finder and source and returning it as the Unbinder.
 */
package com.sylevo.student.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageChoiceActivity_ViewBinder implements ViewBinder<ImageChoiceActivity> {
  @Override public Unbinder bind(Finder finder, ImageChoiceActivity target, Object source) {
    return new ImageChoiceActivity_ViewBinding<>(target, finder, source);
  }
}
