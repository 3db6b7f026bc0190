/*
 * Binds UpdateNoteActivity's four view fields, including the update button, to views under source
 * by id and expected type, after the base binding has run. unbind keeps a local reference to
 * target, lets the base release its part, then sets each of the four fields back to null.
 */
package com.sylevo.student.HomeFirst;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class UpdateNoteActivity_ViewBinding<T extends UpdateNoteActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public UpdateNoteActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvBtnUpdate = Utils.findRequiredViewAsType(source, R.id.tv_btn_update, "field 'tvBtnUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvBtnUpdate = null;
  }
}
