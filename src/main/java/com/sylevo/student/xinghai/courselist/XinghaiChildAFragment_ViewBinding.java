/*
 * Binds XinghaiChildAFragment's list, swipe-refresh layout and empty-state text into its fields
 * after the base class binding, and unbind() nulls them again. Each lookup fails with its quoted
 * description if the id is missing from the layout.
 */
package com.sylevo.student.xinghai.courselist;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class XinghaiChildAFragment_ViewBinding<T extends XinghaiChildAFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public XinghaiChildAFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.xhListRecyclerView = Utils.findRequiredViewAsType(source, R.id.xh_list_recyclerView, "field 'xhListRecyclerView'", RecyclerView.class);
    target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrlayout'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held in a local so the fields are cleared on the same target, whatever super.unbind() does
    // to this.target.
    T target = this.target;
    super.unbind();

    target.xhListRecyclerView = null;
    target.swrlayout = null;
    target.tvEmpty = null;
  }
}
