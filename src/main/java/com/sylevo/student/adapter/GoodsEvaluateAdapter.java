/*
 * Binds one evaluation per row in a header-capable list adapter. Each row shows the reviewer's
 * name, a round avatar with a fallback drawable, the comment text and the time. It also shows a
 * star rating turned into a display, and the teacher's reply when there is one.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.view.View;

import com.sylevo.student.R;
import com.sylevo.student.customview.RatingBarNew;
import com.sylevo.student.mobileapi.beans.TeacherCommentBean;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerHeaderAdapter;
import com.sylevo.student.util.StringUtil;

import java.util.List;

public class GoodsEvaluateAdapter extends CommonRecyclerHeaderAdapter<TeacherCommentBean.CommentListEntity> {

    public GoodsEvaluateAdapter(Context context, List<TeacherCommentBean.CommentListEntity> datas, int layoutId, boolean useControllerView, boolean useControllerLoad, boolean useEndView) {
        super(context, datas, layoutId, useControllerView, useControllerLoad, useEndView);
    }

    @Override
    public void convert(CommonItemHolder holder, TeacherCommentBean.CommentListEntity item, int postion) {
        holder.setText(R.id.tv_evaluator_name, item.getUserName());
        holder.setCropCircleImageByUrl(R.id.iv_student_head, item.getHeadProject(), R.drawable.ic_head);
        holder.setText(R.id.tv_student_speak_content, item.getCommentContent());
        holder.setText(R.id.tv_evaluate_time, item.getCreateTime());

        RatingBarNew rbScore = holder.getView(R.id.rating_bar_evaluate);
        // Clicking is turned off so the rating bar only displays the score.
        rbScore.setClickable(false);
//        设置评分操作
        rbScore.setStar(StringUtil.getTransRating(item.getScore()));

        // When StringUtil.checkNull finds no reply, the feedback block is hidden. Otherwise it
        // shows the prefixed reply, and visibility is set in both branches for reused rows.
        if (StringUtil.checkNull(item.getReply_content())) {
            holder.setVisibility(R.id.ll_teacher_feedback, View.GONE);
        } else {
            holder.setText(R.id.tv_teacher_feedback, "教师反馈:" + item.getReply_content());
            holder.setVisibility(R.id.ll_teacher_feedback, View.VISIBLE);
        }
    }

}
