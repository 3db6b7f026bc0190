/*
 * Creates a PersonCenterInfoActivity_ViewBinding for the given target and source; an exception
 * from that constructor propagates out of bind unchanged.
 */
package com.sylevo.student.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonCenterInfoActivity_ViewBinder implements ViewBinder<PersonCenterInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonCenterInfoActivity target, Object source) {
    return new PersonCenterInfoActivity_ViewBinding<>(target, finder, source);
  }
}
