/*
 * ButterKnife binding for VideoActivity, with no superclass binding: the constructor keeps the
 * target, assigns each view by id and type, and wires two text views to resumeClass and
 * finishClass through debouncing listeners. unbind works only once: it throws if the target is
 * already null, otherwise it nulls all thirteen view fields, detaches both listeners and drops the
 * target.
 */
package com.sylevo.student.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;
import com.sylevo.student.R;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value marks these bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View reClassView;

  private View directFinishClassView;

  public VideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // ivSpeed and ivEnd are bound as TextView; each lookup throws, with its description string in
    // the message, if the id is absent from the layout.
    target.ivSpeed = finder.findRequiredViewAsType(source, R.id.iv_speed, "field 'ivSpeed'", TextView.class);
    target.ivEnd = finder.findRequiredViewAsType(source, R.id.iv_end, "field 'ivEnd'", TextView.class);
    target.llBtns = finder.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", RelativeLayout.class);
    target.netwrokStatusVeiw = finder.findRequiredViewAsType(source, R.id.tv_network_status, "field 'netwrokStatusVeiw'", TextView.class);
    target.rootContainer = finder.findRequiredViewAsType(source, R.id.root_layout, "field 'rootContainer'", RelativeLayout.class);
    // Found as a plain View so the same object can be cast into the field and kept for unbinding;
    // the view variable is then reused for the second clickable view.
    View view = finder.findRequiredView(source, R.id.tv_re_class, "field 'tvReClass' and method 'resumeClass'");
    target.tvReClass = finder.castView(view, R.id.tv_re_class, "field 'tvReClass'", TextView.class);
    reClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resumeClass();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_direct_finish_class, "field 'tvDirectFinishClass' and method 'finishClass'");
    target.tvDirectFinishClass = finder.castView(view, R.id.tv_direct_finish_class, "field 'tvDirectFinishClass'", TextView.class);
    directFinishClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClass();
      }
    });
    target.ivTopBack = finder.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.llIsDisconn = finder.findRequiredViewAsType(source, R.id.ll_is_disconn, "field 'llIsDisconn'", LinearLayout.class);
    // The local and remote video surfaces are Hyphenate media views and are cast to those exact
    // types.
    target.localSurface = finder.findRequiredViewAsType(source, R.id.local_surface, "field 'localSurface'", EMLocalSurfaceView.class);
    target.oppositeSurface = finder.findRequiredViewAsType(source, R.id.opposite_surface, "field 'oppositeSurface'", EMOppositeSurfaceView.class);
    target.tvDisplaySpeed = finder.findRequiredViewAsType(source, R.id.tv_display_speed, "field 'tvDisplaySpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of dereferencing the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSpeed = null;
    target.ivEnd = null;
    target.llBtns = null;
    target.netwrokStatusVeiw = null;
    target.rootContainer = null;
    target.tvReClass = null;
    target.tvDirectFinishClass = null;
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.llIsDisconn = null;
    target.localSurface = null;
    target.oppositeSurface = null;
    target.tvDisplaySpeed = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    reClassView.setOnClickListener(null);
    reClassView = null;
    directFinishClassView.setOnClickListener(null);
    directFinishClassView = null;

    this.target = null;
  }
}
