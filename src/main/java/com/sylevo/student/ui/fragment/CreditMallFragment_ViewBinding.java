/*
 * Fills CreditMallFragment's @BindView fields from the inflated layout and clears them again on
 * unbind. The constructor lets BaseFragment_ViewBinding bind first, then looks up each id with
 * findRequiredViewAsType, which fails if a view is missing or of another type. unbind nulls the
 * same fields after calling the superclass unbind.
 */
package com.sylevo.student.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.sylevo.student.R;
import com.sylevo.student.customview.AutoVerticalScrollTextView;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;

public class CreditMallFragment_ViewBinding<T extends CreditMallFragment> extends BaseFragment_ViewBinding<T> {
  public CreditMallFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Every field bound here needs a matching id in the layout and a matching null-out line in
    // unbind.
    target.tvAutoRoll = finder.findRequiredViewAsType(source, R.id.tv_auto_roll, "field 'tvAutoRoll'", AutoVerticalScrollTextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvSort1 = finder.findRequiredViewAsType(source, R.id.tv_sort_1, "field 'tvSort1'", TextView.class);
    target.tvSort2 = finder.findRequiredViewAsType(source, R.id.tv_sort_2, "field 'tvSort2'", TextView.class);
    target.tvSort3 = finder.findRequiredViewAsType(source, R.id.tv_sort_3, "field 'tvSort3'", TextView.class);
    target.tvSort4 = finder.findRequiredViewAsType(source, R.id.tv_sort_4, "field 'tvSort4'", TextView.class);
    target.appbarLayout = finder.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.rvMallList = finder.findRequiredViewAsType(source, R.id.rv_mall_list, "field 'rvMallList'", RecyclerView.class);
    target.mainContent = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.swrelayout = finder.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
    target.ivCreditSortStyle = finder.findRequiredViewAsType(source, R.id.iv_credit_sort_style, "field 'ivCreditSortStyle'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before calling super.unbind() and clears these fields through that
    // local afterward.
    T target = this.target;
    super.unbind();

    target.tvAutoRoll = null;
    target.toolbar = null;
    target.tvSort1 = null;
    target.tvSort2 = null;
    target.tvSort3 = null;
    target.tvSort4 = null;
    target.appbarLayout = null;
    target.rvMallList = null;
    target.mainContent = null;
    target.swrelayout = null;
    target.ivCreditSortStyle = null;
  }
}
