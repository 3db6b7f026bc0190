/*
 * Fills each view field of CardInfoActivity by finding the view with the matching id under the
 * source view and casting it to the field's declared type. The base binding runs first for the
 * parent class's views. unbind hands off to the base, then resets every field set here to null.
 */
package com.sylevo.student.card;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class CardInfoActivity_ViewBinding<T extends CardInfoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CardInfoActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the id is missing or the view has a different type; the quoted field name only
    // labels that error message.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swf_layout, "field 'swfLayout'", CustomSwipeRefreshLayout.class);
    target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", StickyHeaderLayout.class);
    target.card_bg_img = Utils.findRequiredViewAsType(source, R.id.card_bg_img, "field 'card_bg_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind() runs, so the fields below are still
    // reachable whatever the base class does to its own reference.
    T target = this.target;
    super.unbind();

    // From here on, any activity code that touches these views sees null, which is why its network
    // callbacks test for it.
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.recyclerview = null;
    target.swfLayout = null;
    target.sticky_layout = null;
    target.card_bg_img = null;
  }
}
