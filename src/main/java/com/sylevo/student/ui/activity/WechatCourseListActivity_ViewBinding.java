/*
 * Binds the five views of WechatCourseListActivity's layout into the activity's fields by id, and
 * clears them again on unbind.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;

public class WechatCourseListActivity_ViewBinding<T extends WechatCourseListActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public WechatCourseListActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup is required: if the id is absent or the view has another type, ButterKnife
    // throws with the quoted field name in its message.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swf_layout, "field 'swfLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so the fields can still be nulled after the
    // superclass unbind has run.
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.rvList = null;
    target.swfLayout = null;
  }
}
