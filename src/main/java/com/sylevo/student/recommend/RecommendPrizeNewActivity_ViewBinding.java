/*
 * Connects the activity's layout views to the activity's fields and wires its clickable views to
 * the activity's click handler. The constructor looks up each view in `source` by id, casts it to
 * the field's type and assigns it to `target`. Four clickable views get listeners that pass the
 * tapped view to `onViewClicked(View)`, and a fifth gets one that calls `onViewClicked()` with no
 * argument. These five views are also kept in private fields so that `unbind` can detach their
 * listeners. The constructor must run before `unbind`, and `unbind` leaves every field here and on
 * `target` null.
 */
package com.sylevo.student.recommend;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.customview.MultiTouchImageView;
import com.sylevo.student.customview.RecomIndiLinearLayout;
import com.sylevo.student.customview.ScrollConflictViewPager;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

/**
 * Binds the views of RecommendPrizeNewActivity's layout to the activity's fields and routes
 * their clicks to onViewClicked.
 */
public class RecommendPrizeNewActivity_ViewBinding<T extends RecommendPrizeNewActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These fields exist only so that `unbind` can remove the click listeners. The number in each
     * name is used as it stands.
     */
    private View view2131296881;
    private View view2131297369;
    private View view2131297370;
    private View view2131297368;
    private View view2131297977;

    /**
     * `source` is the root view searched for every id. Each lookup throws if its id is missing,
     * and the quoted description names the field in that error.
     */
    @UiThread
    public RecommendPrizeNewActivity_ViewBinding(final T target, View source) {
        // The base binding binds its own views before this class binds the ones below.
        super(target, source);

        View view;
        // The untyped view is looked up first because it is needed both for the cast and for
        // attaching the listener. `castView` throws if the view is not an `ImageView`.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        view2131296881 = view;
        // A `DebouncingOnClickListener` ignores a click that comes before the previous click's
        // handling has been re-enabled on the main thread, so a quick double tap fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that one handler can tell the four clickable
                // views apart.
                target.onViewClicked(p0);
            }
        });
        // Views that need no listener are found and cast in a single call.
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.recommendViewpager = Utils.findRequiredViewAsType(source, R.id.recommend_viewpager, "field 'recommendViewpager'", ScrollConflictViewPager.class);
        target.recomIndiLinearLayout = Utils.findRequiredViewAsType(source, R.id.recomIndiLinearLayout, "field 'recomIndiLinearLayout'", RecomIndiLinearLayout.class);
        // This follows the same pattern as the back button: look up, cast, store for `unbind`,
        // then attach a listener.
        view = Utils.findRequiredView(source, R.id.recommend_opera_change, "field 'recommendOperaChange' and method 'onViewClicked'");
        target.recommendOperaChange = Utils.castView(view, R.id.recommend_opera_change, "field 'recommendOperaChange'", ImageView.class);
        view2131297368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recommend_opera_create, "field 'recommendOperaCreate' and method 'onViewClicked'");
        target.recommendOperaCreate = Utils.castView(view, R.id.recommend_opera_create, "field 'recommendOperaCreate'", ImageView.class);
        view2131297369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recommend_opera_tv, "field 'recommendOperaTv' and method 'onViewClicked'");
        target.recommendOperaTv = Utils.castView(view, R.id.recommend_opera_tv, "field 'recommendOperaTv'", TextView.class);
        view2131297370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining plain views are bound the same way as the title.
        target.recommendSmallRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_small_RecyclerView, "field 'recommendSmallRecyclerView'", RecyclerView.class);
        target.recommendSmallLl = Utils.findRequiredViewAsType(source, R.id.recommend_small_ll, "field 'recommendSmallLl'", LinearLayout.class);
        target.recommendBottomRl = Utils.findRequiredViewAsType(source, R.id.recommend_bottom_rl, "field 'recommendBottomRl'", RelativeLayout.class);
        target.recommendContentFl = Utils.findRequiredViewAsType(source, R.id.recommend_content_fl, "field 'recommendContentFl'", FrameLayout.class);
        target.recommendScrollview = Utils.findRequiredViewAsType(source, R.id.recommend_scrollview, "field 'recommendScrollview'", NestedScrollView.class);
        target.top_title_ll = Utils.findRequiredViewAsType(source, R.id.top_title_ll, "field 'top_title_ll'", LinearLayout.class);
        target.recommendBgImg = Utils.findRequiredViewAsType(source, R.id.recommend_bg_img, "field 'recommendBgImg'", MultiTouchImageView.class);
        // The rule text view is clickable too, but its listener takes a different path.
        view = Utils.findRequiredView(source, R.id.tv_right_rule, "field 'tvRightRule' and method 'onViewClicked'");
        target.tvRightRule = Utils.castView(view, R.id.tv_right_rule, "field 'tvRightRule'", TextView.class);
        view2131297977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This calls the no-argument `onViewClicked` overload rather than passing the
                // view, so the rule view is handled apart from the other four clickable views.
                target.onViewClicked();
            }
        });
    }

    /**
     * Reverses the constructor so that the activity and the views stop referencing each other
     * after unbinding.
     */
    @Override
    public void unbind() {
        // `target` is copied to a local before `super.unbind()` so that the fields below can still
        // be cleared through it.
        RecommendPrizeNewActivity target = this.target;
        super.unbind();

        // Nulling each field drops the activity's hold on the view tree.
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.recommendViewpager = null;
        target.recomIndiLinearLayout = null;
        target.recommendOperaChange = null;
        target.recommendOperaCreate = null;
        target.recommendOperaTv = null;
        target.recommendSmallRecyclerView = null;
        target.recommendSmallLl = null;
        target.recommendBottomRl = null;
        target.recommendContentFl = null;
        target.recommendScrollview = null;
        target.top_title_ll = null;
        target.recommendBgImg = null;
        target.tvRightRule = null;

        // Each listener captures `target`, so removing the listeners cuts the path from the views
        // back to the activity. The stored views are then dropped as well.
        view2131296881.setOnClickListener(null);
        view2131296881 = null;
        view2131297368.setOnClickListener(null);
        view2131297368 = null;
        view2131297369.setOnClickListener(null);
        view2131297369 = null;
        view2131297370.setOnClickListener(null);
        view2131297370 = null;
        view2131297977.setOnClickListener(null);
        view2131297977 = null;
    }
}
