/*
 * Connects OnLiveListActivity's annotated fields to the views in a layout and disconnects them
 * later. The constructor first lets the base binding do its own work, then looks up each view by
 * id. A lookup throws if the view is missing or of the wrong type. It also routes back-button
 * clicks to onViewClicked. unbind runs the base unbind, sets every bound field to null and removes
 * the click listener.
 */
package com.sylevo.student.school.onlive;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class OnLiveListActivity_ViewBinding<T extends OnLiveListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener, because target.ivTopBack is set to null there.
   */
  private View ivTopBackView;

  @UiThread
  public OnLiveListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Throws if the id is missing from the layout. The description names both the field and the
    // method that need this view.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // Butter Knife's debouncing listener ignores clicks that come in before the previous click has
    // been handled, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swf_layout, "field 'swfLayout'", SwipeRefreshLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the local still points to the activity even if the base
    // binding clears its own reference.
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.rvList = null;
    target.swfLayout = null;
    target.llEmptyView = null;

    // Removes the listener, which holds the activity, from the view before the reference to the
    // view is dropped.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
