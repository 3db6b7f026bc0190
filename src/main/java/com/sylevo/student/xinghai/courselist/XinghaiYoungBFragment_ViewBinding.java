/*
 * Binds the fragment's three annotated view fields for ButterKnife and releases them again. The
 * constructor looks each view up by id, failing if it is missing or of the wrong type, and unbind
 * calls the base class before setting the fields to null.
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

public class XinghaiYoungBFragment_ViewBinding<T extends XinghaiYoungBFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public XinghaiYoungBFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.xhListRecyclerView = Utils.findRequiredViewAsType(source, R.id.xh_list_recyclerView, "field 'xhListRecyclerView'", RecyclerView.class);
    target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrlayout'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captures the target before super.unbind runs, so the fields can still be cleared afterwards.
    XinghaiYoungBFragment target = (XinghaiYoungBFragment) this.target;
    super.unbind();

    target.xhListRecyclerView = null;
    target.swrlayout = null;
    target.tvEmpty = null;
  }
}
