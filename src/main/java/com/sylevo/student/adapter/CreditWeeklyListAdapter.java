/*
 * Binds one row of the weekly points ranking. The rank number gets its color and style from its
 * value, the avatar is circle-cropped, and the name and point total are shown. compareNum picks
 * the rise, even or decline icon and the change count. The top spacer is hidden only on the first
 * row.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.CreditWeeklyChartBean;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.List;

/**
 * 学分周榜Adapter
 */
public class CreditWeeklyListAdapter extends CommonRecyclerAdapter<CreditWeeklyChartBean.ListBean> {

    public CreditWeeklyListAdapter(Context context, List<CreditWeeklyChartBean.ListBean> datas, int layoutId, boolean useControllerView) {
        super(context, datas, layoutId, useControllerView);
    }

    @Override
    public void convert(CommonItemHolder holder, CreditWeeklyChartBean.ListBean item, int postion) {
//        根据postion显示topview，第一条不显示
        if (postion == 0) {
            holder.setVisibility(R.id.item_top_view, View.GONE);
        } else {
            holder.setVisibility(R.id.item_top_view, View.VISIBLE);
        }
        holder.setText(R.id.tv_sort_num, item.getRankNum());
        // The rank must be an integer string; Integer.parseInt throws on anything else.
        int pos = Integer.parseInt(item.getRankNum());
        TextView textView = holder.getView(R.id.tv_sort_num);
        // Plain text is set again here so a reused view does not keep an italic span from a
        // top-three row.
        textView.setText(item.getRankNum());
        // Ranks below 4 are shown orange and italic, e.g. rank "2". Rank "4" and above get the
        // normal text color.
        if (pos < 4) {
            holder.setTextColor(R.id.tv_sort_num, mContext.getResources().getColor(R.color.color_all_orange));
            SpannableString spanString = new SpannableString(textView.getText().toString().trim());
            StyleSpan span = new StyleSpan(Typeface.ITALIC);
            // The italic span covers the whole trimmed rank text.
            spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanString);
        } else {
            holder.setTextColor(R.id.tv_sort_num, mContext.getResources().getColor(R.color.text_color33));
        }
        ImageView headPortrait = holder.getView(R.id.iv_head_pic);
        // The placeholder is applied first, then a CircleCrop transform makes the avatar round.
        Glide.with(mContext).load(item.getHeadPortrait()).apply(new RequestOptions().placeholder(R.drawable.ic_head)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headPortrait);
        holder.setText(R.id.tv_student_name, item.getNickName());
        // The point total is followed by the "学分" suffix, e.g. 120 shows as "120学分".
        holder.setText(R.id.tv_credit_num, item.getTotalPoints() + "学分");
//        根据getCompareNum   显示排名变化
        int compareNum = Integer.parseInt(item.getCompareNum());
        ImageView imageBg = holder.getView(R.id.iv_sort_type);
//        大于零  显示数字并设置上升背景
        if (compareNum > 0) {
            holder.setText(R.id.tv_change_num, item.getCompareNum());
            imageBg.setBackgroundResource(R.drawable.ic_weekly_rise);
        } else if (compareNum == 0) {
            // The text is cleared so a reused row does not keep an old change count.
            holder.setText(R.id.tv_change_num, "");
            imageBg.setBackgroundResource(R.drawable.ic_weekly_even);
//           等于零  不显示数字  设置持平背景
        } else if (compareNum < 0) {
            // substring(1) drops the minus sign, e.g. "-3" shows "3" next to the decline icon.
            holder.setText(R.id.tv_change_num, item.getCompareNum().substring(1));
            imageBg.setBackgroundResource(R.drawable.ic_weekly_decline);
//            小于零  显示数字  设置下降背景
        }
    }
}
