/*
 * Binds XingHaiListActivity's back icon, title and right-hand text views, toolbar, tab layout and
 * view pager from the inflated layout into the activity's fields, and routes taps on the back icon
 * to onViewClicked. The constructor runs after the base class binding. unbind() undoes both steps:
 * it nulls the fields and detaches the click listener.
 */
package com.sylevo.student.xinghai.courselist;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.DivideTabLayout;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class XingHaiListActivity_ViewBinding<T extends XingHaiListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Keeps the back icon so unbind() can remove its click listener. It is the only view this
   * binding gives a listener.
   */
  private View view7f090271;

  @UiThread
  public XingHaiListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout has no iv_top_back, so a
    // missing id shows up at bind time.
    target.ivTopBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'"), R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    view7f090271 = view;
    // The debouncing listener drops repeat taps until the pending click has run, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
    target.xinghaiListTabLayout = Utils.findRequiredViewAsType(source, R.id.xinghai_list_tabLayout, "field 'xinghaiListTabLayout'", DivideTabLayout.class);
    target.xinghaiListViewPager = Utils.findRequiredViewAsType(source, R.id.xinghai_list_viewPager, "field 'xinghaiListViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before super.unbind() so the fields below are cleared on the same
    // target, whatever the base class does to this.target.
    T target = this.target;
    super.unbind();

    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.toolbar = null;
    target.xinghaiListTabLayout = null;
    target.xinghaiListViewPager = null;

    view7f090271.setOnClickListener(null);
    view7f090271 = null;
  }
}
