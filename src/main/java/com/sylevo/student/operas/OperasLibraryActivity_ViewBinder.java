package com.sylevo.student.operas;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point that creates the binding for this activity's views.
 */
public final class OperasLibraryActivity_ViewBinder implements ViewBinder<OperasLibraryActivity> {
  @Override public Unbinder bind(Finder finder, OperasLibraryActivity target, Object source) {
    return new OperasLibraryActivity_ViewBinding<>(target, finder, source);
  }
}
