/*
 * Finds each view the payment screen uses, including a RecyclerView for course rows and a third
 * payment radio button, in the given root view and assigns it to the target activity's field of
 * the same name. The constructor calls super first so the base binder does its own work, then
 * resolves each field with Utils.findRequiredViewAsType. unbind mirrors the constructor field by
 * field, so adding a view means adding a line to both.
 */
package com.sylevo.student.order.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

/**
 * Bounding T by PaymentActivity lets subclasses of that activity reuse this binder for the
 * inherited fields.
 */
public class PaymentActivity_ViewBinding<T extends PaymentActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PaymentActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    target.rbWechatPayment = Utils.findRequiredViewAsType(source, R.id.rb_wechat_payment, "field 'rbWechatPayment'", RadioButton.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.tvCourseSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_course_select_num, "field 'tvCourseSelectNum'", TextView.class);
    // A lookup throws IllegalStateException naming the quoted field when the id is absent or the
    // view has another class. For example, a layout whose rv_payment_course_info is not a
    // RecyclerView stops binding right here.
    target.rvPaymentCourseInfo = Utils.findRequiredViewAsType(source, R.id.rv_payment_course_info, "field 'rvPaymentCourseInfo'", RecyclerView.class);
    target.tvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
    target.tvHaveCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_have_coupon_num, "field 'tvHaveCouponNum'", TextView.class);
    target.tvConfirmPay = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
    target.llUseCoupon = Utils.findRequiredViewAsType(source, R.id.ll_use_coupon, "field 'llUseCoupon'", LinearLayout.class);
    target.ivUseCouponNext = Utils.findRequiredViewAsType(source, R.id.iv_use_coupon_next, "field 'ivUseCouponNext'", ImageView.class);
    target.rbBalancePayment = Utils.findRequiredViewAsType(source, R.id.rb_balance_payment, "field 'rbBalancePayment'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // Captures the target before the base unbind, then nulls each field assigned above, in the
    // same order, so no view outlives the binding through the activity.
    T target = this.target;
    super.unbind();
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvCouponValue = null;
    target.rbWechatPayment = null;
    target.rbAlipay = null;
    target.tvCourseSelectNum = null;
    target.rvPaymentCourseInfo = null;
    target.tvMoneyNum = null;
    target.tvHaveCouponNum = null;
    target.tvConfirmPay = null;
    target.rgPayType = null;
    target.llUseCoupon = null;
    target.ivUseCouponNext = null;
    target.rbBalancePayment = null;
  }
}
