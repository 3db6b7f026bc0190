/*
 * Connects the exchange success layout to the activity's fields: the constructor finds each id in
 * the source view, casts it and stores it on the target, and unbind clears those fields after the
 * base binding's unbind.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

/**
 * Binds the exchange success screen's views. Each one is required, so an id missing from the
 * layout fails during bind.
 */
public class ExchangeSuccessActivity_ViewBinding<T extends ExchangeSuccessActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ExchangeSuccessActivity_ViewBinding(T target, View source) {
        super(target, source);

        // A view under the id but of another class also fails here, with the quoted field
        // description in the error.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.tvUseCredit = Utils.findRequiredViewAsType(source, R.id.tv_use_credit, "field 'tvUseCredit'", TextView.class);
        target.tvSeeRecord = Utils.findRequiredViewAsType(source, R.id.tv_see_record, "field 'tvSeeRecord'", TextView.class);
        target.tvGoOnExchange = Utils.findRequiredViewAsType(source, R.id.tv_go_on_exchange, "field 'tvGoOnExchange'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind, so the fields below can still be
        // cleared through it.
        T target = this.target;
        super.unbind();

        // Dropping these references lets the views go once the screen is unbound.
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.ivGoodsImg = null;
        target.tvGoodsTitle = null;
        target.tvUseCredit = null;
        target.tvSeeRecord = null;
        target.tvGoOnExchange = null;
    }
}
