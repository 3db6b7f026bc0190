/*
 * Binds LoadingActivity's views and click handlers by resource id. The constructor fills the
 * target's fields and wires the ad image and timer row to doAdvert and timerCount. unbind reverses
 * this: it nulls the fields and detaches both listeners. Each lookup is required, so a layout
 * missing one of these ids fails during binding.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the listener; it is set to null afterwards.
   */
  private View ivAdvertClickView;
  private View llTimesClickView;

  @UiThread
  public LoadingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert' and method 'doAdvert'");
    target.ivAdvert = Utils.castView(view, R.id.iv_advert, "field 'ivAdvert'", ImageView.class);
    ivAdvertClickView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAdvert(p0);
      }
    });
    target.tvTimerCount = Utils.findRequiredViewAsType(source, R.id.tv_timer_count, "field 'tvTimerCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_times, "field 'llTimes' and method 'timerCount'");
    target.llTimes = Utils.castView(view, R.id.ll_times, "field 'llTimes'", LinearLayout.class);
    llTimesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timerCount(p0);
      }
    });
    target.flAds = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'flAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy of the target is taken before super.unbind so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.ivAdvert = null;
    target.tvTimerCount = null;
    target.llTimes = null;
    target.flAds = null;

    ivAdvertClickView.setOnClickListener(null);
    ivAdvertClickView = null;
    llTimesClickView.setOnClickListener(null);
    llTimesClickView = null;
  }
}
