/*
 * Binds the list, empty text and refresh layout of AttendCanceledFragment's view into its fields
 * by id, and nulls them on unbind.
 */
package com.sylevo.student.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class AttendCanceledFragment_ViewBinding<T extends AttendCanceledFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public AttendCanceledFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Required lookups: a missing id or a view of the wrong type makes ButterKnife throw, naming
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrlayout, "field 'swrlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target for the null-outs that follow the superclass unbind.
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;
    target.tvEmpty = null;
    target.swrlayout = null;
  }
}
