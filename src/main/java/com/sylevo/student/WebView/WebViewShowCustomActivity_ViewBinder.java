/*
 * Butter Knife binder for WebViewShowCustomActivity: bind builds a
 * WebViewShowCustomActivity_ViewBinding from target, finder and source and returns it as the
 * Unbinder for later release.
 */
package com.sylevo.student.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewShowCustomActivity_ViewBinder implements ViewBinder<WebViewShowCustomActivity> {
  @Override public Unbinder bind(Finder finder, WebViewShowCustomActivity target, Object source) {
    return new WebViewShowCustomActivity_ViewBinding<>(target, finder, source);
  }
}
