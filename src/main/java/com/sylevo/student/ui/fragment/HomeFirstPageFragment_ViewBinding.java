/*
 * Binds the home-first-page fragment's views and click handlers after its layout is inflated, then
 * releases them on teardown. The constructor calls the base binding first, then looks up each view
 * in the inflated source through the Finder and stores it in a field of the target fragment. Four
 * containers also get debounced click listeners that forward to the fragment's handler methods,
 * and this binding keeps a reference to each of them. unbind() runs the base teardown, nulls every
 * view field on the fragment, then detaches those four listeners using the kept references.
 */
package com.sylevo.student.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;

/**
 * The type parameter lets subclasses of HomeFirstPageFragment reuse this binding while still
 * seeing their own fields through the inherited target.
 */
public class HomeFirstPageFragment_ViewBinding<T extends HomeFirstPageFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * The four View fields exist only so unbind() can remove the click listeners set in the
   * constructor; they are the same objects stored in the matching fragment fields.
   */
  private View llHomefirstRentView;

  private View llHomefirstDesignView;

  private View llHomefirstSortView;

  private View rlMessageView;

  /**
   * Each required lookup throws at once if the id is absent from the source or the view has the
   * wrong class, so the fragment never runs with a half-bound layout; the quoted text names the
   * field in that error.
   */
  public HomeFirstPageFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.ivSortTime = finder.findRequiredViewAsType(source, R.id.iv_sort_time, "field 'ivSortTime'", ImageView.class);
    View view;
    // Clickable views are fetched untyped first because the same instance must both be cast into
    // the fragment field and receive the listener; the description names the handler too, so a
    // missing view reports both bindings.
    view = finder.findRequiredView(source, R.id.ll_homefirst_rent, "field 'llHomefirstRent' and method 'showSortPop'");
    target.llHomefirstRent = finder.castView(view, R.id.ll_homefirst_rent, "field 'llHomefirstRent'", LinearLayout.class);
    // Kept here because unbind() clears the fragment field before it detaches listeners, so the
    // fragment field cannot be used to reach this view at that point.
    llHomefirstRentView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a double tap opens one popup rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSortPop(p0);
      }
    });
    target.ivStyle = finder.findRequiredViewAsType(source, R.id.iv_style, "field 'ivStyle'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_homefirst_design, "field 'llHomefirstDesign' and method 'showDesignPop'");
    target.llHomefirstDesign = finder.castView(view, R.id.ll_homefirst_design, "field 'llHomefirstDesign'", LinearLayout.class);
    llHomefirstDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDesignPop(p0);
      }
    });
    target.ivSort = finder.findRequiredViewAsType(source, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_homefirst_sort, "field 'llHomefirstSort' and method 'showPop'");
    target.llHomefirstSort = finder.castView(view, R.id.ll_homefirst_sort, "field 'llHomefirstSort'", LinearLayout.class);
    llHomefirstSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPop(p0);
      }
    });
    // The remaining views have no listener, so they go straight to typed lookup and need no kept
    // reference.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvSortTime = finder.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
    target.tvStyle = finder.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    target.tvSort = finder.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.llTopHomeSearch = finder.findRequiredViewAsType(source, R.id.ll_top_home_search, "field 'llTopHomeSearch'", LinearLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_home_first, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_exam, "field 'mLinearLayout'", LinearLayout.class);
    target.appbarlayout = finder.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.swrelayout = finder.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
    target.tvSearchTitle = finder.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.ivRedNotice = finder.findRequiredViewAsType(source, R.id.iv_red_notice, "field 'ivRedNotice'", ImageView.class);
    // The message container follows the same three-step pattern as the three sort and filter
    // containers above: look up, cast, keep, then attach a handler.
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'showMessage'");
    target.rlMessage = finder.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMessage(p0);
      }
    });
    target.ivItem1 = finder.findRequiredViewAsType(source, R.id.iv_item_1, "field 'ivItem1'", ImageView.class);
    target.tvItem1 = finder.findRequiredViewAsType(source, R.id.tv_item_1, "field 'tvItem1'", TextView.class);
    target.llItem1 = finder.findRequiredViewAsType(source, R.id.ll_item_1, "field 'llItem1'", LinearLayout.class);
    target.ivItem2 = finder.findRequiredViewAsType(source, R.id.iv_item_2, "field 'ivItem2'", ImageView.class);
    target.tvItem2 = finder.findRequiredViewAsType(source, R.id.tv_item_2, "field 'tvItem2'", TextView.class);
    target.llItem2 = finder.findRequiredViewAsType(source, R.id.ll_item_2, "field 'llItem2'", LinearLayout.class);
    target.ivItem3 = finder.findRequiredViewAsType(source, R.id.iv_item_3, "field 'ivItem3'", ImageView.class);
    target.tvItem3 = finder.findRequiredViewAsType(source, R.id.tv_item_3, "field 'tvItem3'", TextView.class);
    target.llItem3 = finder.findRequiredViewAsType(source, R.id.ll_item_3, "field 'llItem3'", LinearLayout.class);
    target.ivItem4 = finder.findRequiredViewAsType(source, R.id.iv_item_4, "field 'ivItem4'", ImageView.class);
    target.tvItem4 = finder.findRequiredViewAsType(source, R.id.tv_item_4, "field 'tvItem4'", TextView.class);
    target.llItem4 = finder.findRequiredViewAsType(source, R.id.ll_item_4, "field 'llItem4'", LinearLayout.class);
    target.llHomefirstAct = finder.findRequiredViewAsType(source, R.id.ll_homefirst_act, "field 'llHomefirstAct'", LinearLayout.class);
    target.ivHomeAct = finder.findRequiredViewAsType(source, R.id.iv_home_act, "field 'ivHomeAct'", ImageView.class);
    target.llfirstTag = finder.findRequiredViewAsType(source, R.id.ll_first_tag, "field 'llfirstTag'", LinearLayout.class);
    target.rvActDiract = finder.findRequiredViewAsType(source, R.id.rv_act_direct, "field 'rvActDiract'", RecyclerView.class);
  }

  /**
   * Must run only once per binding; the second half dereferences the kept views, which are null
   * after the first call.
   */
  @Override
  public void unbind() {
    // Read into a local before the base teardown so the field clearing below still reaches the
    // same fragment, whatever super.unbind() does with the inherited field.
    T target = this.target;

    super.unbind();

    // Nulling the fields lets the view hierarchy be collected while the fragment instance itself
    // lives on, for example on the back stack.
    target.ivSortTime = null;
    target.llHomefirstRent = null;
    target.ivStyle = null;
    target.llHomefirstDesign = null;
    target.ivSort = null;
    target.llHomefirstSort = null;
    target.mRecyclerView = null;
    target.tvSortTime = null;
    target.tvStyle = null;
    target.tvSort = null;
    target.llTopHomeSearch = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mLinearLayout = null;
    target.appbarlayout = null;
    target.img = null;
    target.swrelayout = null;
    target.tvSearchTitle = null;
    target.tvMessage = null;
    target.ivRedNotice = null;
    target.rlMessage = null;
    target.ivItem1 = null;
    target.tvItem1 = null;
    target.llItem1 = null;
    target.ivItem2 = null;
    target.tvItem2 = null;
    target.llItem2 = null;
    target.ivItem3 = null;
    target.tvItem3 = null;
    target.llItem3 = null;
    target.ivItem4 = null;
    target.tvItem4 = null;
    target.llItem4 = null;
    target.llHomefirstAct = null;
    target.ivHomeAct = null;
    target.llfirstTag = null;
    target.rvActDiract = null;

    // The anonymous listeners capture the target fragment, so detaching them stops the views from
    // holding the fragment alive; each kept reference is then dropped too.
    llHomefirstRentView.setOnClickListener(null);
    llHomefirstRentView = null;
    llHomefirstDesignView.setOnClickListener(null);
    llHomefirstDesignView = null;
    llHomefirstSortView.setOnClickListener(null);
    llHomefirstSortView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
  }
}
