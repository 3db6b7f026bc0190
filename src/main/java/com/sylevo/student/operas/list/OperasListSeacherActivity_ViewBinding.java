/*
 * Looks up the search screen's four @BindView fields by id in the inflated view and clears them on
 * unbind. findRequiredViewAsType fails with an error naming the quoted field if a view is missing
 * or has another type, so the layout must provide each id with the matching widget class.
 */
package com.sylevo.student.operas.list;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity_ViewBinding;

public class OperasListSeacherActivity_ViewBinding<T extends OperasListSeacherActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OperasListSeacherActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        // Bound as EditText, so the layout's search field must be an EditText; the search handler
        // reads its text.
        target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'etSearchInput'", EditText.class);
        target.rvOperasLib = Utils.findRequiredViewAsType(source, R.id.rv_operas_lib, "field 'rvOperasLib'", RecyclerView.class);
        target.swrlayoutLayout = Utils.findRequiredViewAsType(source, R.id.swrlayout_layout, "field 'swrlayoutLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Held in a local before super.unbind() runs, so the fields below can still be cleared
        // whatever the base class does with this.target.
        T target = this.target;
        super.unbind();

        target.ivTopBack = null;
        target.etSearchInput = null;
        target.rvOperasLib = null;
        target.swrlayoutLayout = null;
    }
}
