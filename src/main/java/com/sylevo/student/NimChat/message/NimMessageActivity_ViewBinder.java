/*
 * Butter Knife binder for NimMessageActivity: bind builds a NimMessageActivity_ViewBinding from
 * target, finder and source and returns it as the Unbinder for later release.
 */
package com.sylevo.student.NimChat.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NimMessageActivity_ViewBinder implements ViewBinder<NimMessageActivity> {
  @Override public Unbinder bind(Finder finder, NimMessageActivity target, Object source) {
    return new NimMessageActivity_ViewBinding<>(target, finder, source);
  }
}
