/*
 * Looks up the chat container for EaseChatActivity after the base class binds its own views, and
 * clears that field again on unbind.
 */
package com.sylevo.student.easechat;

import android.widget.FrameLayout;

import butterknife.internal.Finder;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class EaseChatActivity_ViewBinding<T extends EaseChatActivity> extends BaseActivity_ViewBinding<T> {
  public EaseChatActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Throws with a message naming this field if the layout lacks a FrameLayout with this id.
    target.ecLayoutContainer = finder.findRequiredViewAsType(source, R.id.ec_layout_container, "field 'ecLayoutContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.ecLayoutContainer = null;
  }
}
