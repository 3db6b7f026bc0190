/*
 * Connects the home fragment's view fields to views inside a root view, and releases them again.
 * The constructor runs the base binding first. It then finds each id under source and casts the
 * view to the widget type the field needs. Utils.findRequiredViewAsType is given the field name,
 * which it uses in its error message if a view is missing or of another type. unbind reads target
 * before super.unbind runs, then sets the same seven fields to null, so the fragment keeps no
 * views after its layout is gone.
 */
package com.sylevo.student.HomeFirst;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class HomeFirstPageFragment_ViewBinding<T extends HomeFirstPageFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public HomeFirstPageFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.llTopHomeSearch = Utils.findRequiredViewAsType(source, R.id.ll_top_home_search, "field 'llTopHomeSearch'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_home_first, "field 'mToolbar'", Toolbar.class);
    target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
    target.rlTopRight = Utils.findRequiredViewAsType(source, R.id.rl_top_right, "field 'rlTopRight'", RelativeLayout.class);
    target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
    target.tab_home_first = Utils.findRequiredViewAsType(source, R.id.tablayout_home_first, "field 'tab_home_first'", TabLayout.class);
    target.home_first_viewPager = Utils.findRequiredViewAsType(source, R.id.home_first_viewPager, "field 'home_first_viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Target is read into a local before super.unbind, so the seven fields below can still be
    // cleared whatever the base does with its own reference.
    T target = this.target;
    super.unbind();

    target.llTopHomeSearch = null;
    target.mToolbar = null;
    target.tvSearchTitle = null;
    target.rlTopRight = null;
    target.ll_sort = null;
    target.tab_home_first = null;
    target.home_first_viewPager = null;
  }
}
