/*
 * Creates the GoodsDetailsActivity view binding from finder and source, returning it as the
 * Unbinder that later clears those views.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsDetailsActivity_ViewBinder implements ViewBinder<GoodsDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, GoodsDetailsActivity target, Object source) {
    return new GoodsDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
