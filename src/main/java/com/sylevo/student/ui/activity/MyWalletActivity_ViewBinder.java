/*
 * Connects MyWalletActivity to MyWalletActivity_ViewBinding through the ViewBinder interface,
 * returning the new binding so the caller can unbind later.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyWalletActivity_ViewBinder implements ViewBinder<MyWalletActivity> {
  @Override
  public Unbinder bind(Finder finder, MyWalletActivity target, Object source) {
    return new MyWalletActivity_ViewBinding<>(target, finder, source);
  }
}
