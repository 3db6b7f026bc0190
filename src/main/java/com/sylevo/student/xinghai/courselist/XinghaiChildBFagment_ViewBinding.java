/*
 * Looks up the fragment's three bound views by id, assigns them to its fields on top of the base
 * fragment's binding, and clears those fields again on unbind.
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

public class XinghaiChildBFagment_ViewBinding<T extends XinghaiChildBFagment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public XinghaiChildBFagment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws with the quoted field name when the id is absent or the
        // view has another type.
        target.xhListRecyclerView = Utils.findRequiredViewAsType(source, R.id.xh_list_recyclerView, "field 'xhListRecyclerView'", RecyclerView.class);
        target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrlayout'", SwipeRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the fragment for the field clearing below, after super.unbind()
        // runs.
        T target = this.target;

        super.unbind();

        // These nulled fields are why the fragment's request callbacks check the list, swrlayout
        // and tvEmpty for null.
        target.xhListRecyclerView = null;
        target.swrlayout = null;
        target.tvEmpty = null;
    }
}
