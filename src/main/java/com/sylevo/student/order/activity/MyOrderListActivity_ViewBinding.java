/*
 * Finds each annotated view of MyOrderListActivity in the inflated layout and assigns it to the
 * matching field, extending the base activity's binding. unbind sets the same fields back to null.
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

/**
 * Generic over the target type so subclasses of the activity can reuse these assignments.
 */
public class MyOrderListActivity_ViewBinding<T extends MyOrderListActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public MyOrderListActivity_ViewBinding(T t, View view) {
        super(t, view);
        t.tvGoSee = Utils.findRequiredViewAsType(view, R.id.tv_go_see, "field 'tvGoSee'", TextView.class);
        t.llEmptyView = Utils.findRequiredViewAsType(view, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
        t.refresh = Utils.findRequiredViewAsType(view, R.id.swrlayout, "field 'refresh'", SwipeRefreshLayout.class);
        t.ivOrderNoticeClose = Utils.findRequiredViewAsType(view, R.id.iv_order_notice_close, "field 'ivOrderNoticeClose'", ImageView.class);
        t.llOrderNotice = Utils.findRequiredViewAsType(view, R.id.ll_order_notice, "field 'llOrderNotice'", LinearLayout.class);
        t.tvAllOrder = Utils.findRequiredViewAsType(view, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
        t.tvWaitPay = Utils.findRequiredViewAsType(view, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
        t.tvWaitTeaching = Utils.findRequiredViewAsType(view, R.id.tv_wait_teaching, "field 'tvWaitTeaching'", TextView.class);
        t.tvHaveFinishClass = Utils.findRequiredViewAsType(view, R.id.tv_have_finish_class, "field 'tvHaveFinishClass'", TextView.class);
        t.tvHaveCancel = Utils.findRequiredViewAsType(view, R.id.tv_have_cancel, "field 'tvHaveCancel'", TextView.class);
        t.ivTopBack = Utils.findRequiredViewAsType(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        t.tvTopCenterTitle = Utils.findRequiredViewAsType(view, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        t.tvRightText = Utils.findRequiredViewAsType(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        t.lvMyOrderList = Utils.findRequiredViewAsType(view, R.id.lv_my_order_list, "field 'lvMyOrderList'", RecyclerView.class);
        // viewLineTop is typed as a plain View, so no cast check applies to it.
        t.viewLineTop = Utils.findRequiredView(view, R.id.view_line_top, "field 'viewLineTop'");
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind, so the fields can still be cleared
        // whatever the base does with its own reference.
        T t = target;

        super.unbind();

        // Clearing every field releases the activity's references to its views.
        t.tvGoSee = null;
        t.llEmptyView = null;
        t.refresh = null;
        t.ivOrderNoticeClose = null;
        t.llOrderNotice = null;
        t.tvAllOrder = null;
        t.tvWaitPay = null;
        t.tvWaitTeaching = null;
        t.tvHaveFinishClass = null;
        t.tvHaveCancel = null;
        t.ivTopBack = null;
        t.tvTopCenterTitle = null;
        t.tvRightText = null;
        t.lvMyOrderList = null;
        t.viewLineTop = null;
    }
}
