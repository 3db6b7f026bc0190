/*
 * Provides ButterKnife's ViewBinder for AddressEditActivity, constructing an
 * AddressEditActivity_ViewBinding from target, finder and source and returning it as the Unbinder.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressEditActivity_ViewBinder implements ViewBinder<AddressEditActivity> {
  @Override public Unbinder bind(Finder finder, AddressEditActivity target, Object source) {
    return new AddressEditActivity_ViewBinding<>(target, finder, source);
  }
}
