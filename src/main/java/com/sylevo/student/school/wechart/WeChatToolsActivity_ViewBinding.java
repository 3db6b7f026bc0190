/*
 * Finds WeChatToolsActivity's back and two button ImageViews, stores them in its fields and sends
 * each one's clicks to onViewClicked through a debouncing listener. Each view is also kept in a
 * field here so unbind can null the activity's fields and detach every listener.
 */
package com.sylevo.student.school.wechart;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class WeChatToolsActivity_ViewBinding<T extends WeChatToolsActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131296881;

  private View view2131296788;

  private View view2131296789;

  @UiThread
  public WeChatToolsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    view2131296881 = view;
    // DebouncingOnClickListener drops a click that comes before the previous debounced click has
    // finished, so quick repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBtn1, "field 'ivBtn1' and method 'onViewClicked'");
    target.ivBtn1 = Utils.castView(view, R.id.ivBtn1, "field 'ivBtn1'", ImageView.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBtn2, "field 'ivBtn2' and method 'onViewClicked'");
    target.ivBtn2 = Utils.castView(view, R.id.ivBtn2, "field 'ivBtn2'", ImageView.class);
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.ivBtn1 = null;
    target.ivBtn2 = null;

    // The anonymous listeners capture target, so removing them releases the activity from these
    // views.
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
  }
}
