/*
 * ButterKnife binding for ActPaymentActivity. The constructor first runs the base binding, then
 * looks up each of the eight annotated views in source by id and assigns it to the activity's
 * field. Utils.findRequiredViewAsType throws if a view is missing or of another type. unbind
 * releases the base binding and then nulls the same eight fields.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class ActPaymentActivity_ViewBinding<T extends ActPaymentActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public ActPaymentActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup's description string names the field, and that name is used in the error if the
    // view is missing or has the wrong class.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvActContent = Utils.findRequiredViewAsType(source, R.id.tv_act_content, "field 'tvActContent'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.llContentMoney = Utils.findRequiredViewAsType(source, R.id.ll_content_money, "field 'llContentMoney'", LinearLayout.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    target.tvConfirmPayoff = Utils.findRequiredViewAsType(source, R.id.tv_confirm_payoff, "field 'tvConfirmPayoff'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after super.unbind(), which clears the stored
    // target reference.
    ActPaymentActivity target = this.target;
    super.unbind();

    // Nulling the fields drops the references to the view hierarchy so the layout is not held
    // after unbinding.
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvActContent = null;
    target.tvPayMoney = null;
    target.llContentMoney = null;
    target.llPayType = null;
    target.tvConfirmPayoff = null;
  }
}
