/*
 * Connects CompleteActivity's annotated fields to views in the inflated layout and routes taps on
 * the image view to its Display method. The constructor looks up each view by id and fails with an
 * error naming the field when a required view is absent or of the wrong type. unbind clears every
 * field and the stored click listener so the activity's views are not held after unbinding.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;

public class CompleteActivity_ViewBinding<T extends CompleteActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listener attached here; the other views carry no
     * listener and need no such reference.
     */
    private View viewIvDisplay;

    @UiThread
    public CompleteActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        // Looked up once and used both for the field and for the listener, so the error message
        // names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.iv_display, "field 'ivDisplay' and method 'Display'");
        target.ivDisplay = Utils.castView(view, R.id.iv_display, "field 'ivDisplay'", ImageView.class);
        viewIvDisplay = view;
        // The debouncing listener drops repeat clicks arriving in quick succession, so a fast
        // double tap opens the detail page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Display();
            }
        });
        target.tvObtain = Utils.findRequiredViewAsType(source, R.id.tv_obtain, "field 'tvObtain'", TextView.class);
        target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvAvailable'", TextView.class);
        target.tvExchargeNotice = Utils.findRequiredViewAsType(source, R.id.tv_excharge_notice, "field 'tvExchargeNotice'", TextView.class);
        target.bt_complete_now_view = Utils.findRequiredViewAsType(source, R.id.bt_complete_now_view, "field 'bt_complete_now_view'", Button.class);
        target.complete_recommend_inte = Utils.findRequiredViewAsType(source, R.id.complete_recommend_inte, "field 'complete_recommend_inte'", LinearLayout.class);
        target.complete_recommend_prize = Utils.findRequiredViewAsType(source, R.id.complete_recommend_prize, "field 'complete_recommend_prize'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the fields below are cleared on the activity
        // whatever the base unbind does with its own reference.
        T target = this.target;
        super.unbind();

        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.ivDisplay = null;
        target.tvObtain = null;
        target.tvAvailable = null;
        target.tvExchargeNotice = null;
        target.bt_complete_now_view = null;
        target.complete_recommend_inte = null;
        target.complete_recommend_prize = null;

        // Removes the listener, which captures target, before dropping the view reference.
        viewIvDisplay.setOnClickListener(null);
        viewIvDisplay = null;
    }
}
