/*
 * Connects the four view fields of HomeTeacherReCFragment to views in its inflated layout by id,
 * and clears them again on unbind. The constructor looks up each view and checks its type, failing
 * if a required view is missing. unbind first lets the parent binding release its own state, then
 * nulls these four fields.
 */
package com.sylevo.student.HomeFirst.pagerfragment;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class HomeTeacherReCFragment_ViewBinding<T extends HomeTeacherReCFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public HomeTeacherReCFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local first, so these fields can still be cleared whatever
    // super.unbind does to the stored reference.
    T target = this.target;

    super.unbind();

    target.swrelayout = null;
    target.mRecyclerView = null;
    target.mCollapsingToolbarLayout = null;
    target.appbarlayout = null;
  }
}
