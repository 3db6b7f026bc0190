/*
 * Shows popup strings as a single-choice list whose selected index starts at 6. Each label is
 * forced to a fixed 100dp width. Tapping a row stores its index in selectPosition and refreshes
 * all rows, so only that row shows as selected.
 */
package com.sylevo.student.HomeFirst.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.sylevo.student.HomeFirst.viewholder.HomeViewHolder;
import com.sylevo.student.R;

import java.util.List;

public class HomePeriodAdapter extends RecyclerView.Adapter<HomeViewHolder> {


    private Context context;
    /**
     * The caller's list is used directly, and its size drives getItemCount.
     */
    private List<String> list;

    /**
     * The default of 6 highlights the seventh entry before any tap, and nothing is highlighted if
     * the list is shorter.
     */
    public int selectPosition = 6;

    public HomePeriodAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root element's own layout width and height
        // are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_pop_home_first_layout, null);
        return new HomeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast requires tv_pop_home to sit inside a LinearLayout, otherwise binding throws
        // ClassCastException. The width is set again on every bind.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv_pop_home.getLayoutParams();
        // ScreenUtil.dip2px converts 100dp to pixels for the current screen density, so every
        // label gets the same physical width.
        layoutParams.width = ScreenUtil.dip2px(100);
        holder.tv_pop_home.setLayoutParams(layoutParams);
        holder.tv_pop_home.setText(list.get(position));
        //设置一下选中的条目
        holder.itemView.setSelected(selectPosition == position);
        // The captured position is the index at bind time, and the refresh after each tap renews
        // it for every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;//需要选中的position
                holder.itemView.setSelected(true);//本条目选中
                //刷新适配器
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
