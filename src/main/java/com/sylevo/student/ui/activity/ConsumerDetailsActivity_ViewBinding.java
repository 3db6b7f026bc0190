/*
 * Binds ConsumerDetailsActivity's five annotated view fields by id, failing with the field's name
 * if a required view is missing or of the wrong type, and clears them all again in unbind. No
 * click listeners are attached here, so unbind has only fields to null.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class ConsumerDetailsActivity_ViewBinding<T extends ConsumerDetailsActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ConsumerDetailsActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.rvConsumerDetail = Utils.findRequiredViewAsType(source, R.id.rv_consumer_detail, "field 'rvConsumerDetail'", RecyclerView.class);
        target.swrlayoutDetails = Utils.findRequiredViewAsType(source, R.id.swrlayout_details, "field 'swrlayoutDetails'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so the fields below are cleared on the activity
        // whatever the base unbind does to its own reference.
        T target = this.target;
        super.unbind();

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.rvConsumerDetail = null;
        target.swrlayoutDetails = null;
    }
}
