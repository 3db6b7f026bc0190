/*
 * Binds AttendHaveFragment's three view fields to views in the inflated layout and clears them
 * again. The constructor looks each one up by id with findRequiredViewAsType, which throws when a
 * view is missing or of another type; unbind sets the fields to null, which is why the fragment's
 * callbacks check swrlayout.
 */
package com.sylevo.student.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class AttendHaveFragment_ViewBinding<T extends AttendHaveFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public AttendHaveFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrlayout, "field 'swrlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;
    target.tvEmpty = null;
    target.swrlayout = null;
  }
}
