/*
 * Connects a MakeAppointClassActivity instance to the views of its inflated layout and later
 * releases them. The constructor first lets BaseActivity_ViewBinding bind what it handles, then
 * looks up each view by id under the source view and assigns it to the matching activity field.
 * unbind reverses this: it delegates to the parent, then nulls every field set here. The
 * activity's fields only hold views between the construction of this binding and the call to
 * unbind.
 */
package com.sylevo.student.teachers;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.hvsroll.MyGridView;
import com.sylevo.student.hvsroll.SyncHorizontalScrollView;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class MakeAppointClassActivity_ViewBinding<T extends MakeAppointClassActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Reads the view hierarchy, so it is meant for the UI thread; source is the root searched by
     * id, and target is the activity whose package-visible fields receive the references.
     */
    @UiThread
    public MakeAppointClassActivity_ViewBinding(T target, View source) {
        // Delegates to BaseActivity_ViewBinding before binding this activity's own fields.
        super(target,source);
        // Each lookup throws an IllegalStateException naming the quoted field when the id is
        // absent from source, and also when the view is not of the given class. So a layout change
        // that drops or retypes any of these ids breaks construction instead of leaving a null
        // field.
        target.title1=  Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.title2 =  Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        target.title3 =  Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
        target.title4 =  Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", TextView.class);
        target.title5 =  Utils.findRequiredViewAsType(source, R.id.title5, "field 'title5'", TextView.class);
        target.title6 =  Utils.findRequiredViewAsType(source, R.id.title6, "field 'title6'", TextView.class);
        target.title7 =  Utils.findRequiredViewAsType(source, R.id.title7, "field 'title7'", TextView.class);
        target.llDateTitle =  Utils.findRequiredViewAsType(source, R.id.ll_date_title, "field 'llDateTitle'", LinearLayout.class);
        // ll_scrollView and scrollView are separate ids, each bound to its own
        // SyncHorizontalScrollView field.
        target.llScrollView =  Utils.findRequiredViewAsType(source, R.id.ll_scrollView, "field 'llScrollView'", SyncHorizontalScrollView.class);
        target.ivRightArrow =  Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
        target.llDate =  Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", RelativeLayout.class);
        target.appbarlayout =  Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
        target.llNoCourse =  Utils.findRequiredViewAsType(source, R.id.ll_no_course, "field 'llNoCourse'", LinearLayout.class);
        target.llTeacherRest =  Utils.findRequiredViewAsType(source, R.id.ll_teacher_rest, "field 'llTeacherRest'", LinearLayout.class);
        target.gridview1 =  Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", MyGridView.class);
        target.linearlayout1 =  Utils.findRequiredViewAsType(source, R.id.linearlayout1, "field 'linearlayout1'", LinearLayout.class);
        target.scrollView =  Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SyncHorizontalScrollView.class);
        target.llIncludeTeachingDate = Utils.findRequiredViewAsType(source, R.id.ll_include_teaching_date, "field 'llIncludeTeachingDate'", LinearLayout.class);
        target.tvImmediateYueke = Utils.findRequiredViewAsType(source, R.id.tv_immediate_yueke, "field 'tvImmediateYueke'", TextView.class);
        target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.ivTopHead = Utils.findRequiredViewAsType(source, R.id.iv_top_head, "field 'ivTopHead'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.course_default_img = Utils.findRequiredViewAsType(source, R.id.course_default_img, "field 'course_default_img'", ImageView.class);
        target.tv_top_course_type = Utils.findRequiredViewAsType(source, R.id.tv_top_course_type, "field 'tv_top_course_type'", TextView.class);
    }

    /**
     * Releases the view references so the activity no longer holds them once its views are gone.
     */
    @Override
    public void unbind() {
        // The target is read into a local before super.unbind runs, so the nulling below still
        // reaches the activity whatever the parent does with its own state.
        MakeAppointClassActivity target = (MakeAppointClassActivity) this.target;
        super.unbind();

        // Every field assigned in the constructor is cleared here, so a field added there needs a
        // matching line here.
        target.title1 = null;
        target.title2 = null;
        target.title3 = null;
        target.title4 = null;
        target.title5 = null;
        target.title6 = null;
        target.title7 = null;
        target.llDateTitle = null;
        target.llScrollView = null;
        target.ivRightArrow = null;
        target.llDate = null;
        target.appbarlayout = null;
        target.llNoCourse = null;
        target.llTeacherRest = null;
        target.gridview1 = null;
        target.linearlayout1 = null;
        target.scrollView = null;
        target.llIncludeTeachingDate = null;
        target.tvImmediateYueke = null;
        target.swrelayout = null;
        target.ivTopBack = null;
        target.ivTopHead = null;
        target.tvTopCenterTitle = null;
        target.course_default_img = null;
        target.tv_top_course_type = null;
    }
}
