/*
 * Looks up the activity's four views by id after the base binding runs, and on unbind calls the
 * base unbind, then nulls those fields so the views are not held after unbinding.
 */
package com.sylevo.student.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.sylevo.student.R;

public class NoticeInClassActivity_ViewBinding<T extends NoticeInClassActivity> extends BaseActivity_ViewBinding<T> {
  public NoticeInClassActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails with the field description in its message if a view is missing
    // or of the wrong type.
    target.ivTopBack = finder.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvBackSchedule = finder.findRequiredViewAsType(source, R.id.tv_back_schedule, "field 'tvBackSchedule'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvBackSchedule = null;
  }
}
