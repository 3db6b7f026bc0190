/*
 * Connects OnLiveMyListFragment's three annotated fields to their views in the inflated layout,
 * and clears them again. The constructor looks each view up by id and fails if any is missing or
 * of the wrong type. unbind calls the parent unbind first and then nulls the fields.
 */
package com.sylevo.student.school.onlive;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class OnLiveMyListFragment_ViewBinding<T extends OnLiveMyListFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public OnLiveMyListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.fragmentMyOnliveRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_my_onlive_recyclerView, "field 'fragmentMyOnliveRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrlayout, "field 'swrlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // These nulls are what the fragment's callbacks detect through their null checks after
    // onDestroyView.
    target.fragmentMyOnliveRecyclerView = null;
    target.tvEmpty = null;
    target.swrlayout = null;
  }
}
