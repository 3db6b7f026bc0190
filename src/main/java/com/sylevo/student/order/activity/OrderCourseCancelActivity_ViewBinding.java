/*
 * Binds the views of the course-cancel screen to fields on its activity and releases them again.
 * The constructor first lets the base binding fill its shared fields. It then looks up each view
 * by resource id inside source and stores it on target. unbind reverses this by nulling every
 * field set here, so the activity no longer holds those views.
 */
package com.sylevo.student.order.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class OrderCourseCancelActivity_ViewBinding<T extends OrderCourseCancelActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public OrderCourseCancelActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws here if the id is missing from the layout or the view is not of the
    // stated class, rather than failing later; the quoted text names the field in that error.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.ivOrderNoticeClose = Utils.findRequiredViewAsType(source, R.id.iv_order_notice_close, "field 'ivOrderNoticeClose'", ImageView.class);
    target.llOrderNotice = Utils.findRequiredViewAsType(source, R.id.ll_order_notice, "field 'llOrderNotice'", LinearLayout.class);
    target.rvOrderDetailClassesInfo = Utils.findRequiredViewAsType(source, R.id.rv_order_detail_classes_info, "field 'rvOrderDetailClassesInfo'", RecyclerView.class);
    target.tvCancelCourserNum = Utils.findRequiredViewAsType(source, R.id.tv_cancel_courser_num, "field 'tvCancelCourserNum'", TextView.class);
    target.tvSelectCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_select_course_num, "field 'tvSelectCourseNum'", TextView.class);
    target.tvCancelSelectedCourse = Utils.findRequiredViewAsType(source, R.id.tv_cancel_selected_course, "field 'tvCancelSelectedCourse'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the nulling below still reaches
    // the activity even if the base class drops its own reference.
    OrderCourseCancelActivity target = this.target;
    super.unbind();
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.ivOrderNoticeClose = null;
    target.llOrderNotice = null;
    target.rvOrderDetailClassesInfo = null;
    target.tvCancelCourserNum = null;
    target.tvSelectCourseNum = null;
    target.tvCancelSelectedCourse = null;
  }
}
