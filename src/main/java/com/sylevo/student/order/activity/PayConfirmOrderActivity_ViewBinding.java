/*
 * Finds each view the pay-confirmation screen uses in the given root view and stores it in the
 * matching field of the target activity, then clears those same fields on unbind. The constructor
 * first lets BaseActivity_ViewBinding bind its own part through super, then makes one
 * Utils.findRequiredViewAsType call per field. The layout ids and the field types must stay in
 * step with these calls, because any mismatch stops binding at once. unbind is the counterpart of
 * the constructor and must only run after it.
 */
package com.sylevo.student.order.activity;

import android.support.annotation.UiThread;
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
 * T is bounded by PayConfirmOrderActivity, so the same binder also serves any subclass of that
 * activity, which inherits these fields.
 */
public class PayConfirmOrderActivity_ViewBinding<T extends PayConfirmOrderActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PayConfirmOrderActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws an IllegalStateException that quotes the field description, such as field
    // 'ivTopBack', when the id is missing from source or the view is not of the requested class. A
    // layout without one of these ids therefore fails here, not later at first use.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rbWechatPayment = Utils.findRequiredViewAsType(source, R.id.rb_wechat_payment, "field 'rbWechatPayment'", RadioButton.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    target.ivUseCouponNext = Utils.findRequiredViewAsType(source, R.id.iv_use_coupon_next, "field 'ivUseCouponNext'", ImageView.class);
    target.llUseCoupon = Utils.findRequiredViewAsType(source, R.id.ll_use_coupon, "field 'llUseCoupon'", LinearLayout.class);
    target.tvCikaName = Utils.findRequiredViewAsType(source, R.id.tv_cika_name, "field 'tvCikaName'", TextView.class);
    target.tvCikaPrice = Utils.findRequiredViewAsType(source, R.id.tv_cika_price, "field 'tvCikaPrice'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
    target.tvHaveCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_have_coupon_num, "field 'tvHaveCouponNum'", TextView.class);
    target.tvConfirmPay = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind runs, and every field set in the
    // constructor is nulled through that local, so the activity holds no view references once it
    // is unbound.
    T target = this.target;
    super.unbind();
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.rbWechatPayment = null;
    target.rbAlipay = null;
    target.rgPayType = null;
    target.tvCouponValue = null;
    target.ivUseCouponNext = null;
    target.llUseCoupon = null;
    target.tvCikaName = null;
    target.tvCikaPrice = null;
    target.tvOrderPrice = null;
    target.tvCouponPrice = null;
    target.tvPayPrice = null;
    target.tvMoneyNum = null;
    target.tvHaveCouponNum = null;
    target.tvConfirmPay = null;
  }
}
