/*
 * Binds each PlTeacherListEntity to a teacher row in a RecyclerView built on
 * CommonRecyclerAdapter, which calls convert for each position it shows. convert loads the rounded
 * avatar with Glide and fills in the name, up to three labels, teaching age, score, price and
 * course name. It also shows or hides the star tag and sets a tap handler that opens
 * TeachersDetailActivity. Each view whose visibility depends on the item is set in both branches,
 * because holders are reused across positions and would otherwise keep the previous row's state.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.PlTeacherListEntity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.StringUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;

public class FirstPageAdapter extends CommonRecyclerAdapter<PlTeacherListEntity> {

    /**
     * Name of the teacher whose row was last tapped; written only in the click handler and null
     * until the first tap.
     */
    public String searchResult;

    public FirstPageAdapter(Context mContext, List<PlTeacherListEntity> mDatas, int itemLayoutId, boolean loadMoreEnabled) {

        super(mContext, mDatas, itemLayoutId, loadMoreEnabled);
    }

    @Override
    public void convert(CommonItemHolder holder, final PlTeacherListEntity item, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_head);
        // Corners are rounded with radius 8 and margin 0 on all four sides; the placeholder
        // drawable shows until the image arrives.
        Glide.with(mContext)
                .load(item.getIconUrl())
                .transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.ic_home_head)
                .into(iv);
        holder.setText(R.id.tv_name, item.getTeacherName());
        // On the first row the divider is made invisible rather than gone, so it still takes its
        // space in the layout.
        if (position == 0) {
            holder.setVisibility(R.id.line_item_view, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.line_item_view, View.VISIBLE);
        }
        // Labels arrive as a JSON array string. Up to three are shown and the unused tag views are
        // hidden; an empty array hides all three.
        String strLabels = item.getLabels();
        // Label strings that StringUtil.checkNull rejects skip parsing and hide all three tags.
        if (!StringUtil.checkNull(strLabels)) {
            JSONArray labelArray = null;
            try {
                labelArray = new JSONArray(strLabels);
                if (labelArray.length() == 1) {
                    holder.setText(R.id.tv_tag1, labelArray.get(0).toString());
                    holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                    holder.setVisibility(R.id.tv_tag2, View.GONE);
                    holder.setVisibility(R.id.tv_tag3, View.GONE);
                } else if (labelArray.length() == 2) {
                    holder.setText(R.id.tv_tag1, labelArray.get(0).toString());
                    holder.setText(R.id.tv_tag2, labelArray.get(1).toString());
                    holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                    holder.setVisibility(R.id.tv_tag2, View.VISIBLE);
                    holder.setVisibility(R.id.tv_tag3, View.GONE);
                } else if (labelArray.length() >= 3) {
                    holder.setText(R.id.tv_tag1, labelArray.get(0).toString());
                    holder.setText(R.id.tv_tag2, labelArray.get(1).toString());
                    holder.setText(R.id.tv_tag3, labelArray.get(2).toString());
                    holder.setVisibility(R.id.tv_tag1, View.VISIBLE);
                    holder.setVisibility(R.id.tv_tag2, View.VISIBLE);
                    holder.setVisibility(R.id.tv_tag3, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_tag1, View.GONE);
                    holder.setVisibility(R.id.tv_tag2, View.GONE);
                    holder.setVisibility(R.id.tv_tag3, View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.setVisibility(R.id.tv_tag1, View.GONE);
            holder.setVisibility(R.id.tv_tag2, View.GONE);
            holder.setVisibility(R.id.tv_tag3, View.GONE);
        }

        holder.setText(R.id.tv_teaching_time, "教龄" + item.getTeachingAge() + "年");
        holder.setText(R.id.tv_teach_score, "评分" + item.getTotalScore());
        // The formatted price is split at the dot into an integer part and a fraction shown in
        // separate views, e.g. "120.50" gives "120" and ".50"; both lines expect the string to
        // contain a dot.
        holder.setText(R.id.tv_price, StringUtil.getTowPointData(item.getCoursePrice()).split("\\.")[0]);
        holder.setText(R.id.tv_price_point, "." + StringUtil.getTowPointData(item.getCoursePrice()).split("\\.")[1]);
        // A fixed default course name is used when the item has none, and the slash sets it after
        // the price.
        holder.setText(R.id.tv_course_type, "/" + (StringUtil.checkNull(item.getCourseName()) ? "钢琴陪练课" : item.getCourseName()));
        // TextUtils.equals accepts null, so a missing star flag counts as not "1" and hides the
        // tag.
        if (TextUtils.equals(item.getIsStar(), "1")) {
            holder.setVisibility(R.id.tv_star_tag, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_star_tag, View.GONE);
        }
        holder.setOnClickListener(R.id.rl_teacher_list_item, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View v) {
                // The detail screen gets this row's user name and teacher id; item is final so the
                // listener captures this row's entity.
                mContext.startActivity(TeachersDetailActivity.getInstance(mContext, item.getUserName(), item.getTeacherId()));
                searchResult = item.getTeacherName();
            }
        });
    }
}
