/*
 * Feeds a grid of free trial lesson time slots from a list of days, each day holding its own list
 * of slots, and colours each cell by the state of its slot. updateItem lets the page redraw one
 * cell after the selection changes without rebuilding the grid.
 */
package com.sylevo.student.hvsroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.FreeCourseTimeBean;

import java.util.List;

/**
 * 免费体验课的时间格子：7 列对应 7 天，按行排列，position % 7 为哪一天，position / 7 为第几个时段。
 * 点击由页面处理（只能选一个），这里只按状态画格子。
 */
public class MyGridFreeAdapter extends BaseAdapter {

    private Context context;
    private List<FreeCourseTimeBean.DateListEntity> dataLists;
    private MyGridView myGridView;

    public MyGridFreeAdapter(Context context, List<FreeCourseTimeBean.DateListEntity> dataLists, MyGridView myGridView) {
        this.context = context;
        this.dataLists = dataLists;
        this.myGridView = myGridView;
    }

    @Override
    public int getCount() {
        // Adds up the slots of every day. For example, 7 days of 4 slots give 28 cells, and
        // position 9 maps to day 9 % 7 = 2, slot 9 / 7 = 1.
        int count = 0;
        for (FreeCourseTimeBean.DateListEntity date : dataLists) {
            count += date.getTimeList().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return dataLists.get(position % 7).getTimeList().get(position / 7);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem, parent, false);
            // The TextView is kept as the row's tag, so reused rows and updateItem reach it
            // without another lookup.
            convertView.setTag(convertView.findViewById(R.id.textView1));
        }
        TextView tv = (TextView) convertView.getTag();
        FreeCourseTimeBean.DateListEntity.TimeListEntity entity = dataLists.get(position % 7).getTimeList().get(position / 7);
        // The cell shows the slot's start time, and showData sets its colours.
        tv.setText(entity.getStartTime());
        showData(entity, tv);
        return convertView;
    }

    /**
     * 只重画屏幕上看得见的那一格。
     */
    public void updateItem(FreeCourseTimeBean.DateListEntity.TimeListEntity entity, int position) {
        // Grid children exist only for visible cells and are indexed from the first visible
        // position, so the adapter position is shifted first. An off-screen cell gives null and is
        // skipped; getView draws it correctly when it scrolls in.
        View view = myGridView.getChildAt(position - myGridView.getFirstVisiblePosition());
        if (view != null) {
            showData(entity, (TextView) view.getTag());
        }
    }

    /**
     * 可选的时段为白底深字，选中的为橙底白字，没有空位的为灰字。
     */
    private void showData(FreeCourseTimeBean.DateListEntity.TimeListEntity entity, TextView tv) {
        if (entity.isSelectable()) {
            if (entity.isSelected()) {
                tv.setBackgroundResource(R.drawable.date_select);
                tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.date_default);
                tv.setTextColor(context.getResources().getColor(R.color.text_color33));
            }
        } else {
            // Resource 0 clears a background left on a reused view.
            tv.setBackgroundResource(0);
            tv.setTextColor(context.getResources().getColor(R.color.text_color_cc));
        }
    }
}
