/*
 * Binds the six views of the collection screen into MyCollectionActivity's fields after the
 * superclass binding has run, and clears them on unbind. The lookups must yield the
 * SwipeRefreshLayout and RecyclerView types that the activity's paging code uses.
 */
package com.sylevo.student.order.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MyCollectionActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup throws, naming the field, if the id is missing or the view has
        // another type. The activity's listeners and callback rely on all six being set.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.includeRecyclerview = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'includeRecyclerview'", RecyclerView.class);
        target.tvGoSee = Utils.findRequiredViewAsType(source, R.id.tv_go_see, "field 'tvGoSee'", TextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrlayout, "field 'swrlayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cast into a local before super.unbind(), so the fields can still be
        // cleared whatever the base unbind does with its own reference.
        MyCollectionActivity target = (MyCollectionActivity) this.target;

        super.unbind(); // 调用父类的

        // Clearing the six references lets the activity stop holding its views once unbound.
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.includeRecyclerview = null;
        target.tvGoSee = null;
        target.llEmptyView = null;
        target.swrlayout = null;
    }
}
