/*
 * Wires SignActivity's annotated fields to views in the inflated layout and routes clicks on the
 * ll_sign view to doSign. The constructor looks up each required view by id and casts it to the
 * field's type; a missing id fails with the field's description. unbind clears every field and
 * detaches the click listener. The ll_sign view is kept in llSignView because unbind needs it
 * again to remove that listener.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.MyNestedScrollView;

public class SignActivity_ViewBinding<T extends SignActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can clear the click listener set on it.
   */
  private View llSignView;

  @UiThread
  public SignActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.ivSignNotice = Utils.findRequiredViewAsType(source, R.id.iv_sign_notice, "field 'ivSignNotice'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrlayout, "field 'swrlayout'", SwipeRefreshLayout.class);
    View view;
    // One lookup serves both the field and the click binding, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'doSign'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    llSignView = view;
    // Butterknife's debouncing listener drops clicks that arrive right after another one, so a
    // double tap calls doSign once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSign();
      }
    });
    target.tvSignRecord = Utils.findRequiredViewAsType(source, R.id.tv_sign_record, "field 'tvSignRecord'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", MyNestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the fields below are cleared on this same object.
    T target = this.target;

    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvDate = null;
    target.ivSign = null;
    target.ivSignNotice = null;
    target.tvEmpty = null;
    target.swrlayout = null;
    target.llSign = null;
    target.tvSignRecord = null;
    target.nestedScrollView = null;

    llSignView.setOnClickListener(null);
    llSignView = null;
  }
}
