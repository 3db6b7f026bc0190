/*
 * Lets ButterKnife bind an OperasListActivity by returning a new OperasListActivity_ViewBinding
 * for the given target, finder and source.
 */
package com.sylevo.student.operas;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OperasListActivity_ViewBinder implements ViewBinder<OperasListActivity> {
  @Override public Unbinder bind(Finder finder, OperasListActivity target, Object source) {
    return new OperasListActivity_ViewBinding<>(target, finder, source);
  }
}
