/*
 * Binds each PlTeacherListEntity teacher record into one list row through the convert hook of
 * CommonRecyclerAdapter. It fills in the round avatar, name, school, teaching age, score text,
 * star rating, instrument icon and course type label. Tapping the row opens TeachersDetailActivity
 * for that teacher and records the teacher's name in searchResult.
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
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.StringUtil;

import java.util.List;

public class FirstPageAdapter extends CommonRecyclerAdapter<PlTeacherListEntity> {
    /**
     * Stays null until a row is tapped, and each tap overwrites it with that row's teacher name.
     * It is only written from the click listener below.
     */
    public String searchResult;

    /**
     * All four arguments are passed unchanged to CommonRecyclerAdapter, which owns the list and
     * the row layout.
     */
    public FirstPageAdapter(Context mContext, List<PlTeacherListEntity> modes, int layoutId, boolean hasMore) {
        super(mContext, modes, layoutId, hasMore);
    }


    @Override
    public void convert(final CommonItemHolder holder, final PlTeacherListEntity item, final int position) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        // asBitmap with circleCrop draws the avatar as a circle, and ic_head shows while the image
        // loads.
        Glide.with(mContext).asBitmap().load(item.getIconUrl()).apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_head)).into(iv_head);
        holder.setText(R.id.tv_name, item.getTeacherName());
        holder.setText(R.id.tv_school, item.getGraduateSchool());
        // The teaching age is put between the two literals, so an age of 5 reads 教龄5年.
        holder.setText(R.id.tv_teaching_time, "教龄" + item.getTeachingAge() + "年");
        holder.setText(R.id.tv_teach_score, item.getTotalScore() + "分");

        RatingBarNew rating_score = holder.getView(R.id.rating_score);
        rating_score.setClickable(false);
        // The score is turned into text and then into a star value by StringUtil.getTransRating,
        // so the stars and the 分 label always come from the same field.
        rating_score.setStar((StringUtil.getTransRating(String.valueOf(item.getTotalScore()))));
        ImageView iv_instrument = holder.getView(R.id.iv_instrument);
        // No placeholder is set, so the instrument icon is empty while loading, and ic_home_piano
        // is shown only if the load fails.
        Glide.with(mContext).asBitmap().load(item.getTypeUrl()).apply(new RequestOptions().error(R.drawable.ic_home_piano)).into(iv_instrument);

        // Course type codes "1" to "4" pick the label. Any other value, null included, leaves
        // tv_course_type empty.
        holder.setText(R.id.tv_course_type, "");
        // The four checks are independent ifs, but the codes are distinct, so at most one of them
        // writes the label.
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
        // The listener captures this bind's item, so a recycled row that is bound again gets a new
        // listener for its new item.
        holder.setOnClickListener(R.id.rl_teacher_list_item, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                // The detail screen gets both the user name and the teacher id from the item, and
                // it is started before searchResult is updated.
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getUserName(), item.getTeacherId()));
                //如果搜索结果,就添加
                searchResult = item.getTeacherName();
            }
        });
    }
}
