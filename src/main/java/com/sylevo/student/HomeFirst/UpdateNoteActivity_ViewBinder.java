/*
 * Butter Knife binder for UpdateNoteActivity: bind builds an UpdateNoteActivity_ViewBinding from
 * target, finder and source and returns it as the Unbinder for later release.
 */
package com.sylevo.student.HomeFirst;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

//修改备注名
public final class UpdateNoteActivity_ViewBinder implements ViewBinder<UpdateNoteActivity> {
  @Override public Unbinder bind(Finder finder, UpdateNoteActivity target, Object source) {
    return new UpdateNoteActivity_ViewBinding<>(target, finder, source);
  }
}
