/*
 * RecyclerView row holder that looks up the iv_brand image once, so binding code can reuse it.
 */
package com.sylevo.student.teachers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sylevo.student.R;

public class TeacherViewHolder extends RecyclerView.ViewHolder{

    public ImageView iv_brand;


    public TeacherViewHolder(View itemView) {
        super(itemView);
        iv_brand = itemView.findViewById(R.id.iv_brand);
    }

}
