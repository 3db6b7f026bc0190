/*
 * Gives ButterKnife a binder for CreditMallFragment that hands the finder, the target and the
 * source to CreditMallFragment_ViewBinding, which fills the view fields.
 */
package com.sylevo.student.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreditMallFragment_ViewBinder implements ViewBinder<CreditMallFragment> {
  @Override
  public Unbinder bind(Finder finder, CreditMallFragment target, Object source) {
    return new CreditMallFragment_ViewBinding<>(target, finder, source);
  }
}
