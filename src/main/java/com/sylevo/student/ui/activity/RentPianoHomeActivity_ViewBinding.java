/*
 * Binds RentPianoHomeActivity's view pager, tab layout and centre title label from source into its
 * fields, failing at bind time if any view is missing or of another type. unbind nulls the three
 * fields again after the base class unbinds. No click listeners are set.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class RentPianoHomeActivity_ViewBinding<T extends RentPianoHomeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public RentPianoHomeActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mViewpager'", ViewPager.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'mTablayout'", TabLayout.class);
        target.tvCenterArea = Utils.findRequiredViewAsType(source, R.id.tv_center_area, "field 'tvCenterArea'", TextView.class);
    }

    @Override
    public void unbind() {
        RentPianoHomeActivity target = (RentPianoHomeActivity) this.target;

        super.unbind();

        target.mViewpager = null;
        target.mTablayout = null;
        target.tvCenterArea = null;
    }
}
