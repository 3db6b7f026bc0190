/*
 * Binds one clock-in record per row: a day label counted down from the total clock-in count, the
 * clock-in time and the image. Tapping the image opens ImageZoomActivity with the image URL under
 * the "one_image" extra.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.ClockInStateBean;
import com.sylevo.student.ui.activity.ImageZoomActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.DateUtils;

import java.util.List;

public class HomeSignAdapter extends CommonRecyclerAdapter<ClockInStateBean.ClockInRecordListBean> {

    /**
     * Total clock-in days, given at construction. Row position p is labelled as day mClockInCount
     * − p.
     */
    private int mClockInCount;
    /**
     * Holds the same context passed to super, and is used to start the zoom activity.
     */
    private Context mContext;

    public HomeSignAdapter(Context context, List<ClockInStateBean.ClockInRecordListBean> datas, int layoutId, boolean useControllerView, int clockInCount) {
        super(context, datas, layoutId, useControllerView);
        this.mContext = context;
        this.mClockInCount = clockInCount;
    }

    @Override
    public void convert(CommonItemHolder holder, final ClockInStateBean.ClockInRecordListBean item, int position) {
//        打卡日期天数
        if (mClockInCount - position > 0) {
            holder.setText(R.id.tv_date, "第" + DateUtils.numToUpper(mClockInCount - position) + "天");
        }
        holder.setText(R.id.tv_time, item.getClockInTimeStr());
        holder.setImageByUrl(R.id.iv_history, item.getClockInImage());
        // The listener passes the record's image URL to the zoom screen.
        holder.setOnClickListener(R.id.iv_history, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
                Intent intent = new Intent(mContext, ImageZoomActivity.class);
                intent.putExtra("one_image", item.getClockInImage());
                mContext.startActivity(intent);
            }
        });
    }
}
