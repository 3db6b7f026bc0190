/*
 * Binds each annotated view field of the list activity to its view by id, and routes clicks on the
 * back and playing views to onViewClicked through debouncing listeners. Required lookups fail with
 * an error naming the field when the id is missing from the layout. unbind undoes the constructor
 * by clearing the fields and detaching both click listeners.
 */
package com.sylevo.student.school.wechart;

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

public class WeChartListActivity_ViewBinding<T extends WeChartListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ivTopBackView;
  private View btWechatPlayingView;

  @UiThread
  public WeChartListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description string is only used in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_wechat_playing, "field 'btWechatPlaying' and method 'onViewClicked'");
    target.btWechatPlaying = Utils.castView(view, R.id.bt_wechat_playing, "field 'btWechatPlaying'", TextView.class);
    btWechatPlayingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swf_layout, "field 'swfLayout'", SwipeRefreshLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is captured first so its fields can still be cleared after super.unbind() runs.
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.btWechatPlaying = null;
    target.rvList = null;
    target.swfLayout = null;
    target.llEmptyView = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btWechatPlayingView.setOnClickListener(null);
    btWechatPlayingView = null;
  }
}
