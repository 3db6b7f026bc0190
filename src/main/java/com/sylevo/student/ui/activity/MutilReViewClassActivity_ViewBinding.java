/*
 * Wires views found in a layout into the view fields of a MutilReViewClassActivity and later
 * releases them, using ButterKnife helpers. The constructor first lets BaseActivity_ViewBinding
 * bind what it handles, then looks up each id under the given source view, checks the view's type
 * and stores it on the target. unbind calls the base unbind and then sets each field assigned here
 * back to null. The constructor must run before any of these fields are read, and unbind only
 * after it.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.ReViewClassCircleView;

/**
 * Generic in T so a subclass of MutilReViewClassActivity can use the same binding; every field
 * written here is declared on MutilReViewClassActivity or its supertypes.
 */
public class MutilReViewClassActivity_ViewBinding<T extends MutilReViewClassActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MutilReViewClassActivity_ViewBinding(T target, View source) {
    // The base constructor runs first, as Java requires, so its bindings are in place before the
    // lookups below start.
    super(target, source);

    // Each lookup finds the view by id under source and casts it to the given class; if the id is
    // missing or the view has another type, ButterKnife throws IllegalStateException naming the
    // quoted field, so the layout must contain all 43 ids listed here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTeacherReviewsTimeNew = Utils.findRequiredViewAsType(source, R.id.tv_teacher_reviews_time_new, "field 'tvTeacherReviewsTimeNew'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvTitle1Info = Utils.findRequiredViewAsType(source, R.id.tv_title_1_info, "field 'tvTitle1Info'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvTitle2Info = Utils.findRequiredViewAsType(source, R.id.tv_title_2_info, "field 'tvTitle2Info'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
    target.tvTitle3Info = Utils.findRequiredViewAsType(source, R.id.tv_title_3_info, "field 'tvTitle3Info'", TextView.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tvTitle4'", TextView.class);
    target.tvTitle4Info = Utils.findRequiredViewAsType(source, R.id.tv_title_4_info, "field 'tvTitle4Info'", TextView.class);
    // llTitle1 is bound as a RelativeLayout while llTitle2 below is a LinearLayout, so changing
    // either layout element means changing the class passed here and the field's type together.
    target.llTitle1 = Utils.findRequiredViewAsType(source, R.id.ll_title_1, "field 'llTitle1'", RelativeLayout.class);
    target.llNewContent = Utils.findRequiredViewAsType(source, R.id.ll_new_content, "field 'llNewContent'", LinearLayout.class);
    target.tvTitleQ1 = Utils.findRequiredViewAsType(source, R.id.tv_title_q_1, "field 'tvTitleQ1'", TextView.class);
    target.tvTitleQ1Content = Utils.findRequiredViewAsType(source, R.id.tv_title_q_1_content, "field 'tvTitleQ1Content'", TextView.class);
    target.tvTitleQ2 = Utils.findRequiredViewAsType(source, R.id.tv_title_q_2, "field 'tvTitleQ2'", TextView.class);
    target.tvTitleQ2Content = Utils.findRequiredViewAsType(source, R.id.tv_title_q_2_content, "field 'tvTitleQ2Content'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tv_total_points, "field 'tvTotalPoints'", TextView.class);
    target.tvClassDate = Utils.findRequiredViewAsType(source, R.id.tv_class_date, "field 'tvClassDate'", TextView.class);
    target.llTitle2 = Utils.findRequiredViewAsType(source, R.id.ll_title_2, "field 'llTitle2'", LinearLayout.class);
    target.ll_title_3 = Utils.findRequiredViewAsType(source, R.id.ll_title_3, "field 'll_title_3'", LinearLayout.class);
    target.tv_title_q_3 = Utils.findRequiredViewAsType(source, R.id.tv_title_q_3, "field 'tv_title_q_3'", TextView.class);
    target.tv_title_q_3_content = Utils.findRequiredViewAsType(source, R.id.tv_title_q_3_content, "field 'tv_title_q_3_content'", TextView.class);
    // The three RecyclerViews are only located here; adapters and layout managers are not set by
    // this binding.
    target.afrer_recyclerview1 = Utils.findRequiredViewAsType(source, R.id.afrer_recyclerview1, "field 'afrer_recyclerview1'", RecyclerView.class);
    target.afrer_recyclerview2 = Utils.findRequiredViewAsType(source, R.id.afrer_recyclerview2, "field 'afrer_recyclerview2'", RecyclerView.class);
    target.afrer_recyclerview3 = Utils.findRequiredViewAsType(source, R.id.afrer_recyclerview3, "field 'afrer_recyclerview3'", RecyclerView.class);
    target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserNameScole = Utils.findRequiredViewAsType(source, R.id.tv_user_name_scole, "field 'tvUserNameScole'", TextView.class);
    target.scoleFl = Utils.findRequiredViewAsType(source, R.id.scole_fl, "field 'scoleFl'", FrameLayout.class);
    // A custom view is checked the same way, so the element with id circleView must be a
    // ReViewClassCircleView or a subclass of it.
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", ReViewClassCircleView.class);
    // The field name drops the underscores of the id, so tv_title_1_1 fills tvTitle11, which is a
    // different field from tvTitle1 bound from tv_title_1.
    target.tvTitle11 = Utils.findRequiredViewAsType(source, R.id.tv_title_1_1, "field 'tvTitle11'", TextView.class);
    target.scroleRecyclerView = Utils.findRequiredViewAsType(source, R.id.scrole_recyclerView, "field 'scroleRecyclerView'", RecyclerView.class);
    target.imgPlayAudioState = Utils.findRequiredViewAsType(source, R.id.img_play_audio_state, "field 'imgPlayAudioState'", ImageView.class);
    target.rlAudioState = Utils.findRequiredViewAsType(source, R.id.rl_audio_state, "field 'rlAudioState'", RelativeLayout.class);
    target.reviewFab = Utils.findRequiredViewAsType(source, R.id.review_fab, "field 'reviewFab'", FloatingActionButton.class);
    target.perfome_ll = Utils.findRequiredViewAsType(source, R.id.perfome_ll, "field 'perfome_ll'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tvTitle22 = Utils.findRequiredViewAsType(source, R.id.tv_title_2_2, "field 'tvTitle22'", TextView.class);
    target.tvTitle33 = Utils.findRequiredViewAsType(source, R.id.tv_title_3_3, "field 'tvTitle33'", TextView.class);
    target.tvTitle44 = Utils.findRequiredViewAsType(source, R.id.tv_title_4_4, "field 'tvTitle44'", TextView.class);
    // The lookups are independent, but the first failure ends the constructor, leaving earlier
    // fields set and later ones unassigned.
    target.share_img = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'share_img'", ImageView.class);
  }

  /**
   * Releases the views so the target no longer holds references to them once the binding is torn
   * down.
   */
  @Override
  public void unbind() {
    // Copying target to a local first keeps the reference available for the nulling below even if
    // the base unbind clears its own field.
    T target = this.target;

    super.unbind();

    // Each field assigned in the constructor is nulled here; a field added to the constructor must
    // also be added to this list, or the activity keeps that view after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTeacherReviewsTimeNew = null;
    target.tvTitle1 = null;
    target.tvTitle1Info = null;
    target.tvTitle2 = null;
    target.tvTitle2Info = null;
    target.tvTitle3 = null;
    target.tvTitle3Info = null;
    target.tvTitle4 = null;
    target.tvTitle4Info = null;
    target.llTitle1 = null;
    target.llNewContent = null;
    target.tvTitleQ1 = null;
    target.tvTitleQ1Content = null;
    target.tvTitleQ2 = null;
    target.tvTitleQ2Content = null;
    target.ivHead = null;
    target.tvTotalPoints = null;
    target.tvClassDate = null;
    target.llTitle2 = null;
    target.ll_title_3 = null;
    target.tv_title_q_3 = null;
    target.tv_title_q_3_content = null;
    target.afrer_recyclerview1 = null;
    target.afrer_recyclerview2 = null;
    target.afrer_recyclerview3 = null;
    target.userHeadImg = null;
    target.tvUserName = null;
    target.tvUserNameScole = null;
    target.scoleFl = null;
    target.circleView = null;
    target.tvTitle11 = null;
    target.scroleRecyclerView = null;
    target.imgPlayAudioState = null;
    target.rlAudioState = null;
    target.reviewFab = null;
    target.perfome_ll = null;
    target.llShare = null;
    target.tvTitle22 = null;
    target.tvTitle33 = null;
    target.tvTitle44 = null;
    // This is the 43rd field cleared, matching the 43 lookups in the constructor one for one.
    target.share_img = null;
  }
}
