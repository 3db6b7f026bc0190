/*
 * Wires DisCouponDetailActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's field and hooks the back button to onViewClicked. unbind undoes this
 * by clearing those fields and removing the click listener.
 */
package com.sylevo.student.coupon.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class DisCouponDetailActivity_ViewBinding<T extends DisCouponDetailActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public DisCouponDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The back button is also kept as a plain View, so unbind can still remove its listener
        // after the typed field is cleared.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        ivTopBackView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap finishes
        // the screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.recycleviewDetail = Utils.findRequiredViewAsType(source, R.id.recycleview_detail, "field 'recycleviewDetail'", RecyclerView.class);
        target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swf_layout, "field 'swfLayout'", CustomSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind runs, so the fields below stay reachable
        // whatever the parent does with its own reference.
        T target = this.target;
        super.unbind();

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.recycleviewDetail = null;
        target.swfLayout = null;

        // Expects one unbind per binding, since ivTopBackView is set to null right after this
        // call.
        ivTopBackView.setOnClickListener(null);
        ivTopBackView = null;
    }

    private View ivTopBackView;
}
