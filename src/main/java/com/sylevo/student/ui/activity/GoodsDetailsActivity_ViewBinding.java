/*
 * Connects each view field of GoodsDetailsActivity to its view in the inflated layout and clears
 * those fields again on unbind. The constructor runs the base binding first, then looks up every
 * id in source. Utils.findRequiredViewAsType throws when an id is absent or its view has another
 * type, and the quoted field text names the field in that error. unbind reads the target into a
 * local, lets the base class unbind, then sets every field bound here back to null. Any field
 * added to the activity with @BindView needs a matching lookup here and a matching reset in
 * unbind, or it stays null or keeps a reference to the view.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public GoodsDetailsActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Lookups follow the activity's field order. A layout lacking any of these ids makes binding
    // fail before onCreate's initView runs.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.flGoodsBanner = Utils.findRequiredViewAsType(source, R.id.fl_goods_banner, "field 'flGoodsBanner'", FrameLayout.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvUseCredit = Utils.findRequiredViewAsType(source, R.id.tv_use_credit, "field 'tvUseCredit'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.llDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.ll_delivery_address, "field 'llDeliveryAddress'", LinearLayout.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
    target.tvExchangeDescribe = Utils.findRequiredViewAsType(source, R.id.tv_exchange_describe, "field 'tvExchangeDescribe'", TextView.class);
    target.tvAttentionMatters = Utils.findRequiredViewAsType(source, R.id.tv_attention_matters, "field 'tvAttentionMatters'", TextView.class);
    target.tvImmediatelyExchange = Utils.findRequiredViewAsType(source, R.id.tv_immediately_exchange, "field 'tvImmediatelyExchange'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy of target is used for the null assignments after super.unbind() has run.
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.flGoodsBanner = null;
    target.tvMainTitle = null;
    target.tvSubtitle = null;
    target.tvUseCredit = null;
    target.tvCredit = null;
    target.tvOriginalPrice = null;
    target.tvAddressName = null;
    target.llDeliveryAddress = null;
    target.textView3 = null;
    target.tvGoodsInfo = null;
    target.tvExchangeDescribe = null;
    target.tvAttentionMatters = null;
    target.tvImmediatelyExchange = null;
  }
}
