/*
 * Binds OperasPreviewActivity's views for ButterKnife. The constructor looks up the four views by
 * id, assigns them to the activity's fields, and wires the back and send views to onViewClicked
 * and onViewRightClicked through debouncing listeners. unbind clears the fields and detaches both
 * listeners. The activity calls ButterKnife.bind in onCreate and unbind in onDestroy, so the
 * fields are valid only between those calls.
 */
package com.sylevo.student.operas.preview;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class OperasPreviewActivity_ViewBinding<T extends OperasPreviewActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View topBackView;
  private View rightTextView;

  @UiThread
  public OperasPreviewActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if the layout lacks this id; the message names the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    topBackView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewRightClicked'");
    target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRightClicked();
      }
    });
    target.operasRecyclerView = Utils.findRequiredViewAsType(source, R.id.operas_RecyclerView, "field 'operasRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OperasPreviewActivity target = (OperasPreviewActivity) this.target;
    super.unbind();

    // After unbind the activity's view fields are null, so code running after onDestroy must not
    // touch them.
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.operasRecyclerView = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    topBackView.setOnClickListener(null);
    topBackView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
