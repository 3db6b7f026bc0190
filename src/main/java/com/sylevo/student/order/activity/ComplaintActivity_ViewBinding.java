/*
 * Connects ComplaintActivity's @BindView fields to views: the constructor looks up each id in the
 * source view and assigns it to the matching field, and unbind clears those fields after the base
 * class has unbound.
 */
package com.sylevo.student.order.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class ComplaintActivity_ViewBinding<T extends ComplaintActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ComplaintActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, so the layout set in onCreate must contain all ten ids.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.ivTeachersHead = Utils.findRequiredViewAsType(source, R.id.iv_teachers_head, "field 'ivTeachersHead'", ImageView.class);
        target.tvTeachersName = Utils.findRequiredViewAsType(source, R.id.tv_teachers_name, "field 'tvTeachersName'", TextView.class);
        target.llTeacherSimpleInfo = Utils.findRequiredViewAsType(source, R.id.ll_teacher_simple_info, "field 'llTeacherSimpleInfo'", LinearLayout.class);
        target.etComplaintReason = Utils.findRequiredViewAsType(source, R.id.et_complaint_reason, "field 'etComplaintReason'", EditText.class);
        target.tvSubmitComplaint = Utils.findRequiredViewAsType(source, R.id.tv_submit_complaint, "field 'tvSubmitComplaint'", TextView.class);
        target.rvComplainReasons = Utils.findRequiredViewAsType(source, R.id.rv_complain_reasons, "field 'rvComplainReasons'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local before super.unbind(); the field clearing below uses only
        // this local.
        ComplaintActivity target = (ComplaintActivity) this.target;

        super.unbind();

        // Setting each field to null drops the activity's view references, so any later use of
        // these fields in ComplaintActivity would throw a NullPointerException.
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.ivTeachersHead = null;
        target.tvTeachersName = null;
        target.llTeacherSimpleInfo = null;
        target.etComplaintReason = null;
        target.tvSubmitComplaint = null;
        target.rvComplainReasons = null;
        target.scrollView = null;
    }
}
