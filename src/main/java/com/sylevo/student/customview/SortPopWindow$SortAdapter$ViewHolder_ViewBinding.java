/*
 * Butter Knife binding for the sort popup's row holder: the constructor looks up the time label
 * and the selection image by id and stores them in the holder, and unbind sets both fields back to
 * null.
 */
package com.sylevo.student.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevo.student.R;

public class SortPopWindow$SortAdapter$ViewHolder_ViewBinding<T extends SortPopWindow.SortAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public SortPopWindow$SortAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type.
        target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
        target.ivSortSelected = Utils.findRequiredViewAsType(source, R.id.iv_sort_selected, "field 'ivSortSelected'",
                ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSortTime = null;
        target.ivSortSelected = null;

        this.target = null;
    }
}
