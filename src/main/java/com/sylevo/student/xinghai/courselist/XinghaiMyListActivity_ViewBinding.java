/*
 * Connects XinghaiMyListActivity's fields to views in its layout and routes back-button clicks to
 * onViewClicked. The constructor runs when the activity calls ButterKnife.bind; it looks up each
 * required view, which fails if an id is missing, and casts it to the field's type. unbind, called
 * from onDestroy, sets every field back to null and removes the click listener, so a late callback
 * finds null views rather than a torn-down screen.
 */
package com.sylevo.student.xinghai.courselist;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class XinghaiMyListActivity_ViewBinding<T extends XinghaiMyListActivity> extends BaseActivity_ViewBinding<T> {
    private View ivTopBackView;

    @UiThread
    public XinghaiMyListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The description string only names the field and method in the error raised when the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        ivTopBackView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.xhListRecyclerView = Utils.findRequiredViewAsType(source, R.id.xh_list_recyclerView, "field 'xhListRecyclerView'", RecyclerView.class);
        target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrlayout'", SwipeRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.xhListRecyclerView = null;
        target.swrlayout = null;
        target.tvEmpty = null;
        target.toolbar = null;

        // Removing the listener stops the back view from keeping a reference to the finished
        // activity.
        ivTopBackView.setOnClickListener(null);
        ivTopBackView = null;
    }
}
