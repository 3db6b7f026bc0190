/*
 * Connects the teacher detail activity's view fields to the views in its inflated layout, and
 * later disconnects them. The constructor first delegates to BaseActivity_ViewBinding. It then
 * looks up each view by resource id under the source view and assigns it to the matching field on
 * the target. unbind reverses this by nulling every field the constructor set. The two methods
 * must stay paired: a field added to one needs a matching line in the other.
 */
package com.sylevo.student.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.customview.ListViewForScrollView;
import com.sylevo.student.customview.RatingBarNew;

/**
 * T is bounded by TeachersDetailActivity, so this binding accepts that activity or any subclass,
 * and every field write below compiles against that type.
 */
public class TeachersDetailActivity_ViewBinding<T extends TeachersDetailActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public TeachersDetailActivity_ViewBinding(T target, View source) {
        // Delegates to the superclass binding before any lookup here. unbind later reads the
        // activity back through the inherited this.target field.
        super(target, source);

        // Each lookup searches the source view's hierarchy for the id and casts the result to the
        // given class. A missing id, or a view of another class, fails with an exception whose
        // message uses the quoted field description. So the layout must contain every id below,
        // each with a compatible type, or construction stops partway.
        target.tvUpdateNetAgain = Utils.findRequiredViewAsType(source, R.id.tv_update_net_again, "field 'tvUpdateNetAgain'", TextView.class);
        target.llNetFailed = Utils.findRequiredViewAsType(source, R.id.ll_net_failed, "field 'llNetFailed'", LinearLayout.class);
        target.vpTeacherImages = Utils.findRequiredViewAsType(source, R.id.vp_teacher_images, "field 'vpTeacherImages'", ViewPager.class);
        target.tvImageCount = Utils.findRequiredViewAsType(source, R.id.tv_image_count, "field 'tvImageCount'", TextView.class);
        target.tvImageTotal = Utils.findRequiredViewAsType(source, R.id.tv_image_total, "field 'tvImageTotal'", TextView.class);
        target.llImageDisplayCount = Utils.findRequiredViewAsType(source, R.id.ll_image_display_count, "field 'llImageDisplayCount'", LinearLayout.class);
        target.flTeacherImages = Utils.findRequiredViewAsType(source, R.id.fl_teacher_images, "field 'flTeacherImages'", FrameLayout.class);
        target.ivHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'ivHeadPic'", ImageView.class);
        target.tvStarTag = Utils.findRequiredViewAsType(source, R.id.tv_star_tag, "field 'tvStarTag'", TextView.class);
        target.flHeadTag = Utils.findRequiredViewAsType(source, R.id.fl_head_tag, "field 'flHeadTag'", FrameLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivIdAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_id_authentication, "field 'ivIdAuthentication'", ImageView.class);
        target.ivEducationAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_education_authentication, "field 'ivEducationAuthentication'", ImageView.class);
        target.ivProfessionResource = Utils.findRequiredViewAsType(source, R.id.iv_profession_resource, "field 'ivProfessionResource'", ImageView.class);
        target.llAuthLayout = Utils.findRequiredViewAsType(source, R.id.ll_auth_layout, "field 'llAuthLayout'", LinearLayout.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        // findRequiredView takes no class argument, so any View type is accepted and the field is
        // a plain View. The same holds for the toolbar line and separator views further down.
        target.lingTopAndInfo = Utils.findRequiredView(source, R.id.ling_top_and_info, "field 'lingTopAndInfo'");
        target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
        target.ivTopTeacherHead = Utils.findRequiredViewAsType(source, R.id.iv_top_teacher_head, "field 'ivTopTeacherHead'", ImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.rlTopCenterInfo = Utils.findRequiredViewAsType(source, R.id.rl_top_center_info, "field 'rlTopCenterInfo'", RelativeLayout.class);
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
        target.llAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.llTopRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_right_layout, "field 'llTopRightLayout'", LinearLayout.class);
        target.viewToolbarLine = Utils.findRequiredView(source, R.id.view_toolbar_line, "field 'viewToolbarLine'");
        target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
        target.rvPersonTags = Utils.findRequiredViewAsType(source, R.id.rv_person_tags, "field 'rvPersonTags'", RecyclerView.class);
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
        target.tvTeacherSchool = Utils.findRequiredViewAsType(source, R.id.tv_teacher_school, "field 'tvTeacherSchool'", TextView.class);
        target.llTeacherSchool = Utils.findRequiredViewAsType(source, R.id.ll_teacher_school, "field 'llTeacherSchool'", LinearLayout.class);
        target.viewLine02 = Utils.findRequiredView(source, R.id.view_line_02, "field 'viewLine02'");
        target.tvTeacherPastExperience = Utils.findRequiredViewAsType(source, R.id.tv_teacher_past_experience, "field 'tvTeacherPastExperience'", TextView.class);
        target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
        // The layout must declare this id with the project's own ListViewForScrollView class or a
        // subclass, and likewise CustomSwipeRefreshLayout and RatingBarNew below. A stock widget
        // in those places would fail the type check.
        target.lvCertificateImages = Utils.findRequiredViewAsType(source, R.id.lv_certificate_images, "field 'lvCertificateImages'", ListViewForScrollView.class);
        target.llImageCertificate = Utils.findRequiredViewAsType(source, R.id.ll_image_certificate, "field 'llImageCertificate'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.tvImmediateYueke = Utils.findRequiredViewAsType(source, R.id.tv_immediate_yueke, "field 'tvImmediateYueke'", TextView.class);
        // Looked up as RelativeLayout, so whatever element carries ll_bottom_all_view in the
        // layout must be a RelativeLayout or a subclass for this lookup to succeed.
        target.llBottomAllView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_all_view, "field 'llBottomAllView'", RelativeLayout.class);
        target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
        target.ratingBarScore = Utils.findRequiredViewAsType(source, R.id.ratingBar_score, "field 'ratingBarScore'", RatingBarNew.class);
        target.tvSeeEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_see_evaluate, "field 'tvSeeEvaluate'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local and cast before super.unbind() runs. The nulling below
        // therefore works from this reference rather than from this.target after the superclass
        // has done its own cleanup.
        TeachersDetailActivity target = (TeachersDetailActivity) this.target;
        super.unbind();

        // Clearing each field drops the activity's references to the view tree. After this, any
        // activity code that touches these fields sees null, so such code must not run past
        // unbind. The list mirrors the constructor's assignments one for one and in the same
        // order.
        target.tvUpdateNetAgain = null;
        target.llNetFailed = null;
        target.vpTeacherImages = null;
        target.tvImageCount = null;
        target.tvImageTotal = null;
        target.llImageDisplayCount = null;
        target.flTeacherImages = null;
        target.ivHeadPic = null;
        target.tvStarTag = null;
        target.flHeadTag = null;
        target.tvName = null;
        target.ivIdAuthentication = null;
        target.ivEducationAuthentication = null;
        target.ivProfessionResource = null;
        target.llAuthLayout = null;
        target.tvIntroduction = null;
        target.lingTopAndInfo = null;
        target.ivReturn = null;
        target.ivTopTeacherHead = null;
        target.tvToolbarTitle = null;
        target.rlTopCenterInfo = null;
        target.tvAttention = null;
        target.ivAttention = null;
        target.llAttention = null;
        target.ivShare = null;
        target.llTopRightLayout = null;
        target.viewToolbarLine = null;
        target.toolbarActionbar = null;
        target.collapsingToolbar = null;
        target.appbarlayout = null;
        target.rvPersonTags = null;
        target.viewLine1 = null;
        target.tvTeacherSchool = null;
        target.llTeacherSchool = null;
        target.viewLine02 = null;
        target.tvTeacherPastExperience = null;
        target.viewLine2 = null;
        target.lvCertificateImages = null;
        target.llImageCertificate = null;
        target.nestedScrollView = null;
        target.tvImmediateYueke = null;
        target.llBottomAllView = null;
        target.swrelayout = null;
        target.ratingBarScore = null;
        target.tvSeeEvaluate = null;
    }
}
