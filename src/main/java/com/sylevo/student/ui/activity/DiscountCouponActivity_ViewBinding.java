/*
 * Binds the coupon screen's views into a DiscountCouponActivity and wires its exchange button. The
 * constructor first lets BaseActivity_ViewBinding bind its views. It then looks up each required
 * view by id from source and assigns it to the matching field on target. The one clickable view is
 * also kept in tvExchangeView. unbind() reverses this: it runs the base unbind, nulls every field
 * it set and detaches the click listener.
 */
package com.sylevo.student.ui.activity;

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
import butterknife.internal.Finder;

import com.sylevo.student.R;

public class DiscountCouponActivity_ViewBinding<T extends DiscountCouponActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can remove the click listener attached in the constructor.
   */
  private View tvExchangeView;

  public DiscountCouponActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each findRequiredViewAsType call throws if the id is missing from source or the view is not
    // of the given class. The quoted text names the field in that error.
    target.cbIfUse = finder.findRequiredViewAsType(source, R.id.cb_if_use, "field 'cbIfUse'", CheckBox.class);
    target.llNonuseCoupon = finder.findRequiredViewAsType(source, R.id.ll_nonuse_coupon, "field 'llNonuseCoupon'", LinearLayout.class);
    target.tvAvailableCouponCount = finder.findRequiredViewAsType(source, R.id.tv_available_coupon_count, "field 'tvAvailableCouponCount'", TextView.class);
    target.usableRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'usableRecyclerView'", RecyclerView.class);
    target.swrelayoutCoupon = finder.findRequiredViewAsType(source, R.id.swrelayout_coupon, "field 'swrelayoutCoupon'", SwipeRefreshLayout.class);
    target.llEmptyView = finder.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.llAvailableCouponCount = finder.findRequiredViewAsType(source, R.id.ll_available_coupon_count, "field 'llAvailableCouponCount'", LinearLayout.class);
    target.ivTopBack = finder.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvHistroyEmpty = finder.findRequiredViewAsType(source, R.id.tv_histroy_empty, "field 'tvHistroyEmpty'", TextView.class);
    target.etExchangeCode = finder.findRequiredViewAsType(source, R.id.et_exchange_code, "field 'etExchangeCode'", AppCompatEditText.class);
    // One plain lookup serves both the field and the click handler, which is why the description
    // names both. castView then checks the TextView type.
    View view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'doExchange'");
    target.tvExchange = finder.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    tvExchangeView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so fast
    // double taps reach doExchange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doExchange();
      }
    });
    target.llView = finder.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvWithoutCoupon = finder.findRequiredViewAsType(source, R.id.tv_without_coupon, "field 'tvWithoutCoupon'", TextView.class);
    target.rlExchange = finder.findRequiredViewAsType(source, R.id.rl_exchange, "field 'rlExchange'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local first, so the clearing below does not depend on what super.unbind() does
    // to this.target.
    T target = this.target;

    super.unbind();

    target.cbIfUse = null;
    target.llNonuseCoupon = null;
    target.tvAvailableCouponCount = null;
    target.usableRecyclerView = null;
    target.swrelayoutCoupon = null;
    target.llEmptyView = null;
    target.llAvailableCouponCount = null;
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvHistroyEmpty = null;
    target.etExchangeCode = null;
    target.tvExchange = null;
    target.llView = null;
    target.tvWithoutCoupon = null;
    target.rlExchange = null;

    // Removing the listener drops the anonymous class's hold on target, so the view can no longer
    // call doExchange on an unbound activity.
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
  }
}
