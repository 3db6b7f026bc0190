/*
 * ButterKnife view binding for BillFlowActivity. The constructor first lets the BaseActivity
 * binding handle the shared optional views, then looks up each of the seven screen views by id and
 * assigns it to its field. unbind reverses this by setting those fields to null, so the activity
 * no longer holds the views.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class BillFlowActivity_ViewBinding<T extends BillFlowActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public BillFlowActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from the layout or has a different
        // view type, so these views must exist in activity_billflow_layout; the quoted field name
        // appears in that error.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.llRecycleTitle = Utils.findRequiredViewAsType(source, R.id.ll_recycle_title, "field 'llRecycleTitle'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.rvFlowDetail = Utils.findRequiredViewAsType(source, R.id.rv_flow_detail, "field 'rvFlowDetail'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.swrlayout_flow, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, and the fields below are cleared
        // through that local.
        T target = this.target;

        super.unbind();
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.llRecycleTitle = null;
        target.tvNoData = null;
        target.rvFlowDetail = null;
        target.refresh = null;
    }
}
