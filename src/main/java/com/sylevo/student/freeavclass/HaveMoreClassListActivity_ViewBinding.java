/*
 * Connects HaveMoreClassListActivity's annotated fields and back-button handler to its layout. The
 * constructor looks up each required view in the source view, casts it and stores it in the
 * target. It routes clicks on the back icon through a debouncing listener to onViewClicked. unbind
 * clears those fields and removes the click listener.
 */
package com.sylevo.student.freeavclass;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class HaveMoreClassListActivity_ViewBinding<T extends HaveMoreClassListActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View ivTopBackView;

    @UiThread
    public HaveMoreClassListActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // The required lookups fail when the id is absent from the layout, with the given
        // description naming the field.
        View view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        this.ivTopBackView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive close together, so a double
        // tap finishes the screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrlayout, "field 'swrlayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HaveMoreClassListActivity target = (HaveMoreClassListActivity) this.target;
        super.unbind();
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.recyclerview = null;
        target.tvEmpty = null;
        target.swrlayout = null;
        this.ivTopBackView.setOnClickListener(null);
        this.ivTopBackView = null;
    }
}
