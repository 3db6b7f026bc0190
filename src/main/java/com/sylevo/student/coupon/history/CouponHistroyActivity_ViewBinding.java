/*
 * Wires CouponHistroyActivity to its layout. The constructor looks up each required view by id,
 * stores it in the matching activity field and routes back-button clicks to onViewClicked. unbind
 * clears every one of those fields and removes the click listener, so the activity no longer holds
 * the views through them.
 */
package com.sylevo.student.coupon.history;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class CouponHistroyActivity_ViewBinding<T extends CouponHistroyActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public CouponHistroyActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Each lookup fails if the id is missing or the view has a different type, and the quoted
        // name appears in that error.
        target.usableRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'usableRecyclerView'", RecyclerView.class);
        target.swrelayoutCoupon = Utils.findRequiredViewAsType(source, R.id.swrelayout_coupon, "field 'swrelayoutCoupon'", SwipeRefreshLayout.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        // The back button is looked up untyped first, so the same View can take the listener and
        // be stored in ivTopBackView for unbind.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        ivTopBackView = view;
        // Debounced so that rapid repeat taps do not call onViewClicked more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.tvWithoutCoupon = Utils.findRequiredViewAsType(source, R.id.tv_without_coupon, "field 'tvWithoutCoupon'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind, so its fields can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();

        target.usableRecyclerView = null;
        target.swrelayoutCoupon = null;
        target.llEmptyView = null;
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.tvWithoutCoupon = null;

        // Removing the listener also drops the reference to the target that the anonymous listener
        // holds.
        ivTopBackView.setOnClickListener(null);
        ivTopBackView = null;
    }

    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View ivTopBackView;
}
