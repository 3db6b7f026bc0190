/*
 * Binds teacher records into rows of a list built on CommonRecyclerHeaderAdapter, which can also
 * carry a header and a footer. Each row shows a star tag when isStar is "1". It also shows the
 * course name, or 钢琴在线陪练 when that name is missing, plus the avatar, school, teaching age, score,
 * stars and instrument icon. Tapping the row opens the teacher's detail screen.
 */
package com.sylevo.student.HomeFirst.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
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
 * 老师列表适配器
 *
 */

public class FirstRecommendTeasAdapter extends CommonRecyclerHeaderAdapter<PlTeacherListEntity> {


    /**
     * hasMore, hasFooter and hasHeader are passed unchanged to CommonRecyclerHeaderAdapter, which
     * decides whether the extra rows appear.
     */
    public FirstRecommendTeasAdapter(Context mContext, List<PlTeacherListEntity> modes, int layoutId, boolean hasMore, boolean hasFooter, boolean hasHeader) {
        super(mContext, modes, layoutId, hasMore, hasFooter, hasHeader);
    }

    @Override
    public void convert(final CommonItemHolder holder, final PlTeacherListEntity item, final int position) {
        // Both branches set the visibility because row views are reused. Without the GONE branch,
        // a non-star teacher bound into a view that last showed a star teacher would keep the tag.
        if (TextUtils.equals(item.getIsStar(), "1")) {
            holder.setVisibility(R.id.tv_star_tag, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_star_tag, View.GONE);
        }
        ImageView iv_head = holder.getView(R.id.iv_head);
        // CircleCrop is applied through bitmapTransform, and head_mine_default shows while the
        // image loads.
        Glide.with(mContext).load(item.getIconUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.head_mine_default)).into(iv_head);
        // When StringUtil.checkNull flags the course name, the fixed text 钢琴在线陪练 is shown instead.
        holder.setText(R.id.tv_course_type, StringUtil.checkNull(item.getCourseName()) ? "钢琴在线陪练" : item.getCourseName());
        holder.setText(R.id.tv_name, item.getTeacherName());
        holder.setText(R.id.tv_school, item.getGraduateSchool());
        holder.setText(R.id.tv_teaching_time, "教龄" + item.getTeachingAge() + "年");
        holder.setText(R.id.tv_teach_score, item.getTotalScore() + "分");

        RatingBarNew rating_score = holder.getView(R.id.rating_score);
        rating_score.setClickable(false);
        // The stars come from the same totalScore that feeds the 分 text, converted by
        // StringUtil.getTransRating.
        rating_score.setStar((StringUtil.getTransRating(String.valueOf(item.getTotalScore()))));
        ImageView iv_instrument = holder.getView(R.id.iv_instrument);
        // dontAnimate shows the icon without a fade-in, and ic_home_piano is used when the load
        // fails.
        Glide.with(mContext).load(item.getTypeUrl()).apply(new RequestOptions().error(R.drawable.ic_home_piano).dontAnimate()).into(iv_instrument);
        holder.setOnClickListener(R.id.rl_teacher_list_item, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                // Unlike the other teacher adapters, this click only opens the detail screen with
                // the user name and teacher id and records nothing.
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getUserName(), item.getTeacherId()));
            }
        });
    }


}
