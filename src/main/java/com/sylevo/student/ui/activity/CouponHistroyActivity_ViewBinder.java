package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponHistroyActivity_ViewBinder implements ViewBinder<CouponHistroyActivity> {
  @Override public Unbinder bind(Finder finder, CouponHistroyActivity target, Object source) {
    return new CouponHistroyActivity_ViewBinding<>(target, finder, source);
  }
}
