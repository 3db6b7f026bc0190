/*
 * Binds every view of the order detail screen to a field on its activity and clears them at
 * teardown. The screen has containers and button bars for waiting, paying, finished and cancelled
 * orders, a scroll area and a network-failure panel. All of them are bound at once, with none
 * chosen by state here. The constructor runs after the base binding sets its shared fields, and
 * unbind must null each field the constructor assigned so no view outlives the binding.
 */
package com.sylevo.student.order.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so the shared fields it sets are in place before the
    // screen-specific lookups below.
    super(target, source);

    // If any id is missing from the inflated layout or names a view of another class, the lookup
    // throws here and binding stops partway, leaving the later fields unset.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.llWaitClass = Utils.findRequiredViewAsType(source, R.id.ll_wait_class, "field 'llWaitClass'", LinearLayout.class);
    // The id here differs from the field name; the quoted text names the field, so an error
    // message points to orderBtnWaitPay rather than to the id.
    target.orderBtnWaitPay = Utils.findRequiredViewAsType(source, R.id.order_timer_wait_pay, "field 'orderBtnWaitPay'", TextView.class);
    target.llOrderNotice = Utils.findRequiredViewAsType(source, R.id.ll_order_notice, "field 'llOrderNotice'", LinearLayout.class);
    target.tvAmountPayable = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable, "field 'tvAmountPayable'", TextView.class);
    target.llWaitPay = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay, "field 'llWaitPay'", LinearLayout.class);
    target.tvPayAmountInFinish = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_in_finish, "field 'tvPayAmountInFinish'", TextView.class);
    target.llHaveFinishClass = Utils.findRequiredViewAsType(source, R.id.ll_have_finish_class, "field 'llHaveFinishClass'", LinearLayout.class);
    target.tvAmountPayableInCancel = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable_in_cancel, "field 'tvAmountPayableInCancel'", TextView.class);
    target.llHaveCancelClass = Utils.findRequiredViewAsType(source, R.id.ll_have_cancel_class, "field 'llHaveCancelClass'", LinearLayout.class);
    target.llTopNote = Utils.findRequiredViewAsType(source, R.id.ll_top_note, "field 'llTopNote'", LinearLayout.class);
    target.ivTeachersHead = Utils.findRequiredViewAsType(source, R.id.iv_teachers_head, "field 'ivTeachersHead'", ImageView.class);
    target.tvTeachersName = Utils.findRequiredViewAsType(source, R.id.tv_teachers_name, "field 'tvTeachersName'", TextView.class);
    target.llTeacherSimpleInfo = Utils.findRequiredViewAsType(source, R.id.ll_teacher_simple_info, "field 'llTeacherSimpleInfo'", LinearLayout.class);
    // Only the RecyclerView itself is bound here; no adapter or layout manager is set, so the
    // activity has to supply both.
    target.rvOrderDetailClassesInfo = Utils.findRequiredViewAsType(source, R.id.rv_order_detail_classes_info, "field 'rvOrderDetailClassesInfo'", RecyclerView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvTotalPayCount = Utils.findRequiredViewAsType(source, R.id.tv_total_pay_count, "field 'tvTotalPayCount'", TextView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    target.tvCancelAmount = Utils.findRequiredViewAsType(source, R.id.tv_cancel_amount, "field 'tvCancelAmount'", TextView.class);
    target.tvToPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_to_pay_amount, "field 'tvToPayAmount'", TextView.class);
    target.tvAdviceTeacher = Utils.findRequiredViewAsType(source, R.id.tv_advice_teacher, "field 'tvAdviceTeacher'", TextView.class);
    target.tvCancelClass = Utils.findRequiredViewAsType(source, R.id.tv_cancel_class, "field 'tvCancelClass'", TextView.class);
    target.tvBuyAgainWaitingClass = Utils.findRequiredViewAsType(source, R.id.tv_buy_again_waiting_class, "field 'tvBuyAgainWaitingClass'", TextView.class);
    target.tvEvaluateWaitingClass = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_waiting_class, "field 'tvEvaluateWaitingClass'", TextView.class);
    // The four bottom bar containers bound from here down (llWaitClassBottom, llWaitPayBottom,
    // llHaveFinishClassBottom, llHaveCancelClassBottom) are held as separate fields so the
    // activity can toggle each one; their starting visibility comes from the layout, not from this
    // binding.
    target.llWaitClassBottom = Utils.findRequiredViewAsType(source, R.id.ll_wait_class_bottom, "field 'llWaitClassBottom'", LinearLayout.class);
    target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    target.tvToPayFor = Utils.findRequiredViewAsType(source, R.id.tv_to_pay_for, "field 'tvToPayFor'", TextView.class);
    target.llWaitPayBottom = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay_bottom, "field 'llWaitPayBottom'", LinearLayout.class);
    target.tvAdviceTeacherFinishClass = Utils.findRequiredViewAsType(source, R.id.tv_advice_teacher_finish_class, "field 'tvAdviceTeacherFinishClass'", TextView.class);
    target.tvGoEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_go_evaluate, "field 'tvGoEvaluate'", TextView.class);
    target.tvBuyAgainFinishClass = Utils.findRequiredViewAsType(source, R.id.tv_buy_again_finish_class, "field 'tvBuyAgainFinishClass'", TextView.class);
    target.llHaveFinishClassBottom = Utils.findRequiredViewAsType(source, R.id.ll_have_finish_class_bottom, "field 'llHaveFinishClassBottom'", LinearLayout.class);
    target.tvBuyAgainCancelClass = Utils.findRequiredViewAsType(source, R.id.tv_buy_again_cancel_class, "field 'tvBuyAgainCancelClass'", TextView.class);
    target.llHaveCancelClassBottom = Utils.findRequiredViewAsType(source, R.id.ll_have_cancel_class_bottom, "field 'llHaveCancelClassBottom'", LinearLayout.class);
    target.llOrderDetailState = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_state, "field 'llOrderDetailState'", LinearLayout.class);
    // Typed as ScrollView, so the id must point to a ScrollView or a subclass of it in the layout.
    target.scrollViewCenter = Utils.findRequiredViewAsType(source, R.id.scroll_view_center, "field 'scrollViewCenter'", ScrollView.class);
    // The retry text and its failure container are looked up even when the network is fine,
    // because every required lookup runs unconditionally.
    target.tvUpdateNetAgain = Utils.findRequiredViewAsType(source, R.id.tv_update_net_again, "field 'tvUpdateNetAgain'", TextView.class);
    target.llNetFailed = Utils.findRequiredViewAsType(source, R.id.ll_net_failed, "field 'llNetFailed'", LinearLayout.class);
    // The root is cast to RelativeLayout; changing the layout's root element to another container
    // type would make this lookup throw.
    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'llRootLayout'", RelativeLayout.class);
    target.tvRedPackageSend = Utils.findRequiredViewAsType(source, R.id.tv_red_package_send, "field 'tvRedPackageSend'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the nulling below still reaches
    // the activity even if the base class drops its own reference.
    OrderDetailActivity target = this.target;
    super.unbind();
    // Nulling each field lets the views be released with the destroyed screen; any field added to
    // the constructor needs a matching line here, or the activity keeps that view after unbinding.
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvPayAmount = null;
    target.llWaitClass = null;
    target.orderBtnWaitPay = null;
    target.llOrderNotice = null;
    target.tvAmountPayable = null;
    target.llWaitPay = null;
    target.tvPayAmountInFinish = null;
    target.llHaveFinishClass = null;
    target.tvAmountPayableInCancel = null;
    target.llHaveCancelClass = null;
    target.llTopNote = null;
    target.ivTeachersHead = null;
    target.tvTeachersName = null;
    target.llTeacherSimpleInfo = null;
    target.rvOrderDetailClassesInfo = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvTotalPayCount = null;
    target.tvDiscountAmount = null;
    target.tvCancelAmount = null;
    target.tvToPayAmount = null;
    target.tvAdviceTeacher = null;
    target.tvCancelClass = null;
    target.tvBuyAgainWaitingClass = null;
    target.tvEvaluateWaitingClass = null;
    target.llWaitClassBottom = null;
    target.tvCancelOrder = null;
    target.tvToPayFor = null;
    target.llWaitPayBottom = null;
    target.tvAdviceTeacherFinishClass = null;
    target.tvGoEvaluate = null;
    target.tvBuyAgainFinishClass = null;
    target.llHaveFinishClassBottom = null;
    target.tvBuyAgainCancelClass = null;
    target.llHaveCancelClassBottom = null;
    target.llOrderDetailState = null;
    target.scrollViewCenter = null;
    target.tvUpdateNetAgain = null;
    target.llNetFailed = null;
    target.llRootLayout = null;
    // The last field bound in the constructor is cleared last; after this every field this binding
    // set is null, so activity code that touches them after unbind would throw
    // NullPointerException.
    target.tvRedPackageSend = null;
  }
}
