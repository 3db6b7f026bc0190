/*
 * Binds the search screen's views from an inflated layout into fields of a SearchActivity and
 * clears those fields again on unbind. The constructor first lets the base binding handle
 * inherited views, then looks up each id in the source view and assigns it to the matching field.
 * unbind reverses this after the base class has done its own cleanup, so the activity stops
 * holding references to the views.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.FlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup is required: a missing id or a view of a different type fails with an exception
    // while the screen is being built, not later when the field is used.
    target.ivIcSearch = Utils.findRequiredViewAsType(source, R.id.iv_ic_search, "field 'ivIcSearch'", ImageView.class);
    target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'etSearchInput'", EditText.class);
    target.tvCancelText = Utils.findRequiredViewAsType(source, R.id.tv_cancel_text, "field 'tvCancelText'", TextView.class);
    target.ivSearchDelete = Utils.findRequiredViewAsType(source, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
    // This id and the one bound to rvSearchHot are looked up as FlowLayout, so the layout must
    // declare the custom view there and not a RecyclerView.
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", FlowLayout.class);
    target.llSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_history_layout, "field 'llSearchHistoryLayout'", LinearLayout.class);
    target.rvSearchHot = Utils.findRequiredViewAsType(source, R.id.rv_search_hot, "field 'rvSearchHot'", FlowLayout.class);
    target.llSearchHotLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_hot_layout, "field 'llSearchHotLayout'", LinearLayout.class);
    target.ivDeleteText = Utils.findRequiredViewAsType(source, R.id.iv_delete_text, "field 'ivDeleteText'", ImageView.class);
    target.llSearchTags = Utils.findRequiredViewAsType(source, R.id.ll_search_tags, "field 'llSearchTags'", LinearLayout.class);
    target.llSearchNoResult = Utils.findRequiredViewAsType(source, R.id.ll_search_no_result, "field 'llSearchNoResult'", LinearLayout.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    target.srlSearchResult = Utils.findRequiredViewAsType(source, R.id.srl_search_result, "field 'srlSearchResult'", SwipeRefreshLayout.class);
    target.rlSearchResult = Utils.findRequiredViewAsType(source, R.id.rl_search_result, "field 'rlSearchResult'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind(), so the fields below can still be
    // cleared after the base class has finished its own unbinding.
    SearchActivity target = this.target;
    super.unbind();

    // Each field bound in the constructor is set back to null here, and any field added there
    // needs a matching line in this list.
    target.ivIcSearch = null;
    target.etSearchInput = null;
    target.tvCancelText = null;
    target.ivSearchDelete = null;
    target.rvSearchHistory = null;
    target.llSearchHistoryLayout = null;
    target.rvSearchHot = null;
    target.llSearchHotLayout = null;
    target.ivDeleteText = null;
    target.llSearchTags = null;
    target.llSearchNoResult = null;
    target.rvSearchResult = null;
    target.srlSearchResult = null;
    target.rlSearchResult = null;
  }
}
