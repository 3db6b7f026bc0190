/*
 * Binds RecommendTeachersActivity's five view fields to views under source, and clears them on
 * unbind. Each lookup goes through Utils.findRequiredViewAsType with the id, a field label for its
 * error message and the expected class, so a missing or mistyped view fails at that line. The base
 * binding runs first in both directions. unbind copies target into a local before super.unbind, so
 * the nulling that follows still has it.
 */
package com.sylevo.student.HomeFirst;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class RecommendTeachersActivity_ViewBinding<T extends RecommendTeachersActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public RecommendTeachersActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvTeachersList = Utils.findRequiredViewAsType(source, R.id.rv_teachersList, "field 'rvTeachersList'", RecyclerView.class);
    target.swrlayoutLayout = Utils.findRequiredViewAsType(source, R.id.swrlayout_layout, "field 'swrlayoutLayout'", SwipeRefreshLayout.class);
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.rvTeachersList = null;
    target.swrlayoutLayout = null;
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
  }
}
