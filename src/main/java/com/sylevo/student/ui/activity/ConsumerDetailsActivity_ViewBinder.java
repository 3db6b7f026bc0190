/*
 * Supplies ButterKnife's ViewBinder for ConsumerDetailsActivity: bind passes target, finder and
 * source to a new ConsumerDetailsActivity_ViewBinding and returns it as the Unbinder.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsumerDetailsActivity_ViewBinder implements ViewBinder<ConsumerDetailsActivity> {
  @Override public Unbinder bind(Finder finder, ConsumerDetailsActivity target, Object source) {
    return new ConsumerDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
