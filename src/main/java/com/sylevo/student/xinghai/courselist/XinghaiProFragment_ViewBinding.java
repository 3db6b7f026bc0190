/*
 * Looks up the fragment's three views by id in the inflated layout, assigns them to its fields,
 * and clears them again in unbind. findRequiredViewAsType throws if a view is missing or has the
 * wrong type, naming the field in the message.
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

public class XinghaiProFragment_ViewBinding<T extends XinghaiProFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public XinghaiProFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.xhListRecyclerView = Utils.findRequiredViewAsType(source, R.id.xh_list_recyclerView, "field 'xhListRecyclerView'", RecyclerView.class);
    target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrlayout'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    // Holds on to the target so its fields can still be cleared once the base unbind has run.
    T target = this.target;
    super.unbind();

    target.xhListRecyclerView = null;
    target.swrlayout = null;
    target.tvEmpty = null;
  }
}
