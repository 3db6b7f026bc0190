/*
 * Shows a list of teacher tag strings, writing each string unchanged into the row's tag text view.
 * The layout id and the list reach the inherited adapter through the constructor.
 */
package com.sylevo.student.adapter;

import android.content.Context;

import com.sylevo.student.R;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.List;

public class TeacherTabAdapter extends CommonRecyclerAdapter<String> {
    public TeacherTabAdapter(Context context, List<String> list, int layoutId, boolean isRefreshable) {
        super(context, list, layoutId, isRefreshable);
    }

    @Override
    public void convert(CommonItemHolder holder, final String item, int position) {
        holder.setText(R.id.tv_teacher_tag, item);
    }
}
