/*
 * Fills MessageActivity's four annotated view fields from the source layout after the base binding
 * runs, and sets them back to null in unbind.
 */
package com.sylevo.student.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.sylevo.student.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> extends BaseActivity_ViewBinding<T> {
  public MessageActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain all four views.
    target.ivTopBack = finder.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.flContain = finder.findRequiredViewAsType(source, R.id.fl_contain, "field 'flContain'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() runs, so the nulling below uses the
    // reference taken before that call.
    T target = this.target;

    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.flContain = null;
  }
}
