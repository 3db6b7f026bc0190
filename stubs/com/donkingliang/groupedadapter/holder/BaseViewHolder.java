/*
 * Stand-in for GroupedRecyclerViewAdapter, which no registry serves: the holder of one header,
 * child or footer view.
 */
package com.donkingliang.groupedadapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
