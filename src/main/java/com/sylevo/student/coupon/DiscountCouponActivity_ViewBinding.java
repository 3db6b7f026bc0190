/*
 * Binds the views of DiscountCouponActivity by id from the given root view and sets its
 * tv_exchange button to call doExchange. Most views are looked up and cast in one step. The
 * exchange button is looked up and cast separately so that this object can keep it and attach a
 * debounced click listener. unbind runs the base unbind, sets every bound field back to null, and
 * then takes the listener off the kept button.
 */
package com.sylevo.student.coupon;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class DiscountCouponActivity_ViewBinding<T extends DiscountCouponActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the click listener that the constructor sets on this view.
   */
  private View tvExchangeView;

    @UiThread
    public DiscountCouponActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.etExchangeCode = Utils.findRequiredViewAsType(source, R.id.et_exchange_code, "field 'etExchangeCode'", AppCompatEditText.class);
    // The lookup keeps the plain View so the listener can be set on it; castView then checks that
    // it is a TextView before it is stored in tvExchange.
    View view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'doExchange'");
      target.tvExchange= Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
      tvExchangeView = view;
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // first one, so a quick double tap calls doExchange only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.doExchange();
          }
      });
    target.rlExchange = Utils.findRequiredViewAsType(source, R.id.rl_exchange, "field 'rlExchange'", RelativeLayout.class);
    target.cbIfUse = Utils.findRequiredViewAsType(source, R.id.cb_if_use, "field 'cbIfUse'", CheckBox.class);
    target.llNonuseCoupon = Utils.findRequiredViewAsType(source, R.id.ll_nonuse_coupon, "field 'llNonuseCoupon'", LinearLayout.class);
    target.tvAvailableCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_available_coupon_count, "field 'tvAvailableCouponCount'", TextView.class);
    target.llAvailableCouponCount = Utils.findRequiredViewAsType(source, R.id.ll_available_coupon_count, "field 'llAvailableCouponCount'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.swrelayoutCoupon = Utils.findRequiredViewAsType(source, R.id.swrelayout_coupon, "field 'swrelayoutCoupon'", SwipeRefreshLayout.class);
    target.tvWithoutCoupon = Utils.findRequiredViewAsType(source, R.id.tv_without_coupon, "field 'tvWithoutCoupon'", TextView.class);
    target.tvHistroyEmpty = Utils.findRequiredViewAsType(source, R.id.tv_histroy_empty, "field 'tvHistroyEmpty'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // this.target is cast to DiscountCouponActivity, and the fields below are cleared through this
    // local after super.unbind runs.
    DiscountCouponActivity target = (DiscountCouponActivity) this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.etExchangeCode = null;
    target.tvExchange = null;
    target.rlExchange = null;
    target.cbIfUse = null;
    target.llNonuseCoupon = null;
    target.tvAvailableCouponCount = null;
    target.llAvailableCouponCount = null;
    target.recyclerview = null;
    target.llView = null;
    target.swrelayoutCoupon = null;
    target.tvWithoutCoupon = null;
    target.tvHistroyEmpty = null;
    target.llEmptyView = null;

    // Removing the listener drops its reference to the activity, so the button no longer keeps the
    // unbound screen reachable; the view reference is then cleared as well.
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
  }
}
