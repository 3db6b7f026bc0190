/*
 * Binds each saved-teacher entry to a list row: the teacher's status picks a status label and
 * avatar style, the course id picks a course name, and text, rating and instrument icon are filled
 * from the entry. Tapping the row opens the teacher detail screen for that entry. All the work
 * happens in convert, which receives the holder, the item and its position for each row.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.customview.RatingBarNew;
import com.sylevo.student.mobileapi.beans.MyCollectionListBean;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.StringUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class MyCollectionAdapter extends CommonRecyclerAdapter<MyCollectionListBean.ListEntity> {
    public MyCollectionAdapter(Context context, List<MyCollectionListBean.ListEntity> list, int layoutId, boolean isRefreshable) {
        super(context, list, layoutId, isRefreshable);
    }

    @Override
    public void convert(CommonItemHolder holder, final MyCollectionListBean.ListEntity item, int position) {
        ImageView iv = holder.getView(R.id.iv_head);
        // Status 1 sets the label text but hides it and loads a plain circular avatar. Status 0
        // and every other value show the label and put a color filter on the avatar before the
        // circle crop. Each branch sets both the text and the visibility, so a row's label never
        // depends on what it showed earlier.
        if (item.getTeacherStatus() == 1) {
            holder.setText(R.id.tv_teacher_current_status, "开课中");
            holder.setVisibility(R.id.tv_teacher_current_status, View.GONE);
            Glide.with(mContext).load(item.getIconUrl()).apply(new RequestOptions().transforms(new CircleCrop()).placeholder(R.drawable.head_mine_default)).into(iv);
        } else if (item.getTeacherStatus() == 0) {
            holder.setText(R.id.tv_teacher_current_status, "已停课");
            holder.setVisibility(R.id.tv_teacher_current_status, View.VISIBLE);
            Glide.with(mContext).load(item.getIconUrl()).apply(new RequestOptions().transforms(new ColorFilterTransformation(Color.parseColor("#78000000")), new CircleCrop()).placeholder(R.drawable.head_mine_default)).into(iv);
        } else {
            holder.setText(R.id.tv_teacher_current_status, "已离职");
            holder.setVisibility(R.id.tv_teacher_current_status, View.VISIBLE);
            Glide.with(mContext).load(item.getIconUrl()).apply(new RequestOptions().transforms(new ColorFilterTransformation(Color.parseColor("#78000000")), new CircleCrop()).placeholder(R.drawable.head_mine_default)).into(iv);
        }

        // Concatenating with "" compares the id as text, so only the exact ids 1 to 4 set a course
        // name; any other id leaves it empty.
        holder.setText(R.id.tv_course_type, "");
        if (TextUtils.equals(item.getCourseId() + "", "1")) {
            holder.setText(R.id.tv_course_type, "钢琴陪练");
        }
        if (TextUtils.equals(item.getCourseId() + "", "2")) {
            holder.setText(R.id.tv_course_type, "小提琴陪练");
        }
        if (TextUtils.equals(item.getCourseId() + "", "3")) {
            holder.setText(R.id.tv_course_type, "古筝陪练");
        }
        if (TextUtils.equals(item.getCourseId() + "", "4")) {
            holder.setText(R.id.tv_course_type, "长笛陪练");
        }
        holder.setText(R.id.tv_name, item.getTeacherName());
        holder.setText(R.id.tv_school, item.getGraduateSchool());
        // Teaching age is wrapped between two fixed strings, so an age of 5 becomes the prefix,
        // then 5, then the suffix.
        holder.setText(R.id.tv_teaching_time, "教龄" + item.getTeachingAge() + "年");
        holder.setText(R.id.tv_teach_score, item.getTotalScore() + "分");
        RatingBarNew score = holder.getView(R.id.rating_score);
        score.setClickable(false);
        // The stars come from the total score, turned into text and passed through
        // StringUtil.getTransRating. The bar is set non-clickable.
        score.setStar(StringUtil.getTransRating(String.valueOf(item.getTotalScore())));
        ImageView instrumentType = holder.getView(R.id.iv_instrument);
        // If the instrument icon URL fails to load, the piano drawable is shown instead.
        Glide.with(mContext).load(item.getTypeUrl()).apply(new RequestOptions().error(R.drawable.ic_home_piano)).into(instrumentType);
        holder.setOnClickListener(R.id.rl_teacher_list_item, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                // Builds the detail screen's intent from the entry's user name and teacher id plus
                // the fixed origin tag "myCollection".
                mContext.startActivity(TeachersDetailActivity.getInstanceFromWhere(mContext, item.getUserName(), item.getTeacherId(), "myCollection"));
            }
        });
    }
}
