/*
 * Looks up the schedule screen's views in the inflated layout by resource id and assigns each one
 * to a field of the target activity, then clears those same fields on unbind. The constructor runs
 * once, with the activity as target and its root view as source, after the parent binding has done
 * its own lookups. Unbind is the matching teardown and must come after it. No click listeners are
 * attached here, so unbinding only has to drop view references.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.hvsroll.MyGridView;
import com.sylevo.student.hvsroll.SyncHorizontalScrollView;

/**
 * Extending BaseActivity_ViewBinding means the parent's constructor and unbind run alongside the
 * lookups and clearing done here, and the type parameter lets a subclass of
 * SelectClassTimeActivity use the same binding.
 */
public class SelectClassTimeActivity_ViewBinding<T extends SelectClassTimeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SelectClassTimeActivity_ViewBinding(T target, View source) {
    // The parent binds first, so its fields are set before this class adds its own.
    super(target, source);

    // Each findRequiredViewAsType call throws an exception naming the quoted field if the id is
    // missing from the layout or the view is not of the given class. A layout edit that drops or
    // retypes any of these 27 views therefore fails at bind time rather than showing up later as a
    // null.
    target.ivAlert = Utils.findRequiredViewAsType(source, R.id.iv_alert, "field 'ivAlert'", ImageView.class);
    target.tvAlert2 = Utils.findRequiredViewAsType(source, R.id.tv_alert2, "field 'tvAlert2'", TextView.class);
    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", TextView.class);
    target.title5 = Utils.findRequiredViewAsType(source, R.id.title5, "field 'title5'", TextView.class);
    target.title6 = Utils.findRequiredViewAsType(source, R.id.title6, "field 'title6'", TextView.class);
    target.title7 = Utils.findRequiredViewAsType(source, R.id.title7, "field 'title7'", TextView.class);
    target.llDateTitle = Utils.findRequiredViewAsType(source, R.id.ll_date_title, "field 'llDateTitle'", LinearLayout.class);
    // Two separate SyncHorizontalScrollView instances are bound from different ids: llScrollView
    // here and scrollView further down. Keep both ids present and distinct in the layout.
    target.llScrollView = Utils.findRequiredViewAsType(source, R.id.ll_scrollView, "field 'llScrollView'", SyncHorizontalScrollView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", RelativeLayout.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.llNoCourse = Utils.findRequiredViewAsType(source, R.id.ll_no_course, "field 'llNoCourse'", LinearLayout.class);
    target.llTeacherRest = Utils.findRequiredViewAsType(source, R.id.ll_teacher_rest, "field 'llTeacherRest'", LinearLayout.class);
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", MyGridView.class);
    target.linearlayout1 = Utils.findRequiredViewAsType(source, R.id.linearlayout1, "field 'linearlayout1'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SyncHorizontalScrollView.class);
    target.llIncludeTeachingDate = Utils.findRequiredViewAsType(source, R.id.ll_include_teaching_date, "field 'llIncludeTeachingDate'", LinearLayout.class);
    target.tvImmediateYueke = Utils.findRequiredViewAsType(source, R.id.tv_immediate_yueke, "field 'tvImmediateYueke'", TextView.class);
    target.llBottomAllView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_all_view, "field 'llBottomAllView'", RelativeLayout.class);
    target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the clearing below does not depend
    // on what the parent leaves in this.target.
    T target = this.target;
    super.unbind();

    // Every field set in the constructor is nulled here, in the same order, so the activity holds
    // no view references after unbinding. A field added to the constructor needs a matching line
    // here.
    target.ivAlert = null;
    target.tvAlert2 = null;
    target.ivReturn = null;
    target.tvTitle = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.title4 = null;
    target.title5 = null;
    target.title6 = null;
    target.title7 = null;
    target.llDateTitle = null;
    target.llScrollView = null;
    target.ivRightArrow = null;
    target.llDate = null;
    target.appbarlayout = null;
    target.llNoCourse = null;
    target.llTeacherRest = null;
    target.gridview1 = null;
    target.linearlayout1 = null;
    target.scrollView = null;
    target.llIncludeTeachingDate = null;
    target.tvImmediateYueke = null;
    target.llBottomAllView = null;
    target.swrelayout = null;
  }
}
