/*
 * Binds the activity's views from a source view and wires their clicks, then undoes both on
 * unbind. The constructor looks up each required view by id, casts it to its field type and
 * assigns it to the target. The back and submit views also get DebouncingOnClickListener handlers
 * that call onViewClicked. Both clickable views are kept in fields so that unbind can remove their
 * listeners after clearing every bound field to null.
 */
package com.sylevo.student.freeavclass;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sylevo.student.R;
import com.sylevo.student.customview.MySwipeRefreshLayout;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

/**
 * butter knife
 * 绑定与解绑
 */
public class FreeMoreClassActivity_ViewBinding<T extends FreeMoreClassActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Holds the back-button view so unbind can clear its click listener.
     */
    private View view2131296881;
    /**
     * Holds the submit view so unbind can clear its click listener.
     */
    private View view2131296665;

    @UiThread
    public FreeMoreClassActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // Throws when the id is missing from the layout or the view has another type; the message
        // names the field for that case.
        target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", MySwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        view2131296881 = view;
        // Debouncing drops a tap that follows another too closely, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.freeMoreBannerImg = Utils.findRequiredViewAsType(source, R.id.free_more_banner_img, "field 'freeMoreBannerImg'", ImageView.class);
        target.freeMoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.free_more_detail_title, "field 'freeMoreDetailTitle'", TextView.class);
        target.freeMoreDetailNum = Utils.findRequiredViewAsType(source, R.id.free_more_detail_num, "field 'freeMoreDetailNum'", TextView.class);
        target.freeMoreDetailTitle1 = Utils.findRequiredViewAsType(source, R.id.free_more_detail_title1, "field 'freeMoreDetailTitle1'", TextView.class);
        target.freeMoreContentImg = Utils.findRequiredViewAsType(source, R.id.free_more_content_img, "field 'freeMoreContentImg'", SubsamplingScaleImageView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.free_more_sumbit_tv, "field 'freeMoreSumbitTv' and method 'onViewClicked'");
        target.freeMoreSumbitTv = Utils.castView(view, R.id.free_more_sumbit_tv, "field 'freeMoreSumbitTv'", TextView.class);
        view2131296665 = view;
        // Same debounced routing as the back button, so a fast double tap on submit sends one
        // claim.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, and the field resets below
        // use that local.
        FreeMoreClassActivity target = (FreeMoreClassActivity) this.target;
        super.unbind();
        target.swrelayout = null;
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.freeMoreBannerImg = null;
        target.freeMoreDetailTitle = null;
        target.freeMoreDetailNum = null;
        target.freeMoreDetailTitle1 = null;
        target.freeMoreContentImg = null;
        target.nestedScrollView = null;
        target.freeMoreSumbitTv = null;
        // Listeners are removed so the views no longer hold handlers that reference the activity.
        view2131296881.setOnClickListener(null);
        view2131296881 = null;
        view2131296665.setOnClickListener(null);
        view2131296665 = null;
    }
}
