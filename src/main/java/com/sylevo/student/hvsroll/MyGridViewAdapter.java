/*
 * Backs a week grid of time slots that are stored as a list of columns, which MyGridView shows row
 * by row, seven cells wide. getView maps each grid position to its column and row, paints the slot
 * through showData and attaches a click handler that toggles selection. For course type "2",
 * selecting a slot greys the slots directly above and below it in the same column, and deselecting
 * it recomputes those neighbours with bordersSelected. updateItem repaints any affected cell that
 * is on screen, and two listeners report handled clicks and clicks on slots that are no longer
 * open.
 */
package com.sylevo.student.hvsroll;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.DefaultCourseBean;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

    private MyGridView myGridView;
    /**
     * The outer index is the column and the inner index the row; the position mapping in getView
     * needs seven columns of equal length, for example 7 columns of 10 slots giving positions 0 to
     * 69 in rows 0 to 9.
     */
    private List<List<DefaultCourseBean.PlCoursePeriodListEntity>> dataLists;
    private Context context;
    /**
     * Compared with "1" and "2" in the click handler: "1" toggles only the clicked slot, "2" also
     * greys or ungreys its vertical neighbours, and any other value changes no selection.
     */
    private String courseType;
    public OnClickLineListener onClickLineListener;
    public OnClickTimeOutListener onClickTimeOutListener;
    private int count = 0;

    public MyGridViewAdapter(Context context, List<List<DefaultCourseBean.PlCoursePeriodListEntity>> dataLists, String type, MyGridView myGridView) {
        this.context = context;
        this.dataLists = dataLists;
        this.courseType = type;
        this.myGridView = myGridView;
    }

    @Override
    public int getCount() {
        // Recomputed on every call as the sum of all column sizes, so it tracks changes to the
        // lists without any reset.
        count = 0;
        for (int i = 0; i < dataLists.size(); i++) {
            count += dataLists.get(i).size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell stores its ViewHolder as the tag, and recycled cells read it back instead of
        // looking up the TextView again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem, null);
            holder.tv = convertView.findViewById(R.id.textView1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 按列存储：position % 7 为列，position / 7 为行
        final DefaultCourseBean.PlCoursePeriodListEntity plCoursePeriodListEntity = dataLists.get(position % 7).get(position / 7);
        // Under this mapping position 15 is column 1, row 2, and its neighbours in that column sit
        // at positions 8 and 22.
        holder.tv.setText(plCoursePeriodListEntity.getStartTime());

        // showData runs on every bind, which is how cells that updateItem skipped while off screen
        // get their current look.
        showData(plCoursePeriodListEntity, holder.tv);
        final ViewHolder finalHolder = holder;
        // Set on every bind, so a recycled cell acts on the slot it now shows.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //条件可约
                if (plCoursePeriodListEntity.isSelectable()) {
                    // An unselected slot is handled here, and a selected one is deselected in the
                    // else branch further down.
                    if (!plCoursePeriodListEntity.isSelected()) {
                        //被预约
                        if (plCoursePeriodListEntity.isSelled()) {
                            // A sold slot only shows this toast and fires no listener.
                            Toast.makeText(context, "您在该时段已经预约了其他教师", Toast.LENGTH_SHORT).show();
                        } else {
                            //条件可约中如果显示时间超时了
                            if (plCoursePeriodListEntity.isOpen()) {
                                // Type "1" selects the slot without touching its neighbours.
                                if (TextUtils.equals(courseType, "1")) {
                                    plCoursePeriodListEntity.setIsSelected(true);
                                } else if (TextUtils.equals(courseType, "2")) {
                                    //我的时间线上置灰
                                    if (!plCoursePeriodListEntity.isIs50SellectGray()) {
                                        // Row 0 (positions 0 to 6) has no slot above, so only the
                                        // slot below, seven positions later, is greyed and
                                        // deselected.
                                        if (position < 7) {
                                            if (position / 7 + 1 < dataLists.get(position % 7).size()) {
                                                DefaultCourseBean.PlCoursePeriodListEntity slotBelow = dataLists.get(position % 7).get(position / 7 + 1);
                                                slotBelow.setIs50SellectGray(true);
                                                slotBelow.setIsSelected(false);
                                                updateItem(slotBelow, position + 7);
                                            }
                                        } else {
                                            // Past row 0, both neighbours change when a row exists
                                            // below, and in the last row only the slot above does;
                                            // position 10 (column 3, row 1) greys positions 3 and
                                            // 17.
                                            if (position / 7 + 1 < dataLists.get(position % 7).size()) {
                                                DefaultCourseBean.PlCoursePeriodListEntity slotAbove = dataLists.get(position % 7).get(position / 7 - 1);
                                                DefaultCourseBean.PlCoursePeriodListEntity slotBelow = dataLists.get(position % 7).get(position / 7 + 1);
                                                slotAbove.setIs50SellectGray(true);
                                                slotAbove.setIsSelected(false);
                                                updateItem(slotAbove, position - 7);
                                                slotBelow.setIs50SellectGray(true);
                                                slotBelow.setIsSelected(false);
                                                updateItem(slotBelow, position + 7);
                                            } else {
                                                DefaultCourseBean.PlCoursePeriodListEntity slotAbove = dataLists.get(position % 7).get(position / 7 - 1);
                                                slotAbove.setIs50SellectGray(true);
                                                slotAbove.setIsSelected(false);
                                                updateItem(slotAbove, position - 7);
                                            }
                                        }
                                        // Reached only when the slot was not greyed, after its
                                        // neighbours have been cleared, so a greyed slot is never
                                        // selected.
                                        plCoursePeriodListEntity.setIsSelected(true);
                                    }
                                }
                            } else {
                                // A slot past its open time stays unselected, and the listener
                                // receives the clicked view instead.
                                if (onClickTimeOutListener != null) {
                                    onClickTimeOutListener.onClickShowView(view);
                                }
                            }
                            // Fires for every click on an unselected, unsold slot, even when the
                            // course type or grey state left nothing changed.
                            if (onClickLineListener != null) {
                                onClickLineListener.OnClickLine(position);
                            }
                        }
                    } else {
                        // Under type "1", deselecting touches only this slot.
                        if (TextUtils.equals(courseType, "1")) {
                            plCoursePeriodListEntity.setIsSelected(false);
                        } else if (TextUtils.equals(courseType, "2")) {
                            if (position < 7) {
                                if (position / 7 + 1 < dataLists.get(position % 7).size()) {
                                    DefaultCourseBean.PlCoursePeriodListEntity slotBelow = dataLists.get(position % 7).get(position / 7 + 1);
                                    // The neighbour stays grey only if another selected slot still
                                    // borders it; passing the current row as exceptRow ignores the
                                    // slot being deselected.
                                    slotBelow.setIs50SellectGray(bordersSelected(position % 7, position / 7 + 1, position / 7));
                                    updateItem(slotBelow, position + 7);
                                }
                            } else {
                                if (position / 7 + 1 < dataLists.get(position % 7).size()) {
                                    DefaultCourseBean.PlCoursePeriodListEntity slotAbove = dataLists.get(position % 7).get(position / 7 - 1);
                                    DefaultCourseBean.PlCoursePeriodListEntity slotBelow = dataLists.get(position % 7).get(position / 7 + 1);
                                    slotAbove.setIs50SellectGray(bordersSelected(position % 7, position / 7 - 1, position / 7));
                                    updateItem(slotAbove, position - 7);
                                    slotBelow.setIs50SellectGray(bordersSelected(position % 7, position / 7 + 1, position / 7));
                                    updateItem(slotBelow, position + 7);
                                } else {
                                    DefaultCourseBean.PlCoursePeriodListEntity slotAbove = dataLists.get(position % 7).get(position / 7 - 1);
                                    slotAbove.setIs50SellectGray(bordersSelected(position % 7, position / 7 - 1, position / 7));
                                    updateItem(slotAbove, position - 7);
                                }
                            }
                            // Cleared after the neighbours are recomputed; because bordersSelected
                            // skips this row anyway, this order does not change the result.
                            plCoursePeriodListEntity.setIsSelected(false);
                        }
                    }
                    // Repaints the clicked cell through the holder captured at bind time.
                    showData(plCoursePeriodListEntity, finalHolder.tv);
                }
            }
        });

        return convertView;
    }


    /**
     * Repaints the cell for a grid position only when it is on screen: with first visible position
     * 14, position 24 is child 10. A cell above the visible range gives a negative offset and one
     * below it gives null from getChildAt; both are skipped and painted by getView once they
     * scroll in.
     */
    private void updateItem(DefaultCourseBean.PlCoursePeriodListEntity entity, int position) {
        if (myGridView == null) {
            return;
        }
        int index = position;
        // 得到第一个可见item的位置
        int visiblePosition = myGridView.getFirstVisiblePosition();
        // 只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
        if (index - visiblePosition >= 0) {
            // 得到要更新的item的view
            View view = myGridView.getChildAt(index - visiblePosition);
            if (view == null) {
                return;
            }
            // 调用adapter更新界面
            ViewHolder holder = (ViewHolder) view.getTag();
            showData(entity, holder.tv);
        }
    }

    /**
     * Tells whether the slot at row has a selected neighbour in the same column other than
     * exceptRow. With rows 3 and 5 of a column selected and row 4 greyed, deselecting row 5 calls
     * this for row 4 with exceptRow 5, finds row 3 selected and keeps row 4 grey.
     */
    private boolean bordersSelected(int column, int row, int exceptRow) {
        List<DefaultCourseBean.PlCoursePeriodListEntity> col = dataLists.get(column);
        return (row - 1 >= 0 && row - 1 != exceptRow && col.get(row - 1).isSelected())
                || (row + 1 < col.size() && row + 1 != exceptRow && col.get(row + 1).isSelected());
    }

    public class ViewHolder {
        TextView tv;
    }

    /**
     * Picks one look by priority: not selectable, then sold, then greyed, then selected, then not
     * open, else the default; a sold slot therefore shows the conflict drawable even if it is also
     * selected.
     */
    public void showData(DefaultCourseBean.PlCoursePeriodListEntity resercheScheduleBean, TextView tvView) {
        //条件可约
        if (resercheScheduleBean.isSelectable()) {
            //被预约
            if (resercheScheduleBean.isSelled()) {
                tvView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.date_conflict));
                tvView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                //我的时间线上置灰
                if (resercheScheduleBean.isIs50SellectGray()) {
                    tvView.setBackgroundDrawable(null);
                    tvView.setTextColor(context.getResources().getColor(R.color.text_color_cc));
                } else {
                    if (resercheScheduleBean.isSelected()) {
                        tvView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.date_select));
                        tvView.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        //条件可约中如果显示时间超时了
                        if (!resercheScheduleBean.isOpen()) {
                            tvView.setBackgroundDrawable(null);
                            tvView.setTextColor(context.getResources().getColor(R.color.text_color_calender_yellow));
                        } else {
                            tvView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.date_default));
                            tvView.setTextColor(context.getResources().getColor(R.color.text_color33));
                        }
                    }
                }
            }
        } else {
            tvView.setBackgroundDrawable(null);
            tvView.setTextColor(context.getResources().getColor(R.color.text_color_cc));
        }
    }


    /**
     * Receives the grid position of each click that reaches the end of the unselected, unsold
     * branch.
     */
    public interface OnClickLineListener {
        void OnClickLine(int position);
    }

    public void setOnClickLineListener(OnClickLineListener onClickLineListener) {
        this.onClickLineListener = onClickLineListener;
    }

    /**
     * Receives the clicked view when a selectable, unsold slot is no longer open.
     */
    public interface OnClickTimeOutListener {
        void onClickShowView(View view);
    }

    public void setOnClickTimeOutListener(OnClickTimeOutListener onClickTimeOutListener) {
        this.onClickTimeOutListener = onClickTimeOutListener;
    }
}
