/*
 * Binds the weekly chart fragment's four views to its fields after the base binding runs, and
 * nulls them again in unbind(). Every lookup is required, so a layout that lacks any of these ids
 * fails at bind time rather than later.
 */
package com.sylevo.student.ui.fragment;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.sylevo.student.R;
import com.sylevo.student.customview.NonSwipeableViewPager;

public class HomeWeeklyChartFragment_ViewBinding<T extends HomeWeeklyChartFragment> extends BaseFragment_ViewBinding<T> {
  public HomeWeeklyChartFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.tvExchangeRecord = finder.findRequiredViewAsType(source, R.id.tv_exchange_record, "field 'tvExchangeRecord'", TextView.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager_weekly_chart, "field 'mViewpager'", NonSwipeableViewPager.class);
    target.homeWeeklyTab = finder.findRequiredViewAsType(source, R.id.home_weekly_tab, "field 'homeWeeklyTab'", TabLayout.class);
    // This lookup is untyped because the field is a plain View; no cast check is needed.
    target.viewStatus = finder.findRequiredView(source, R.id.view_screen_status, "field 'viewStatus'");
  }

  @Override
  public void unbind() {
    // Captured before the base teardown so the clearing below targets the same fragment instance.
    T target = this.target;

    super.unbind();

    target.tvExchangeRecord = null;
    target.mViewpager = null;
    target.homeWeeklyTab = null;
    target.viewStatus = null;
  }
}
