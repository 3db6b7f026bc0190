/*
 * Connects the five views that OperasLibraryActivity declares with @BindView to their layout ids
 * and clears them again on unbind. The constructor lets BaseActivity_ViewBinding bind its views
 * first, then assigns each field.
 */
package com.sylevo.student.operas;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class OperasLibraryActivity_ViewBinding<T extends OperasLibraryActivity> extends BaseActivity_ViewBinding<T> {
  public OperasLibraryActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or has a
    // different view type; the quoted string names the field in that error.
    target.ivTopBack = finder.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = finder.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rvOperasLib = finder.findRequiredViewAsType(source, R.id.rv_operas_lib, "field 'rvOperasLib'", RecyclerView.class);
    target.swrlayoutLayout = finder.findRequiredViewAsType(source, R.id.swrlayout_layout, "field 'swrlayoutLayout'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    // Setting the fields to null drops the activity's references to the views, which is why the
    // activity's setRefresh checks for null.
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.rvOperasLib = null;
    target.swrlayoutLayout = null;
  }
}
