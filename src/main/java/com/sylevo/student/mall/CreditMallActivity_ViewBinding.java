/*
 * Butter Knife view binding for CreditMallActivity: the constructor finds each view by id in the
 * source view and assigns it to the matching field, and fails with the quoted field name when a
 * view is missing or has another type. unbind sets every one of these fields back to null so the
 * activity no longer holds its views. Each @BindView field in the activity needs one line here in
 * the constructor and one in unbind.
 */
package com.sylevo.student.mall;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.AutoVerticalScrollTextView;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class CreditMallActivity_ViewBinding<T extends CreditMallActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CreditMallActivity_ViewBinding(T target, View source) {
    // Lets the base binding handle its own fields before this class binds its own.
    super(target, source);

    // Each lookup casts to the field's declared type, so changing a field's type in the activity
    // means changing the class argument here too.
    target.tvAutoRoll = Utils.findRequiredViewAsType(source, R.id.tv_auto_roll, "field 'tvAutoRoll'", AutoVerticalScrollTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvSort1 = Utils.findRequiredViewAsType(source, R.id.tv_sort_1, "field 'tvSort1'", TextView.class);
    target.tvSort2 = Utils.findRequiredViewAsType(source, R.id.tv_sort_2, "field 'tvSort2'", TextView.class);
    target.tvSort3 = Utils.findRequiredViewAsType(source, R.id.tv_sort_3, "field 'tvSort3'", TextView.class);
    target.tvSort4 = Utils.findRequiredViewAsType(source, R.id.tv_sort_4, "field 'tvSort4'", TextView.class);
    target.ivCreditSortStyle = Utils.findRequiredViewAsType(source, R.id.iv_credit_sort_style, "field 'ivCreditSortStyle'", ImageView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.rvMallList = Utils.findRequiredViewAsType(source, R.id.rv_mall_list, "field 'rvMallList'", RecyclerView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvScoleFen = Utils.findRequiredViewAsType(source, R.id.tv_scole_fen, "field 'tvScoleFen'", TextView.class);
    target.tvScoleDetail = Utils.findRequiredViewAsType(source, R.id.tv_scole_detail, "field 'tvScoleDetail'", TextView.class);
    target.tvScoleCharge = Utils.findRequiredViewAsType(source, R.id.tv_scole_charge, "field 'tvScoleCharge'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is kept in a local before super.unbind(), so the fields below can still be cleared
    // even if the base unbind drops its own reference.
    T target = this.target;
    super.unbind();

    // Clearing each reference lets the views be collected even if the activity object is still
    // referenced.
    target.tvAutoRoll = null;
    target.toolbar = null;
    target.tvSort1 = null;
    target.tvSort2 = null;
    target.tvSort3 = null;
    target.tvSort4 = null;
    target.ivCreditSortStyle = null;
    target.appbarLayout = null;
    target.rvMallList = null;
    target.mainContent = null;
    target.swrelayout = null;
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvScoleFen = null;
    target.tvScoleDetail = null;
    target.tvScoleCharge = null;
  }
}
