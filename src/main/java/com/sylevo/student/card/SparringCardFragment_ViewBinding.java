/*
 * Assigns each view field of SparringCardFragment by looking up its id under the fragment's
 * inflated view and casting it to the declared type. The base class binding runs first. unbind
 * defers to the base and then resets these fields to null, so code in the fragment must check them
 * after onDestroyView.
 */
package com.sylevo.student.card;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class SparringCardFragment_ViewBinding<T extends SparringCardFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public SparringCardFragment_ViewBinding(T target, View source) {
    super(target, source);

    // A missing id or a view of another type throws here, and the quoted field name appears in
    // that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvRightText'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swf_layout, "field 'swfLayout'", CustomSwipeRefreshLayout.class);
    target.header_view_img = Utils.findRequiredViewAsType(source, R.id.header_view_img, "field 'header_view_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind(), so clearing the fields below does not depend on the
    // base class's reference.
    T target = this.target;
    super.unbind();

    // After these assignments, late network callbacks in the fragment find null views and skip
    // updating them.
    target.mToolbar = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.rvList = null;
    target.swfLayout = null;
    target.header_view_img = null;
  }
}
