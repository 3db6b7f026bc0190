/*
 * Binds HomeDiscoveryFragment's layout to the fragment. The constructor looks up each required
 * child of the source view and stores it in a field of the target. It also attaches click
 * listeners that forward taps on the previous-month, month-title and next-month views to the
 * target's lastMonth, testVideo and nextMonth methods. Those three clicked views are also kept in
 * this binding's own fields, so unbind can detach their listeners after it has nulled the target's
 * fields. The constructor runs the superclass binding first and is marked for the UI thread;
 * unbind is meant to follow it once.
 */
package com.sylevo.student.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.calendarview.CalendarView;
import com.sylevo.student.calendarview.WeekView;

public class HomeDiscoveryFragment_ViewBinding<T extends HomeDiscoveryFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * Holds the previous-month view so unbind can remove its listener; the next two fields do the
   * same for the month title and the next-month view.
   */
  private View view2131296737;

  private View view2131298131;

  private View view2131296738;

  @UiThread
  public HomeDiscoveryFragment_ViewBinding(final T target, View source) {
    // The superclass binds its own part of the target before any field below is set.
    super(target, source);

    View view;
    // Each lookup throws if the id is absent under source, so a layout lacking any of these views
    // fails here instead of leaving a null field; the quoted description only feeds that error
    // message.
    target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrlayout, "field 'swrlayout'", SwipeRefreshLayout.class);
    target.personalTvTitle = Utils.findRequiredViewAsType(source, R.id.personal_tv_title, "field 'personalTvTitle'", TextView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", WeekView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    // For a clickable view the raw View is fetched once, cast for the target field, then reused as
    // the listener host and saved, so field, listener and saved reference all share one instance.
    view = Utils.findRequiredView(source, R.id.img_select_last_month, "field 'imgSelectLastMonth' and method 'lastMonth'");
    // castView throws if the found view is not assignable to the requested class, so a layout
    // change of widget type surfaces here.
    target.imgSelectLastMonth = Utils.castView(view, R.id.img_select_last_month, "field 'imgSelectLastMonth'", TextView.class);
    view2131296737 = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap reaches lastMonth once; the tapped view is passed on as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lastMonth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_month, "field 'txtSelectMonth' and method 'testVideo'");
    target.txtSelectMonth = Utils.castView(view, R.id.txt_select_month, "field 'txtSelectMonth'", TextView.class);
    view2131298131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_next_month, "field 'imgSelectNextMonth' and method 'nextMonth'");
    target.imgSelectNextMonth = Utils.castView(view, R.id.img_select_next_month, "field 'imgSelectNextMonth'", TextView.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextMonth(p0);
      }
    });
    target.llNoticeRest = Utils.findRequiredViewAsType(source, R.id.ll_notice_rest, "field 'llNoticeRest'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    // viewLineTop is fetched as a plain View, so no type check is made for it.
    target.viewLineTop = Utils.findRequiredView(source, R.id.view_line_top, "field 'viewLineTop'");
    target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
    target.tvGoAndGet = Utils.findRequiredViewAsType(source, R.id.tv_go_and_get, "field 'tvGoAndGet'", TextView.class);
    target.llFirstCourseFree = Utils.findRequiredViewAsType(source, R.id.ll_first_course_free, "field 'llFirstCourseFree'", RelativeLayout.class);
    target.llFragmentContent = Utils.findRequiredViewAsType(source, R.id.ll_fragment_content, "field 'llFragmentContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields below are cleared on
    // that reference whatever the superclass does with its own state.
    HomeDiscoveryFragment target = this.target;
    super.unbind();

    target.swrlayout = null;
    target.personalTvTitle = null;
    target.tvAlert = null;
    target.weekView = null;
    target.mCalendarView = null;
    target.imgSelectLastMonth = null;
    target.txtSelectMonth = null;
    target.imgSelectNextMonth = null;
    target.llNoticeRest = null;
    target.tvEmpty = null;
    target.tvTopRight = null;
    target.viewLineTop = null;
    target.toolbarActionbar = null;
    target.tvGoAndGet = null;
    target.llFirstCourseFree = null;
    target.llFragmentContent = null;

    // Listeners are removed through this binding's saved views because the target's fields were
    // just nulled; afterwards these fields are null too, so unbind is meant to run only once per
    // binding.
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131298131.setOnClickListener(null);
    view2131298131 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
  }
}
