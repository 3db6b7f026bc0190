/*
 * Looks up the fragment's list, swipe-refresh layout and empty-text view in the inflated layout
 * and assigns them to its fields, after the base binding has run. unbind reverses this: it lets
 * the base class release first, then sets the three fields to null, so code that runs after
 * onDestroyView finds no stale views.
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

public class XinghaiChildCFragment_ViewBinding<T extends XinghaiChildCFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public XinghaiChildCFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails if the view is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.xhListRecyclerView = Utils.findRequiredViewAsType(source, R.id.xh_list_recyclerView, "field 'xhListRecyclerView'"
            , RecyclerView.class);
        target.swrlayout = Utils.findRequiredViewAsType(source, R.id.swrelayout, "field 'swrlayout'",
            SwipeRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        XinghaiChildCFragment target = (XinghaiChildCFragment) this.target;
        super.unbind();

        target.xhListRecyclerView = null;
        target.swrlayout = null;
        target.tvEmpty = null;
    }
}
