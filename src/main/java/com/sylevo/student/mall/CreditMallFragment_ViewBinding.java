/*
 * Binds the fragment's view fields to the inflated layout after the base class binding has run,
 * and clears them again on unbind. The constructor looks up each view by id in the source view and
 * assigns it to the matching field. unbind first lets the base class release its own bindings,
 * then nulls the same eleven fields so the fragment holds no views once its layout is gone.
 */
package com.sylevo.student.mall;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.AutoVerticalScrollTextView;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class CreditMallFragment_ViewBinding<T extends CreditMallFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public CreditMallFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.tvAutoRoll = Utils.findRequiredViewAsType(source, R.id.tv_auto_roll, "field 'tvAutoRoll'", AutoVerticalScrollTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        target.tvSort1 = Utils.findRequiredViewAsType(source, R.id.tv_sort_1, "field 'tvSort1'", TextView.class);
        target.tvSort2 = Utils.findRequiredViewAsType(source, R.id.tv_sort_2, "field 'tvSort2'", TextView.class);
        target.tvSort3 = Utils.findRequiredViewAsType(source, R.id.tv_sort_3, "field 'tvSort3'", TextView.class);
        target.tvSort4 = Utils.findRequiredViewAsType(source, R.id.tv_sort_4, "field 'tvSort4'", TextView.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.rvMallList = Utils.findRequiredViewAsType(source, R.id.rv_mall_list, "field 'rvMallList'", RecyclerView.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
        target.ivCreditSortStyle = Utils.findRequiredViewAsType(source, R.id.iv_credit_sort_style, "field 'ivCreditSortStyle'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind because that call can clear the stored target
        // reference.
        CreditMallFragment target = (CreditMallFragment) this.target;

        super.unbind();

        target.tvAutoRoll = null;
        target.toolbar = null;
        target.tvSort1 = null;
        target.tvSort2 = null;
        target.tvSort3 = null;
        target.tvSort4 = null;
        target.appbarLayout = null;
        target.rvMallList = null;
        target.mainContent = null;
        target.swrelayout = null;
        target.ivCreditSortStyle = null;
    }
}
