/*
 * Gives ButterKnife its binding step for MessageActivity by returning a
 * MessageActivity_ViewBinding, whose unbind clears the fields it sets.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageActivity_ViewBinder implements ViewBinder<MessageActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageActivity target, Object source) {
    Unbinder unbinderAdapter = new MessageActivity_ViewBinding<>(target, finder, source);
    return unbinderAdapter;
  }
}
