/*
 * Looks up the fragment's three view fields by id in the root view passed in, after the base class
 * binding, and on unbind sets them back to null once the base unbind has run.
 */
package com.sylevo.student.xinghai.courselist;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class XinghaiYoungAFragment_ViewBinding<T extends XinghaiYoungAFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public XinghaiYoungAFragment_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // string names the field in that error.
        target.xhListRecyclerView = Utils.findRequiredViewAsType(source, R.id.xh_list_recyclerView, "field 'xhListRecyclerView'", RecyclerView.class);
        target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrlayout'", SwipeRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind runs, and the local is then used
        // to clear the fields.
        T target = this.target;

        super.unbind();

        target.xhListRecyclerView = null;
        target.swrlayout = null;
        target.tvEmpty = null;
    }
}
