/*
 * Wires the wallet screen's views into a MyWalletActivity: the constructor looks up each view by
 * id under source and stores it in the matching target field, and unbind clears those fields
 * again. The views are a top bar, a balance label, four recharge options (each an amount label, a
 * bonus label and a container), a payment-method radio group with its two buttons, and a recharge
 * button. This class sets no click listeners, so unbind only has fields to clear. Construct it on
 * the UI thread after the layout is inflated.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MyWalletActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
        target.tvRecharge1 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_1, "field 'tvRecharge1'", TextView.class);
        target.tvRechargeGive1 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_give_1, "field 'tvRechargeGive1'", TextView.class);
        target.flLayout1 = Utils.findRequiredViewAsType(source, R.id.fl_layout_1, "field 'flLayout1'", FrameLayout.class);
        target.tvRecharge2 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_2, "field 'tvRecharge2'", TextView.class);
        target.tvRechargeGive2 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_give_2, "field 'tvRechargeGive2'", TextView.class);
        target.flLayout2 = Utils.findRequiredViewAsType(source, R.id.fl_layout_2, "field 'flLayout2'", FrameLayout.class);
        target.tvRecharge3 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_3, "field 'tvRecharge3'", TextView.class);
        target.tvRechargeGive3 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_give_3, "field 'tvRechargeGive3'", TextView.class);
        target.flLayout3 = Utils.findRequiredViewAsType(source, R.id.fl_layout_3, "field 'flLayout3'", FrameLayout.class);
        target.tvRecharge4 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_4, "field 'tvRecharge4'", TextView.class);
        target.tvRechargeGive4 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_give_4, "field 'tvRechargeGive4'", TextView.class);
        target.flLayout4 = Utils.findRequiredViewAsType(source, R.id.fl_layout_4, "field 'flLayout4'", FrameLayout.class);
        target.rbWechatPayment = Utils.findRequiredViewAsType(source, R.id.rb_wechat_payment, "field 'rbWechatPayment'", RadioButton.class);
        target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
        target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
        target.tvImmediateRecharge = Utils.findRequiredViewAsType(source, R.id.tv_immediate_recharge, "field 'tvImmediateRecharge'", TextView.class);
        // The field name and the id differ here (ivBalanceDatail against iv_see_balance_detail),
        // so both the activity field and the layout id must be kept in step with this line.
        target.ivBalanceDatail = Utils.findRequiredViewAsType(source, R.id.iv_see_balance_detail, "field 'ivBalanceDatail'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is read and cast before super.unbind(), so the fields can still be reached
        // through this local after the base class has done its own unbinding.
        MyWalletActivity target = (MyWalletActivity) this.target;

        super.unbind();

        // Nulling each field drops the activity's references to the view tree. The views can then
        // be collected even if the activity object outlives its layout.
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.tvBalanceValue = null;
        target.tvRecharge1 = null;
        target.tvRechargeGive1 = null;
        target.flLayout1 = null;
        target.tvRecharge2 = null;
        target.tvRechargeGive2 = null;
        target.flLayout2 = null;
        target.tvRecharge3 = null;
        target.tvRechargeGive3 = null;
        target.flLayout3 = null;
        target.tvRecharge4 = null;
        target.tvRechargeGive4 = null;
        target.flLayout4 = null;
        target.rbWechatPayment = null;
        target.rbAlipay = null;
        target.rgPayType = null;
        target.tvImmediateRecharge = null;
        target.ivBalanceDatail = null;
    }
}
