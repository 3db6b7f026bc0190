/*
 * Acts as ButterKnife's ViewBinder for BillFlowActivity, delegating to a new
 * BillFlowActivity_ViewBinding built from target, finder and source.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BillFlowActivity_ViewBinder implements ViewBinder<BillFlowActivity> {
  @Override public Unbinder bind(Finder finder, BillFlowActivity target, Object source) {
    return new BillFlowActivity_ViewBinding<>(target, finder, source);
  }
}
