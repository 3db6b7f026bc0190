/*
 * Generated binding created by ButterKnife.bind for MoreClassListActivity. The constructor looks
 * up each required view by id, casts it and stores it in the activity's field, then wires the back
 * button to onViewClicked. unbind reverses this: it nulls those fields and removes the click
 * listener.
 */
package com.sylevo.student.freeavclass;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class MoreClassListActivity_ViewBinding<T extends MoreClassListActivity> extends BaseActivity_ViewBinding<T> {
  private View ivTopBackView;

  @UiThread
  public MoreClassListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    // Kept so that unbind can detach the listener from this same view.
    ivTopBackView = view;
    // The debouncing listener drops a click that follows too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrlayout, "field 'swrlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() runs, so the resets below still reach the activity.
    MoreClassListActivity target = (MoreClassListActivity) this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.recyclerview = null;
    target.tvEmpty = null;
    target.swrlayout = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
