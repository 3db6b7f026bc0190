/*
 * Fills the @BindView fields of CreditWeeklyChartFragment and clears them again. After the base
 * class binding, the constructor looks up each field's view by id in source through the Finder and
 * casts it to the field's type. unbind runs the base unbind, then sets those six fields to null so
 * the fragment stops referring to the views.
 */
package com.sylevo.student.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.internal.Finder;

import com.sylevo.student.R;
import com.sylevo.student.customview.AutoVerticalScrollTextView;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;

public class CreditWeeklyChartFragment_ViewBinding<T extends CreditWeeklyChartFragment> extends BaseFragment_ViewBinding<T> {
  public CreditWeeklyChartFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.tvAutoRoll = finder.findRequiredViewAsType(source, R.id.tv_auto_roll, "field 'tvAutoRoll'", AutoVerticalScrollTextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.appbarLayout = finder.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.rvWeeklyChart = finder.findRequiredViewAsType(source, R.id.rv_weekly_chart, "field 'rvWeeklyChart'", RecyclerView.class);
    target.mainContent = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.swrelayoutWeekly = finder.findRequiredViewAsType(source, R.id.swrelayout_weekly, "field 'swrelayoutWeekly'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields can still be cleared
    // after the base class has finished.
    T target = this.target;
    super.unbind();

    target.tvAutoRoll = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.rvWeeklyChart = null;
    target.mainContent = null;
    target.swrelayoutWeekly = null;
  }
}
