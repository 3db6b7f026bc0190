/*
 * Lets ButterKnife bind a MetronomeActivity by returning a new MetronomeActivity_ViewBinding for
 * the given target, finder and source.
 */
package com.sylevo.student.metronome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MetronomeActivity_ViewBinder implements ViewBinder<MetronomeActivity> {
  @Override public Unbinder bind(Finder finder, MetronomeActivity target, Object source) {
    return new MetronomeActivity_ViewBinding<>(target, finder, source);
  }
}
