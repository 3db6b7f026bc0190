/*
 * Fills each list row from a class record: teacher name, course name, date with start and end
 * time, and a round avatar. It also sets a fixed book-again label on the action button. That
 * button, the name and the avatar all open the teacher detail screen, built from the teacher's
 * phone and id. A cid of "-100" switches which of the row's two content blocks is shown.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.NewClass;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.StringUtil;

import java.util.List;

public class AttendCanceleFraAdapter extends CommonRecyclerAdapter<NewClass.StudentAllClassesBean> {


    /**
     * Kept so the click listeners can start activities.
     */
    private Context mContext;

    public AttendCanceleFraAdapter(Context context, List<NewClass.StudentAllClassesBean> data, int layoutId, boolean animate) {
        super(context, data, layoutId, animate);
        mContext = context;
    }

    @Override
    public void convert(CommonItemHolder holder, final NewClass.StudentAllClassesBean item, int position) {
        holder.setText(R.id.tv_name, item.getTeacherName());
        holder.setText(R.id.class_name, item.getCourseName());
        // The weekday line is hidden in every row of this list.
        holder.setVisibility(R.id.class_detail_week, View.GONE);
        // StringUtil's date text, a space, then start and end time joined by a dash, so times
        // 09:00 and 10:00 end in "09:00-10:00".
        holder.setText(R.id.class_detail, StringUtil.getCourseDate(item.getCourseDate()) + " " + item.getStartTime() + "-" + item.getEndTime());
        holder.setCropCircleImageByUrl(R.id.iv_head, item.getIconUrl(), R.drawable.ic_head);
        holder.setText(R.id.tv_have_the_class, "再次约课");
        // item is final, so each listener captures the record of the row it was bound with.
        holder.setOnClickListener(R.id.tv_have_the_class, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {

                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getTeacherTel(), item.getTeacherId()));
            }
        });
        holder.setOnClickListener(R.id.tv_name, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getTeacherTel(), item.getTeacherId()));
            }
        });
        holder.setOnClickListener(R.id.iv_head, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getTeacherTel(), item.getTeacherId()));
            }
        });
        // A cid equal to the string "-100" shows rl_content and hides rl_more_content; any other
        // cid, including null, does the reverse. Both views are set in each branch because holders
        // are reused across rows.
        if (TextUtils.equals(item.getCid(), "-100")) {
            holder.setVisibility(R.id.rl_content, View.VISIBLE);
            holder.setVisibility(R.id.rl_more_content, View.GONE);
        } else {
            holder.setVisibility(R.id.rl_content, View.GONE);
            holder.setVisibility(R.id.rl_more_content, View.VISIBLE);
        }
    }

}
