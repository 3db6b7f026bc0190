/*
 * ButterKnife entry point: binding an EaseChatActivity creates its ViewBinding, which fills the
 * container field and serves as the Unbinder.
 */
package com.sylevo.student.easechat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EaseChatActivity_ViewBinder implements ViewBinder<EaseChatActivity> {
  @Override
  public Unbinder bind(Finder finder, EaseChatActivity target, Object source) {
    return new EaseChatActivity_ViewBinding<>(target, finder, source);
  }
}
