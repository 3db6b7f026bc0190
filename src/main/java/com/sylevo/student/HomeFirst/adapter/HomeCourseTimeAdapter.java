/*
 * Shows a list of strings in a popup as a single-choice list. selectPosition holds the chosen
 * index and starts at 2. Tapping a row stores its index and refreshes every row, so only the
 * matching row keeps the selected state.
 */
package com.sylevo.student.HomeFirst.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylevo.student.HomeFirst.viewholder.HomeViewHolder;
import com.sylevo.student.R;

import java.util.List;

/**
 * 展示弹窗条目的内容的adapter
 */

public class HomeCourseTimeAdapter extends RecyclerView.Adapter<HomeViewHolder> {

    private Context context;
    /**
     * The caller's list is kept as given, and getItemCount reads its size on each call.
     */
    private List<String> list;

    /**
     * Index of the highlighted row. The default of 2 marks the third entry before any tap, and no
     * row is marked if the list has fewer than three entries.
     */
    public int selectPosition = 2;

    public HomeCourseTimeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root element's layout width and height attributes
        // are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_pop_home_first_layout, null);
        return new HomeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tv_pop_home.setText(list.get(position));
        //设置一下选中的条目
        holder.itemView.setSelected(selectPosition == position);
        // The position captured here is the bind-time index. Each click rebinds every row, so the
        // captured indices are renewed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;//需要选中的position
                holder.itemView.setSelected(true);//本条目选中
                // The full refresh rebinds each visible row, and the selectPosition == position
                // check clears the row that was selected before.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
