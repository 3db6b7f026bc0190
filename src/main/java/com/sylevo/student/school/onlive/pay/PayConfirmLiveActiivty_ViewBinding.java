/*
 * Generated Butter Knife binding that connects the payment-confirmation activity's fields to the
 * views in its inflated layout. The constructor looks up each view by resource id and casts it to
 * the field's declared type. unbind() later clears those same fields. The parent
 * BaseActivity_ViewBinding handles its own share of binding, so the constructor and unbind() both
 * call through to it. The constructor must run on the UI thread against a view tree that already
 * contains every listed id.
 */
package com.sylevo.student.school.onlive.pay;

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

public class PayConfirmLiveActiivty_ViewBinding<T extends PayConfirmLiveActiivty> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public PayConfirmLiveActiivty_ViewBinding(T target, View source) {
        // The parent binding runs first with the same target and source, so base-class fields are
        // set before this class's fields.
        super(target, source);

        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // absent or the view is not the given class. A layout missing any of these seventeen ids
        // therefore stops binding instead of leaving a null field.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        // The two payment radio buttons and their RadioGroup are bound as separate fields, so the
        // activity can read the checked button or the group's selection.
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
        // The target is captured in a local before super.unbind() runs, so clearing the fields
        // below does not depend on the state the parent leaves behind.
        T target = this.target;

        super.unbind();

        // Each bound field is set to null so the activity stops holding references to its views
        // after unbinding. Any later access to these fields throws a NullPointerException.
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
