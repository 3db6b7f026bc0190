/*
 * Binds the views of the credit mall detail layout to the activity's fields and routes clicks on
 * the back icon to the activity's onViewClicked handler. The constructor looks up each required
 * view by id under the given source view and casts it to the field's type; unbind later clears
 * those fields and the click listener. Base-class binding runs first in both directions, because
 * super is called before this class does its own work.
 */
package com.sylevo.student.mall.detail;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class CreditMallDetailActivity_ViewBinding<T extends CreditMallDetailActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CreditMallDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Looks up the back icon by id; the description string names both the field and the click
        // method so a missing view produces a readable error.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        // The raw view is kept in its own field so unbind can remove the click listener after the
        // activity field is nulled.
        ivTopBackView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        // The remaining views need no listeners, so each is found and cast in one call.
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.tvLeastFen = Utils.findRequiredViewAsType(source, R.id.tv_least_fen, "field 'tvLeastFen'", TextView.class);
        target.tvTotalFen = Utils.findRequiredViewAsType(source, R.id.tv_total_fen, "field 'tvTotalFen'", TextView.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.rvMallList = Utils.findRequiredViewAsType(source, R.id.rv_mall_list, "field 'rvMallList'", RecyclerView.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is cast into a local before super.unbind(), so the fields can still be
        // cleared afterwards.
        CreditMallDetailActivity target = (CreditMallDetailActivity) this.target;
        super.unbind();

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.tvLeastFen = null;
        target.tvTotalFen = null;
        target.appbarLayout = null;
        target.rvMallList = null;
        target.mainContent = null;
        target.swrelayout = null;
        target.empty = null;

        // Detaching the listener stops the back icon from keeping the activity reachable through
        // the anonymous listener.
        ivTopBackView.setOnClickListener(null);
        ivTopBackView = null;
    }

    //region private
    private View ivTopBackView;
    //endregion
}
