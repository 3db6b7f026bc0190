/*
 * Binds the rl_layout container and the publish_zoom_viewpager pager of ImageZoomActivity after
 * the base binding, failing if either id is missing or of another type, and clears both fields
 * after the base class unbinds.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.MyViewPager;

public class ImageZoomActivity_ViewBinding<T extends ImageZoomActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ImageZoomActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.publish_zoom_viewpager, "field 'pager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.rlLayout = null;
    target.pager = null;
  }
}
