/*
 * Fills BaseActivity's loading row, list and refresh layout from the inflated view, and clears
 * them on unbind.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevo.student.R;

/**
 * Binds BaseActivity's optional views; a layout without them leaves the fields null.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups give null when the id is absent instead of throwing.
    target.ll_loading = Utils.findOptionalViewAsType(source, R.id.include_ll_loading, "field 'll_loading'", LinearLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_loading = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // Subclasses read target before calling this method, since it is null afterwards.
    this.target = null;
  }
}
