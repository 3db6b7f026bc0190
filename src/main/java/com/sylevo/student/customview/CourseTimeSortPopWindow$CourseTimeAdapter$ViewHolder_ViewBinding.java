/*
 * Binds the label and check icon of a course-time sort row to its holder, then clears them again.
 * The constructor looks up each view by id and type, and unbind nulls both fields and drops the
 * target.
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

public class CourseTimeSortPopWindow$CourseTimeAdapter$ViewHolder_ViewBinding<T extends CourseTimeSortPopWindow.CourseTimeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CourseTimeSortPopWindow$CourseTimeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Lookup fails with a message naming the field if the row layout lacks this id or the view
        // has another type.
        target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
        target.ivSortSelected = Utils.findRequiredViewAsType(source, R.id.iv_sort_selected, "field 'ivSortSelected'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSortTime = null;
        target.ivSortSelected = null;

        this.target = null;
    }
}
