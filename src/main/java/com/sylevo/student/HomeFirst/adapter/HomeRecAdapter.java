/*
 * Binds teacher records into rows of a header-capable list, filling in the avatar, name, school,
 * teaching age, score, stars and instrument icon. It also sets a course label that the course type
 * can overwrite. Tapping a row opens TeachersDetailActivity and stores that teacher's name in
 * searchResult.
 */
package com.sylevo.student.HomeFirst.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.customview.RatingBarNew;
import com.sylevo.student.mobileapi.beans.PlTeacherListEntity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerHeaderAdapter;
import com.sylevo.student.util.StringUtil;

import java.util.List;

/**
 * 推荐列表适配器
 *
 */

public class HomeRecAdapter extends CommonRecyclerHeaderAdapter<PlTeacherListEntity> {
    /**
     * Null until a row is tapped, after which it holds the name of the last tapped teacher. Only
     * the click listener writes it.
     */
    public String searchResult;


    /**
     * hasMore, hasFooter and hasHeader go unchanged to CommonRecyclerHeaderAdapter.
     */
    public HomeRecAdapter(Context mContext, List<PlTeacherListEntity> modes, int layoutId, boolean hasMore, boolean hasFooter, boolean hasHeader) {
        super(mContext, modes, layoutId, hasMore, hasFooter, hasHeader);
    }

    @Override
    public void convert(final CommonItemHolder holder, final PlTeacherListEntity item, final int position) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        // The avatar is decoded as a bitmap, cut to a circle, and shows ic_head while loading.
        Glide.with(mContext).asBitmap().load(item.getIconUrl()).apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_head)).into(iv_head);
        // This first label is the course name, or 钢琴陪练 when StringUtil.checkNull flags it. The
        // type checks below can then replace it.
        holder.setText(R.id.tv_course_type, StringUtil.checkNull(item.getCourseName()) ? "钢琴陪练" : item.getCourseName());
        holder.setText(R.id.tv_name, item.getTeacherName());
        holder.setText(R.id.tv_school, item.getGraduateSchool());
        // An age of 3 renders as 教龄3年.
        holder.setText(R.id.tv_teaching_time, "教龄" + item.getTeachingAge() + "年");
        holder.setText(R.id.tv_teach_score, item.getTotalScore() + "分");

        RatingBarNew rating_score = holder.getView(R.id.rating_score);
        rating_score.setClickable(false);
        // The stars are derived from the same totalScore shown as text, via
        // StringUtil.getTransRating.
        rating_score.setStar((StringUtil.getTransRating(String.valueOf(item.getTotalScore()))));
        ImageView iv_instrument = holder.getView(R.id.iv_instrument);
        // No placeholder is set, and ic_home_piano appears only when the instrument image fails to
        // load.
        Glide.with(mContext).asBitmap().load(item.getTypeUrl()).apply(new RequestOptions().error(R.drawable.ic_home_piano)).into(iv_instrument);

        // A course type of "1" to "4" overwrites the label from the course name. For example,
        // courseName 钢琴课 with courseType "2" shows 小提琴陪练, while any other type keeps the course
        // name or its fallback.
        if (TextUtils.equals(item.getCourseType(), "1")) {
            holder.setText(R.id.tv_course_type, "钢琴陪练");
        }
        if (TextUtils.equals(item.getCourseType(), "2")) {
            holder.setText(R.id.tv_course_type, "小提琴陪练");
        }
        if (TextUtils.equals(item.getCourseType(), "3")) {
            holder.setText(R.id.tv_course_type, "古筝陪练");
        }
        if (TextUtils.equals(item.getCourseType(), "4")) {
            holder.setText(R.id.tv_course_type, "长笛陪练");
        }
        // The listener closes over this bind's item, so each rebind attaches a listener for the
        // current teacher.
        holder.setOnClickListener(R.id.rl_teacher_list_item, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                // The detail screen is opened with the item's user name and teacher id before the
                // name is recorded.
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getUserName(), item.getTeacherId()));
                //如果搜索结果,就添加
                searchResult = item.getTeacherName();
            }
        });
    }

}
