/*
 * Finds the payment-result screen's views in the given root view and assigns each one to the
 * activity's field of the same name. unbind clears the same fields after the base binder has
 * unbound. The constructor calls super before its own lookups. Any id or type here must match the
 * layout, because a mismatch stops binding.
 */
package com.sylevo.student.order.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class PaymentSuccessActivity_ViewBinding<T extends PaymentSuccessActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PaymentSuccessActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A missing id or a view of another class makes the lookup throw an IllegalStateException that
    // names the quoted field.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvBackToIndex = Utils.findRequiredViewAsType(source, R.id.tv_back_to_index, "field 'tvBackToIndex'", TextView.class);
    target.tvGoToOrderList = Utils.findRequiredViewAsType(source, R.id.tv_go_to_order_list, "field 'tvGoToOrderList'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvRedPackageSend = Utils.findRequiredViewAsType(source, R.id.tv_red_package_send, "field 'tvRedPackageSend'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local across super.unbind, and each field assigned above is nulled
    // through it, so the activity keeps no view references afterwards.
    T target = this.target;
    super.unbind();
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvBackToIndex = null;
    target.tvGoToOrderList = null;
    target.llEmptyView = null;
    target.tvPayMoney = null;
    target.tvRedPackageSend = null;
  }
}
