/*
 * Looks up each view the activity marks with @BindView by its id in the given root and assigns it
 * to the matching field, failing if a view is missing or of the wrong type. unbind clears those
 * same fields after the base class unbinds.
 */
package com.sylevo.student.operas;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class OperasDetailActivity_ViewBinding<T extends OperasDetailActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OperasDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup carries the field's name, so a missing or mistyped view reports which field
        // failed.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.operasPlay = Utils.findRequiredViewAsType(source, R.id.operas_play, "field 'operasPlay'", ImageView.class);
        target.operasAll = Utils.findRequiredViewAsType(source, R.id.operas_all, "field 'operasAll'", TextView.class);
        target.operasViewpager = Utils.findRequiredViewAsType(source, R.id.operas_viewpager, "field 'operasViewpager'", ViewPager.class);
        target.operasPage = Utils.findRequiredViewAsType(source, R.id.operas_page, "field 'operasPage'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'rootView'", LinearLayout.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'topView'", RelativeLayout.class);
        target.operas_position = Utils.findRequiredViewAsType(source, R.id.operas_position, "field 'operas_position'", TextView.class);
    }

    @Override
    public void unbind() {
        // Keeps a typed reference to the activity for clearing its fields below.
        OperasDetailActivity target = (OperasDetailActivity) this.target;

        super.unbind();

        // Clearing every bound field leaves the activity holding no view references after unbind.
        target.ivTopBack = null;
        target.operasPlay = null;
        target.operasAll = null;
        target.operasViewpager = null;
        target.operasPage = null;
        target.rootView = null;
        target.topView = null;
        target.operas_position = null;
    }
}
