/*
 * Binds the two views of HomeTeacherOtherFragment. The constructor looks up R.id.swrelayout and
 * R.id.recyclerview in the inflated layout and assigns them to the fragment's fields, and unbind
 * clears them after the base binding is released.
 */
package com.sylevo.student.HomeFirst.pagerfragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class HomeTeacherOtherFragment_ViewBinding<T extends HomeTeacherOtherFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public HomeTeacherOtherFragment_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), and the fields below are cleared
    // through that reference.
    T target = this.target;
    super.unbind();

    target.swrelayout = null;
    target.mRecyclerView = null;
  }
}
