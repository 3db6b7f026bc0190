/*
 * Binds the contents fragment's number text, sort image and row list from the inflated layout, and
 * routes taps on the sort image to onViewClicked. unbind reverses each of these steps.
 */
package com.sylevo.student.school.onlive.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class OnLiveDetailContentsFragment_ViewBinding<T extends OnLiveDetailContentsFragment> extends
        BaseFragment_ViewBinding<T> {

  private View view2131296524;

  @UiThread
  public OnLiveDetailContentsFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.detailContentsNum = Utils.findRequiredViewAsType(source, R.id.detail_contents_num,
        "field 'detailContentsNum'", TextView.class);
    View view;
    // findRequiredView throws when the id is missing, naming both the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.detail_contents_sort_img,
        "field 'detailContentsSortImg' and method 'onViewClicked'");
    target.detailContentsSortImg = Utils.castView(view, R.id.detail_contents_sort_img,
        "field 'detailContentsSortImg'", ImageView.class);
    view2131296524 = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // rapid double tap reverses the list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.detailContentsRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.detail_contents_recyclerView, "field 'detailContentsRecyclerView'",
        RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The base binding is released before this class clears its own fields.
    super.unbind();

    target.detailContentsNum = null;
    target.detailContentsSortImg = null;
    target.detailContentsRecyclerView = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
  }
}
