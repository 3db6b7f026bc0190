/*
 * ButterKnife binding for AfterClassEvaluateActivity. The constructor runs the base binding, then
 * looks up fourteen views in source by id: the title bar, the teacher's avatar and name, the time,
 * and the two title/advice blocks with their containers. Each view is cast to its declared class
 * and stored in the activity's field, and a missing or wrongly typed view throws. unbind calls the
 * base unbind, then sets the same fourteen fields to null.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;

public class AfterClassEvaluateActivity_ViewBinding<T extends AfterClassEvaluateActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public AfterClassEvaluateActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Lookup order differs from the activity's declaration order; only the id-to-field pairing
    // matters.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.ivTeachersHeadNew = Utils.findRequiredViewAsType(source, R.id.iv_teachers_head_new, "field 'ivTeachersHeadNew'", ImageView.class);
    target.tvTeachersNameNew = Utils.findRequiredViewAsType(source, R.id.tv_teachers_name_new, "field 'tvTeachersNameNew'", TextView.class);
    target.tvTeacherReviewsTimeNew = Utils.findRequiredViewAsType(source, R.id.tv_teacher_reviews_time_new, "field 'tvTeacherReviewsTimeNew'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvAdvice1 = Utils.findRequiredViewAsType(source, R.id.tv_advice_1, "field 'tvAdvice1'", TextView.class);
    // The id "textView2" is used as the field name unchanged, so renaming either one requires
    // matching changes in the layout, the activity and here.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvAdvice2 = Utils.findRequiredViewAsType(source, R.id.tv_advice_2, "field 'tvAdvice2'", TextView.class);
    // llNewContent2 and llTitle1 are the containers whose visibility the activity toggles when a
    // comment has no first or second title.
    target.llNewContent2 = Utils.findRequiredViewAsType(source, R.id.ll_new_content_2, "field 'llNewContent2'", LinearLayout.class);
    target.llNewContent = Utils.findRequiredViewAsType(source, R.id.ll_new_content, "field 'llNewContent'", LinearLayout.class);
    target.llTitle1 = Utils.findRequiredViewAsType(source, R.id.ll_title_1, "field 'llTitle1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The activity is kept in a local because super.unbind() clears the binding's stored target
    // before the fields below are nulled.
    AfterClassEvaluateActivity target = this.target;
    super.unbind();

    // Every field bound in the constructor is cleared here; a view added to the constructor needs
    // a matching line in this list.
    target.ivTopBack = null;
    target.tvTopCenterTitle = null;
    target.tvRightText = null;
    target.ivTeachersHeadNew = null;
    target.tvTeachersNameNew = null;
    target.tvTeacherReviewsTimeNew = null;
    target.tvTitle1 = null;
    target.tvAdvice1 = null;
    target.textView2 = null;
    target.tvTitle2 = null;
    target.tvAdvice2 = null;
    target.llNewContent2 = null;
    target.llNewContent = null;
    target.llTitle1 = null;
  }
}
