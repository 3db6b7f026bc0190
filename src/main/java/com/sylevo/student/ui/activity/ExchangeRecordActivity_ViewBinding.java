/*
 * Connects the exchange record layout to the activity's fields: the constructor looks up each id
 * in the source view and stores the cast view on the target, and unbind clears those fields after
 * the base binding's own unbind.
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

/**
 * Binds the exchange record screen's views. Each one is required, so an id missing from the
 * layout fails during bind.
 */
public class ExchangeRecordActivity_ViewBinding<T extends ExchangeRecordActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ExchangeRecordActivity_ViewBinding(T target, View source) {
        super(target, source);

        // A view found under the id but of another class also fails here, with the quoted field
        // description in the error.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.swrlayoutRecord = Utils.findRequiredViewAsType(source, R.id.swrlayout_record, "field 'swrlayoutRecord'", SwipeRefreshLayout.class);
        target.rvExchangeRecord = Utils.findRequiredViewAsType(source, R.id.rv_exchange_record, "field 'rvExchangeRecord'", RecyclerView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind, so the fields below can still be
        // cleared through it.
        T target = this.target;
        super.unbind();

        // Dropping the references lets the views go once the activity is unbound.
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.swrlayoutRecord = null;
        target.rvExchangeRecord = null;
        target.llEmptyView = null;
    }
}
