/*
 * Butter Knife binder for RecommendTeachersActivity: bind wraps target, finder and source in a new
 * RecommendTeachersActivity_ViewBinding and returns it as the Unbinder the caller later releases.
 */
package com.sylevo.student.HomeFirst;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 老师推荐界面
 */

public final class RecommendTeachersActivity_ViewBinder implements ViewBinder<RecommendTeachersActivity> {
  @Override public Unbinder bind(Finder finder, RecommendTeachersActivity target, Object source) {
    return new RecommendTeachersActivity_ViewBinding<>(target, finder, source);
  }
}
