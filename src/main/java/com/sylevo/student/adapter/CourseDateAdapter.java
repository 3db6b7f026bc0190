/*
 * Binds a list of day entries to clickable time labels, showing each entry's start time. Each
 * label gets white text on the selected background or grey text on the plain background, based on
 * the entry's own selected flag. convert sets the initial look, and the click handler flips that
 * flag on the bean and restyles the same holder at once. Several entries can therefore be selected
 * together, and a later rebind shows the same state.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.view.View;

import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.TeacherInfoBean;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseDateAdapter extends CommonRecyclerAdapter<TeacherInfoBean.PlTeacherCourseListEntity.DayEntity> {
    /**
     * Holds the same list reference handed to the superclass; the initial empty list is replaced
     * in the constructor.
     */
    private List<TeacherInfoBean.PlTeacherCourseListEntity.DayEntity> mDatas=new ArrayList<>();
    public CourseDateAdapter(Context mContext, List<TeacherInfoBean.PlTeacherCourseListEntity.DayEntity> mDatas, int itemLayoutId, boolean isLoad) {
        super(mContext, mDatas, itemLayoutId, isLoad);
        this.mDatas=mDatas;
    }

    @Override
    public void convert(final CommonItemHolder holder, final TeacherInfoBean.PlTeacherCourseListEntity.DayEntity item, int position) {
        holder.setText(R.id.tv_teaching_times, item.getStartTime());
        if (item.isSelected()){
            holder.setTextColor(R.id.tv_teaching_times,mContext.getResources().getColor(R.color.white));
            holder.setBackground(R.id.tv_teaching_times,mContext.getResources().getDrawable(R.drawable.bg_time_selected));
        }
        else {
            holder.setTextColor(R.id.tv_teaching_times,mContext.getResources().getColor(R.color.text_color66));
            holder.setBackground(R.id.tv_teaching_times,mContext.getResources().getDrawable(R.drawable.bg_white_corner_shape));
        }

        // Selection lives on the item rather than in the adapter, so it survives view recycling;
        // no notify call is made because the holder is restyled directly.
        holder.setOnClickListener(R.id.tv_teaching_times, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
                item.setIsSelected(!item.isSelected());

                if (item.isSelected()) {
                    holder.setTextColor(R.id.tv_teaching_times,mContext.getResources().getColor(R.color.white));
                    holder.setBackground(R.id.tv_teaching_times,mContext.getResources().getDrawable(R.drawable.bg_time_selected));
                }
                else {
                    holder.setTextColor(R.id.tv_teaching_times,mContext.getResources().getColor(R.color.text_color66));
                    holder.setBackground(R.id.tv_teaching_times,mContext.getResources().getDrawable(R.drawable.bg_white_corner_shape));
                }

            }
        });

    }
}
