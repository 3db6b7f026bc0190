/*
 * Binds the views of a HomeAttendClassFragment layout to the fragment's fields and hooks five
 * clickable views to its handler methods, then undoes both in unbind. The constructor lets the
 * base binding run first, then finds each view in source and casts it to the type the field
 * expects. For each clickable view it keeps a reference in a private field, so unbind can later
 * remove that view's listener. Each click goes through a DebouncingOnClickListener to a method on
 * target.
 */
package com.sylevo.student.ui.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomToolbar;

public class HomeAttendClassFragment_ViewBinding<T extends HomeAttendClassFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * These five fields hold only the views that get listeners. They exist so unbind can detach
   * those listeners.
   */
  private View view2131298096;

  private View view2131297852;

  private View view2131296327;

  private View view2131297853;

  private View view2131297423;

  @UiThread
  public HomeAttendClassFragment_ViewBinding(T target, View source) {
    // The base binding runs before this one, so its own views are bound before the ones below.
    super(target, source);

    // If the id is missing from source or the view has the wrong class, findRequiredViewAsType
    // throws IllegalStateException, and the quoted description names the field. So a layout
    // without any of these views fails here, at bind time.
    target.personalTvTitle = Utils.findRequiredViewAsType(source, R.id.personal_tv_title, "field 'personalTvTitle'", TextView.class);
    View view;
    // The view is fetched as a plain View and cast afterwards, because the same view both fills
    // tvTopRight and gets the click listener. That is why the description names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight' and method 'topRight'");
    target.tvTopRight = Utils.castView(view, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    view2131298096 = view;
    // The debouncing listener ignores a tap that comes while an earlier tap is still pending, so
    // rapid taps do not call topRight several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.topRight(clicked);
      }
    });
    target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", CustomToolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_go_and_get, "field 'tvGoAndGet' and method 'goAndGet'");
    target.tvGoAndGet = Utils.castView(view, R.id.tv_go_and_get, "field 'tvGoAndGet'", TextView.class);
    view2131297852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goAndGet(clicked);
      }
    });
    target.llFirstCourseFree = Utils.findRequiredViewAsType(source, R.id.ll_first_course_free, "field 'llFirstCourseFree'", ScrollView.class);
    target.llFragmentContent = Utils.findRequiredViewAsType(source, R.id.ll_fragment_content, "field 'llFragmentContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.attend_ask, "field 'attend_ask' and method 'attendAsk'");
    target.attend_ask = Utils.castView(view, R.id.attend_ask, "field 'attend_ask'", ImageView.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.attendAsk(clicked);
      }
    });
    target.ivRedNotice = Utils.findRequiredViewAsType(source, R.id.iv_red_notice, "field 'ivRedNotice'", ImageView.class);
    target.attend_free1 = Utils.findRequiredViewAsType(source, R.id.attend_free1, "field 'attend_free1'", TextView.class);
    target.attend_free2 = Utils.findRequiredViewAsType(source, R.id.attend_free2, "field 'attend_free2'", TextView.class);
    target.attend_free_img = Utils.findRequiredViewAsType(source, R.id.attend_free_img, "field 'attend_free_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_and_get_h5, "field 'tvGoAndGetH5' and method 'toH5'");
    target.tvGoAndGetH5 = Utils.castView(view, R.id.tv_go_and_get_h5, "field 'tvGoAndGetH5'", TextView.class);
    view2131297853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // toH5 takes no argument, so the clicked view is not passed on.
        target.toH5();
      }
    });
    target.tabHomeAttend = Utils.findRequiredViewAsType(source, R.id.tab_home_attend, "field 'tabHomeAttend'", TabLayout.class);
    // rl_message is not stored in any target field. It is found only to attach toMessage, so its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'toMessage'");
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toMessage(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local first, so the fields below can still be reached if super.unbind
    // clears the stored reference.
    T target = this.target;
    super.unbind();

    target.personalTvTitle = null;
    target.tvTopRight = null;
    target.toolbarActionbar = null;
    target.viewPager = null;
    target.tvGoAndGet = null;
    target.llFirstCourseFree = null;
    target.llFragmentContent = null;
    target.attend_ask = null;
    target.ivRedNotice = null;
    target.attend_free1 = null;
    target.attend_free2 = null;
    target.attend_free_img = null;
    target.tvGoAndGetH5 = null;
    target.tabHomeAttend = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // callback into target. unbind must run only once, because a second call would reach these
    // fields already set to null.
    view2131298096.setOnClickListener(null);
    view2131298096 = null;
    view2131297852.setOnClickListener(null);
    view2131297852 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131297853.setOnClickListener(null);
    view2131297853 = null;
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
  }
}
