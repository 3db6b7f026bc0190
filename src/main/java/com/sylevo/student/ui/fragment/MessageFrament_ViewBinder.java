/*
 * Implements ButterKnife's ViewBinder for MessageFrament by passing the finder, target and source
 * to a new MessageFrament_ViewBinding, which does the view lookups.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageFrament_ViewBinder implements ViewBinder<MessageFrament> {
  @Override
  public Unbinder bind(Finder finder, MessageFrament target, Object source) {
    return new MessageFrament_ViewBinding<>(target, finder, source);
  }
}
