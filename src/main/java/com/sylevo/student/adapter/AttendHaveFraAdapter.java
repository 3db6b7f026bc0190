/*
 * Binds each class record like a finished-class row: teacher, course, date and time, a round
 * avatar, and an evaluate button. Tapping evaluate stores the row's position and record in public
 * fields, then starts the evaluation screen through the fragment with request code 100, so the
 * result goes back to that fragment. The name and avatar open the teacher detail screen. A
 * separate ask button, shown or hidden by the DateUtils check on the class end time, opens a chat
 * with the teacher's IM id. A cid of "-100" picks which content block is visible.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylevo.student.NimChat.NimSessionChatActivity;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.NewClass;
import com.sylevo.student.order.activity.EvaluateActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.ui.fragment.AttendHaveFragment;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.DateUtils;
import com.sylevo.student.util.StringUtil;

import java.util.List;

public class AttendHaveFraAdapter extends CommonRecyclerAdapter<NewClass.StudentAllClassesBean> {


    private Context mContext;

    /**
     * Used to start the evaluation screen so the result for request 100 is delivered to this
     * fragment, not only to the host activity.
     */
    private AttendHaveFragment fragment;

    public AttendHaveFraAdapter(AttendHaveFragment fragment, Context context, List<NewClass.StudentAllClassesBean> data, int layoutId, boolean animate) {
        super(context, data, layoutId, animate);
        this.fragment = fragment;
        mContext = context;
    }

    /**
     * Stays -1 until an evaluate tap, then holds the position of the row that was tapped; it is
     * overwritten on each later tap.
     */
    public int indexPosition = -1;

    @Override
    public void convert(final CommonItemHolder holder, final NewClass.StudentAllClassesBean item, final int position) {
        holder.setText(R.id.tv_name, item.getTeacherName());
        holder.setText(R.id.class_name, item.getCourseName());
        holder.setVisibility(R.id.class_detail_week, View.GONE);
        holder.setText(R.id.class_detail, StringUtil.getCourseDate(item.getCourseDate()) + " " + item.getStartTime() + "-" + item.getEndTime());
        holder.setCropCircleImageByUrl(R.id.iv_head, item.getIconUrl(), R.drawable.ic_head);

        holder.setText(R.id.tv_have_the_class, "去评价");

        holder.setOnClickListener(R.id.tv_have_the_class, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                // Stored before launching so they are still available when the result for request
                // 100 comes back.
                indexPosition = position;
                changeItem = item;
                // The screen is started only while the button still shows the evaluate label; with
                // any other text, the tap just records the position and item.
                if (TextUtils.equals(((TextView) holder.getView(R.id.tv_have_the_class)).getText(), "去评价")) {
                    // Start and end time joined by a dash, for example "09:00-10:00", passed with
                    // the date to the evaluation screen.
                    String time = item.getStartTime() + "-" + item.getEndTime();
                    Intent intent = EvaluateActivity.getInstance(mContext, item.getOrderId(),
                            item.getOrderDetailId(), item.getTeacherId(), item.getCourseName(), time, item.getTeacherName(), item.getCourseDate(),"1");
                    // Request code 100 is how the fragment tells this result apart from others.
                    fragment.startActivityForResult(intent, 100);
                }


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

        //课程已经上完
        String date = item.getCourseDate() + " " + item.getEndTime() + ":00";
        // The string passed is the course date, a space, the end time and ":00", so an end time of
        // 10:30 becomes "... 10:30:00"; the second argument is 1.
        boolean classOver = DateUtils.getLong24Time(date, 1);
        // Visibility is set both ways because a reused holder may still carry the previous row's
        // state.
        if (classOver) {
            holder.setVisibility(R.id.tv_attend_ask_class, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_attend_ask_class, View.GONE);
        }
        // The listener is attached even while the view is hidden; a GONE view receives no taps.
        holder.setOnClickListener(R.id.tv_attend_ask_class, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                // Opens the chat with the teacher's IM account; the two middle arguments are null
                // and the last is false.
                NimSessionChatActivity.start(mContext, item.getTeacherImId(), null, null, false);
            }
        });


        if (TextUtils.equals(item.getCid(), "-100")) {
            holder.setVisibility(R.id.rl_content, View.VISIBLE);
            holder.setVisibility(R.id.rl_more_content, View.GONE);
        } else {
            holder.setVisibility(R.id.rl_content, View.GONE);
            holder.setVisibility(R.id.rl_more_content, View.VISIBLE);
        }
    }


    /**
     * Set together with indexPosition on an evaluate tap; null until the first tap.
     */
    public NewClass.StudentAllClassesBean changeItem;


}
