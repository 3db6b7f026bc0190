/*
 * Fills OperasListActivity's @BindView fields from the inflated view by id and clears them again
 * on unbind. findRequiredViewAsType fails with an error naming the quoted field if a view is
 * missing or has another type. The layout must therefore contain all five ids with matching widget
 * classes.
 */
package com.sylevo.student.operas.list;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class OperasListActivity_ViewBinding<T extends OperasListActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OperasListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.rvOperasList = Utils.findRequiredViewAsType(source, R.id.rv_operas_list, "field 'rvOperasList'", RecyclerView.class);
        target.swrlayoutLayout = Utils.findRequiredViewAsType(source, R.id.swrlayout_layout, "field 'swrlayoutLayout'", SwipeRefreshLayout.class);
        target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'etSearchInput'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind() runs, so clearing the fields below
        // does not depend on what the base class leaves in this.target.
        T target = this.target;
        super.unbind();

        // These nulled fields are why setRefresh checks swrlayoutLayout before using it.
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.rvOperasList = null;
        target.swrlayoutLayout = null;
        target.etSearchInput = null;
    }
}
