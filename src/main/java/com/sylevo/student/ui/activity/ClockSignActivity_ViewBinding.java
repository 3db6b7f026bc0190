/*
 * Connects ClockSignActivity's view fields and click handlers to a root view. The constructor
 * looks up each required view by id and assigns it to the target's field. For the delete,
 * background and submit views it also keeps the view and sets a click listener that forwards to
 * doDelete, selectPic or doSubmit. unbind clears the target's fields and those listeners so the
 * views are no longer referenced.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;

public class ClockSignActivity_ViewBinding<T extends ClockSignActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These three views are kept only so unbind can remove the listeners set on them.
   */
  private View tvDeleteView;

  private View rlBackgroundView;

  private View tvSubmitView;

  @UiThread
  public ClockSignActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The lookup fails with an error naming the described field if the view is missing or has a
    // different type.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tv_display, "field 'tvDisplay'", TextView.class);
    target.ivDisplay = Utils.findRequiredViewAsType(source, R.id.iv_display, "field 'ivDisplay'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'doDelete'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_background, "field 'rlBackground' and method 'selectPic'");
    target.rlBackground = Utils.castView(view, R.id.rl_background, "field 'rlBackground'", FrameLayout.class);
    rlBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'doSubmit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", Button.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local variable so the target's fields can still be cleared after the base class's
    // unbind has run.
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvDisplay = null;
    target.ivDisplay = null;
    target.tvDelete = null;
    target.rlBackground = null;
    target.tvSubmit = null;

    // Removing the listeners stops them from holding the activity after unbinding.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    rlBackgroundView.setOnClickListener(null);
    rlBackgroundView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
