/*
 * Binds the home list row by looking up its single text view once, when the holder is created.
 */
package com.sylevo.student.HomeFirst.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylevo.student.R;

public class HomeViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_pop_home;

    public HomeViewHolder(View itemView) {
        super(itemView);
        tv_pop_home = itemView.findViewById(R.id.tv_pop_home);
    }
}
