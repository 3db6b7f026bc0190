/*
 * Binds the evaluation list screen's views into its activity's fields, looking each one up by id
 * in the root view. unbind clears them again. The superclass binding runs first, both when binding
 * and when unbinding.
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

public class EvaluateListActivity_ViewBinding<T extends EvaluateListActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public EvaluateListActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup throws an exception naming the field if the id is absent or the
        // view has another type. So the layout must hold all eight ids with these view types.
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center_title, "field 'tvTopCenterTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.tvUserHead = Utils.findRequiredViewAsType(source, R.id.tv_user_head, "field 'tvUserHead'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvUpdateNetAgain = Utils.findRequiredViewAsType(source, R.id.tv_update_net_again, "field 'tvUpdateNetAgain'", TextView.class);
        target.llNetFailed = Utils.findRequiredViewAsType(source, R.id.ll_net_failed, "field 'llNetFailed'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(). That way the fields below can
        // still be cleared whatever the base unbind does with its own reference.
        EvaluateListActivity target = (EvaluateListActivity) this.target;

        super.unbind(); // 调用父类的

        // Nulling each field lets the activity stop holding its views once the binding is
        // released.
        target.ivTopBack = null;
        target.tvTopCenterTitle = null;
        target.tvRightText = null;
        target.tvUserHead = null;
        target.tvUserName = null;
        target.recyclerview = null;
        target.tvUpdateNetAgain = null;
        target.llNetFailed = null;
    }
}
