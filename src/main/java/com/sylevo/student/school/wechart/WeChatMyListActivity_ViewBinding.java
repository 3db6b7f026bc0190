/*
 * Binds the orders activity's view fields by id and routes back clicks to its no-argument
 * onViewClicked through a debouncing listener. Missing required views raise an error naming the
 * field. unbind clears every bound field and detaches the back listener.
 */
package com.sylevo.student.school.wechart;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class WeChatMyListActivity_ViewBinding<T extends WeChatMyListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Only the back view is kept, because it is the only view here with a click listener to remove.
   */
  private View ivTopBackView;

  @UiThread
  public WeChatMyListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    // The playing view is bound without a click listener. The activity only hides it.
    target.btWechatPlaying = Utils.findRequiredViewAsType(source, R.id.bt_wechat_playing, "field 'btWechatPlaying'", TextView.class);
    target.onliveListTabLayout = Utils.findRequiredViewAsType(source, R.id.onlive_list_tabLayout, "field 'onliveListTabLayout'", TabLayout.class);
    target.onListViewPager = Utils.findRequiredViewAsType(source, R.id.on_list_viewPager, "field 'onListViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is captured first so its fields can still be cleared after super.unbind() runs.
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.btWechatPlaying = null;
    target.onliveListTabLayout = null;
    target.onListViewPager = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
