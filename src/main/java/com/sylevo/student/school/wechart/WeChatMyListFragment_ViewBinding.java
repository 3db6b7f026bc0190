/*
 * Looks up WeChatMyListFragment's list, refresh layout and empty-view fields in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.sylevo.student.school.wechart;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment_ViewBinding;

public class WeChatMyListFragment_ViewBinding<T extends WeChatMyListFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public WeChatMyListFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if the id is absent from the layout or the view is not of the requested type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'rvList'", RecyclerView.class);
        target.swfLayout = Utils.findRequiredViewAsType(source, R.id.swrlayout, "field 'swfLayout'", SwipeRefreshLayout.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'llEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Nulling these fields is what makes the fragment's null checks in its response callbacks
        // stop late replies.
        super.unbind();

        target.rvList = null;
        target.swfLayout = null;
        target.llEmptyView = null;
    }
}
