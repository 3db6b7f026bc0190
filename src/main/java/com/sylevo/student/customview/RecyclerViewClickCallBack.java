/*
 * Callback reporting a clicked view and its adapter position.
 */
package com.sylevo.student.customview;

import android.view.View;

public interface RecyclerViewClickCallBack {

    void onclick(View v,int position);


}
