/*
 * Lets ButterKnife bind an OperasDetailActivity by returning a new
 * OperasDetailActivity_ViewBinding for the given target, finder and source.
 */
package com.sylevo.student.operas;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OperasDetailActivity_ViewBinder implements ViewBinder<OperasDetailActivity> {
  @Override public Unbinder bind(Finder finder, OperasDetailActivity target, Object source) {
    return new OperasDetailActivity_ViewBinding<>(target, finder, source);
  }
}
