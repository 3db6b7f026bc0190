/*
 * Connects RecommendPrizeDetailActivity's annotated fields to views found in the source view, and
 * routes taps on the back icon and recommend_ll to onViewClicked. The constructor looks up each
 * view by id and checks its type. view2131296881 and view2131297367 keep the two clickable views
 * so unbind can detach their listeners. After unbind the activity's view fields are null, which is
 * why its callbacks check them before use.
 */
package com.sylevo.student.recommend;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class RecommendPrizeDetailActivity_ViewBinding<T extends RecommendPrizeDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View view2131296881;
    private View view2131297367;

    @UiThread
    public RecommendPrizeDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The view is fetched untyped and then cast separately, because the same view object also
        // receives a click listener below.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        view2131296881 = view;
        // Clicks pass through a debouncing listener before reaching onViewClicked, which tells the
        // two sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Each remaining field is found and type-checked in one call; the description string names
        // the field in the error raised when the view is missing.
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.tvCourseTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_course_total_num, "field 'tvCourseTotalNum'", TextView.class);
        target.tvCourseTotalNum25 = Utils.findRequiredViewAsType(source, R.id.tv_course_total_num_25, "field 'tvCourseTotalNum25'", TextView.class);
        target.tvCourseTotalNum50 = Utils.findRequiredViewAsType(source, R.id.tv_course_total_num_50, "field 'tvCourseTotalNum50'", TextView.class);
        target.tvCommendRegist = Utils.findRequiredViewAsType(source, R.id.tv_commend_regist, "field 'tvCommendRegist'", TextView.class);
        target.tvCommendTry = Utils.findRequiredViewAsType(source, R.id.tv_commend_try, "field 'tvCommendTry'", TextView.class);
        target.tvCommendPay = Utils.findRequiredViewAsType(source, R.id.tv_commend_pay, "field 'tvCommendPay'", TextView.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.rvCommendList = Utils.findRequiredViewAsType(source, R.id.rv_commend_list, "field 'rvCommendList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.recommend_ll, "field 'recommendLl' and method 'onViewClicked'");
        target.recommendLl = Utils.castView(view, R.id.recommend_ll, "field 'recommendLl'", LinearLayout.class);
        view2131297367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.swrelayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrelayout'", CustomSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind() so that the fields below can still be
        // cleared afterwards.
        T target = this.target;

        super.unbind();
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.tvCourseTotalNum = null;
        target.tvCourseTotalNum25 = null;
        target.tvCourseTotalNum50 = null;
        target.tvCommendRegist = null;
        target.tvCommendTry = null;
        target.tvCommendPay = null;
        target.appbarLayout = null;
        target.rvCommendList = null;
        target.recommendLl = null;
        target.mainContent = null;
        target.swrelayout = null;

        // Removing the listeners means the kept views no longer refer back to the activity through
        // them.
        view2131296881.setOnClickListener(null);
        view2131296881 = null;
        view2131297367.setOnClickListener(null);
        view2131297367 = null;

    }
}
