/*
 * Binds the onlive list detail activity's views to its fields by resource id using ButterKnife,
 * and sends clicks on three of those views to one handler. The constructor finds each view in
 * source, casts it to the field's declared type and stores it on target. unbind reverses this by
 * nulling every field and detaching the listeners. The constructor must run on the UI thread once
 * the activity's layout is in place, and unbind must come after it, because unbind uses the three
 * listener views the constructor saved.
 */
package com.sylevo.student.school.onlive.detail;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomViewPager;
import com.sylevo.student.customview.MySwipeRefreshLayout;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class OnLiveListDetailActivity_ViewBinding<T extends OnLiveListDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Back button view kept so unbind can remove its click listener, since the target field is only
   * nulled there.
   */
  private View ivTopBackView;

  private View onliveListDetailShareView;

  private View onliveDetailEnterTvView;

  @UiThread
  public OnLiveListDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each required lookup fails with an error quoting the given description if the id is not in
    // source, so a layout missing any of these ids stops binding instead of leaving a null field.
    target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swfLayout, "field 'swfLayout'", MySwipeRefreshLayout.class);
    View view;
    // The view is looked up once and used for both the field and the listener, and the description
    // names both, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // All three clickable views share target.onViewClicked, so that method must tell them apart by
    // the clicked view's id. The debouncing listener drops a repeat tap that arrives before the
    // previous click has finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.onliveListDetailBannerImg = Utils.findRequiredViewAsType(source, R.id.onlive_list_detail_banner_img, "field 'onliveListDetailBannerImg'", ImageView.class);
    target.onliveListDetailTitle = Utils.findRequiredViewAsType(source, R.id.onlive_list_detail_title, "field 'onliveListDetailTitle'", TextView.class);
    target.onliveListDetailTitle1 = Utils.findRequiredViewAsType(source, R.id.onlive_list_detail_title1, "field 'onliveListDetailTitle1'", TextView.class);
    target.onliveDetailTypeTv = Utils.findRequiredViewAsType(source, R.id.onlive_detail_type_tv, "field 'onliveDetailTypeTv'", TextView.class);
    target.onliveDetailTypeNumTv = Utils.findRequiredViewAsType(source, R.id.onlive_detail_type_num_tv, "field 'onliveDetailTypeNumTv'", TextView.class);
    // Share icon, wired the same way as the back button.
    view = Utils.findRequiredView(source, R.id.onlive_list_detail_share, "field 'onliveListDetailShare' and method 'onViewClicked'");
    target.onliveListDetailShare = Utils.castView(view, R.id.onlive_list_detail_share, "field 'onliveListDetailShare'", ImageView.class);
    onliveListDetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.onliveListDetailShareNum = Utils.findRequiredViewAsType(source, R.id.onlive_list_detail_share_num, "field 'onliveListDetailShareNum'", TextView.class);
    target.onliveDetailTabLayout = Utils.findRequiredViewAsType(source, R.id.onlive_detail_tabLayout, "field 'onliveDetailTabLayout'", TabLayout.class);
    target.onliveDetailViewPager = Utils.findRequiredViewAsType(source, R.id.onlive_detail_viewPager, "field 'onliveDetailViewPager'", CustomViewPager.class);
    target.onliveDetailLl = Utils.findRequiredViewAsType(source, R.id.onlive_detail_ll, "field 'onliveDetailLl'", LinearLayout.class);
    // Enter text, the third and last view sent to onViewClicked.
    view = Utils.findRequiredView(source, R.id.onlive_detail_enter_tv, "field 'onliveDetailEnterTv' and method 'onViewClicked'");
    target.onliveDetailEnterTv = Utils.castView(view, R.id.onlive_detail_enter_tv, "field 'onliveDetailEnterTv'", TextView.class);
    onliveDetailEnterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.onlive_detail_type_totalnum_tv = Utils.findRequiredViewAsType(source, R.id.onlive_detail_type_totalnum_tv, "field 'onlive_detail_type_totalnum_tv'", TextView.class);
    target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so clearing the fields below
    // does not rely on this.target afterwards.
    T target = this.target;
    super.unbind();

    target.swfLayout = null;
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.onliveListDetailBannerImg = null;
    target.onliveListDetailTitle = null;
    target.onliveListDetailTitle1 = null;
    target.onliveDetailTypeTv = null;
    target.onliveDetailTypeNumTv = null;
    target.onliveListDetailShare = null;
    target.onliveListDetailShareNum = null;
    target.onliveDetailTabLayout = null;
    target.onliveDetailViewPager = null;
    target.onliveDetailLl = null;
    target.onliveDetailEnterTv = null;
    target.onlive_detail_type_totalnum_tv = null;
    target.nested_scroll_view = null;

    // Listeners are removed through the saved views rather than the now-null target fields, so the
    // views stop holding the anonymous listeners that reference target.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    onliveListDetailShareView.setOnClickListener(null);
    onliveListDetailShareView = null;
    onliveDetailEnterTvView.setOnClickListener(null);
    onliveDetailEnterTvView = null;
  }
}
