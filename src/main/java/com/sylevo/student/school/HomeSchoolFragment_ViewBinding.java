/*
 * Generated ButterKnife binding that fills the six @BindView fields of HomeSchoolFragment by view
 * id from the inflated root. findRequiredViewAsType fails when an id is missing or has the wrong
 * type, and unbind sets the fields back to null.
 */
package com.sylevo.student.school;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class HomeSchoolFragment_ViewBinding<T extends HomeSchoolFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public HomeSchoolFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Each field name string is used only in the error raised when its view is missing.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTopCenterTitle'", TextView.class);
    target.btHaveBuy = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'btHaveBuy'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swf_layout, "field 'swfLayout'", SwipeRefreshLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so the fields can still be nulled whatever the base
    // unbind does with its own reference.
    T target = this.target;

    super.unbind();

    target.mToolbar = null;
    target.tvTopCenterTitle = null;
    target.btHaveBuy = null;
    target.rvList = null;
    target.swfLayout = null;
    target.llEmptyView = null;
  }
}
