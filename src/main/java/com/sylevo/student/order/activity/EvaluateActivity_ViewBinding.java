/*
 * Copies the views of the inflated layout into EvaluateActivity's bound fields, and clears them
 * again. The constructor first lets BaseActivity_ViewBinding bind the base screen's views. It then
 * looks up each id with Utils.findRequiredViewAsType, which throws IllegalStateException naming
 * the quoted field if the view is missing or has another type. unbind calls the base unbind and
 * then sets every field to null, so the activity no longer holds references to views, and code
 * that runs later has to null-check them.
 */
package com.sylevo.student.order.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.ContainsEmojiEditText;
import com.sylevo.student.customview.MyRatingBar;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

/**
 * The generic bound lets the same binding serve any subclass of EvaluateActivity.
 */
public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public EvaluateActivity_ViewBinding(T target, View source) {
    // The base constructor runs first, so the inherited view fields are set before this class's
    // own fields.
    super(target, source);

    // Each id must exist in the layout set by setContentView; a layout without one of these ids
    // makes binding fail at once instead of leaving a field null.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvCourseNameNum = Utils.findRequiredViewAsType(source, R.id.tv_course_name_num, "field 'tvCourseNameNum'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvEvaluate1 = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_1, "field 'tvEvaluate1'", TextView.class);
    target.rbEvaluate1 = Utils.findRequiredViewAsType(source, R.id.rb_evaluate_1, "field 'rbEvaluate1'", MyRatingBar.class);
    target.tvEvaluate2 = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_2, "field 'tvEvaluate2'", TextView.class);
    target.rbEvaluate2 = Utils.findRequiredViewAsType(source, R.id.rb_evaluate_2, "field 'rbEvaluate2'", MyRatingBar.class);
    target.tvEvaluate3 = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_3, "field 'tvEvaluate3'", TextView.class);
    target.rbEvaluate3 = Utils.findRequiredViewAsType(source, R.id.rb_evaluate_3, "field 'rbEvaluate3'", MyRatingBar.class);
    target.tvEvaluate4 = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_4, "field 'tvEvaluate4'", TextView.class);
    target.rbEvaluate4 = Utils.findRequiredViewAsType(source, R.id.rb_evaluate_4, "field 'rbEvaluate4'", MyRatingBar.class);
    target.etEvaluateInput = Utils.findRequiredViewAsType(source, R.id.et_evaluate_input, "field 'etEvaluateInput'", ContainsEmojiEditText.class);
    target.tvSubmitEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_submit_evaluate, "field 'tvSubmitEvaluate'", TextView.class);
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
    target.tvCourseNameTime = Utils.findRequiredViewAsType(source, R.id.tv_course_name_time, "field 'tvCourseNameTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cast into a local before super.unbind, so the clearing below does not read
    // this.target after the base class has run.
    EvaluateActivity target = (EvaluateActivity) this.target;

    super.unbind();

    // Every field bound in the constructor is nulled here; a field added above must also be
    // cleared here to avoid holding its view.
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.tvCourseNameNum = null;
    target.tvTeacherName = null;
    target.tvEvaluate1 = null;
    target.rbEvaluate1 = null;
    target.tvEvaluate2 = null;
    target.rbEvaluate2 = null;
    target.tvEvaluate3 = null;
    target.rbEvaluate3 = null;
    target.tvEvaluate4 = null;
    target.rbEvaluate4 = null;
    target.etEvaluateInput = null;
    target.tvSubmitEvaluate = null;
    target.tvTextNum = null;
    target.scrollView = null;
    target.tvCourseDate = null;
    target.tvCourseNameTime = null;
  }
}
