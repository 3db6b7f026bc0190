/*
 * Connects each bound field of SparringCardMyActivity to the view in the source layout that has
 * the matching id, cast to the field's declared type. unbind clears the same eight fields again.
 * The base binding's constructor runs first, and target is copied to a local before
 * super.unbind(), so the fields can still be cleared after the base class has finished.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;

public class SparringCardMyActivity_ViewBinding<T extends SparringCardMyActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SparringCardMyActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swf_layout, "field 'swfLayout'", CustomSwipeRefreshLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.tvGoToSee = Utils.findRequiredViewAsType(source, R.id.tv_go_to_see, "field 'tvGoToSee'", TextView.class);
    target.swf_fl = Utils.findRequiredViewAsType(source, R.id.swf_fl, "field 'swf_fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Once these fields are null, activity code that runs later must check them first, as the list
    // callbacks do for swfLayout.
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.rvList = null;
    target.swfLayout = null;
    target.llEmptyView = null;
    target.tvGoToSee = null;
    target.swf_fl = null;
  }
}
