/*
 * Shows a drop-down list of course time options under an anchor view and keeps the label of the
 * one tapped. The constructor inflates the content, wraps it in a MymPopupWindow and wires an
 * adapter over the caller's list. A row tap runs the callback, which marks only that bean
 * selected, stores its label in selectStr, redraws and closes the popup, so the dismiss listener
 * can read the choice. The list is held by reference, so the caller's later edits show after
 * rentRefrsh or the next show.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.CourseTimeBean;

import java.util.List;

/**
 * PopWindow
 */
public class CourseTimeSortPopWindow {

    private Context context;
    private RecyclerView mRecyclerView;
    private CourseTimeAdapter courseTimeAdapter;
    private LinearLayout rootLayout;

    public MymPopupWindow mPopupWindow;
    private List<CourseTimeBean> courseTimeBeanList;
    /**
     * Starts at the default label and returns to it whenever row 0 is picked, whatever that bean's
     * name is.
     */
    public String selectStr = "时长";

    public CourseTimeSortPopWindow(final Context context, PopupWindow.OnDismissListener dismissListener, List<CourseTimeBean> list) {
        this.context = context;
        courseTimeBeanList = list;
        View view = LayoutInflater.from(context).inflate(R.layout.sort_course_time, null);
        mRecyclerView = view.findViewById(R.id.sort_course_time_recyclerview);
        rootLayout = view.findViewById(R.id.ll_pop_root);
        mPopupWindow = new MymPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Set together with outside-touchable and focusable so a touch outside closes the popup
        // and fires dismissListener.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(dismissListener);
        mPopupWindow.setContentView(view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The root layout surrounds the list, so a tap on it that no row handles closes the popup.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        courseTimeAdapter = new CourseTimeAdapter(context, new RecyclerViewClickCallBack() {
            @Override
            public void onclick(View view, int position) {
                // Clears every flag first so exactly one bean ends up selected; position must
                // still index courseTimeBeanList.
                for (CourseTimeBean rt : courseTimeBeanList) {
                    rt.setSelect(false);
                }
                courseTimeBeanList.get(position).setSelect(true);
                // With beans [A, B, C], tapping row 2 selects C and sets selectStr to C's name,
                // while tapping row 0 selects A but sets the default label.
                if (position == 0) {
                    selectStr = "时长";
                } else {
                    selectStr = courseTimeBeanList.get(position).getName();
                }
                // Redraws so the highlight moves before the popup closes and the dismiss listener
                // reads selectStr.
                courseTimeAdapter.notifyDataSetChanged();
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        }, courseTimeBeanList);
        mRecyclerView.setAdapter(courseTimeAdapter);
    }

    public void show(View anchor) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor);
            // Redraws after showing so edits the caller made to the shared list while the popup
            // was hidden appear.
            courseTimeAdapter.notifyDataSetChanged();
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Redraws rows from the shared list for callers that changed it while the popup is open.
     */
    public void rentRefrsh() {
        if (courseTimeAdapter != null) {
            courseTimeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows each bean's name as a row, in orange with a check icon when selected and in black
     * without it, and forwards row taps with their position.
     */
    static class CourseTimeAdapter extends RecyclerView.Adapter<CourseTimeAdapter.ViewHolder> {

        private Context mContext;
        private RecyclerViewClickCallBack mCallBack;
        public List<CourseTimeBean> courseTimeBeanList;

        public CourseTimeAdapter(Context context, RecyclerViewClickCallBack callBack, List<CourseTimeBean> courseTimeBeanList) {
            this.mContext = context;
            this.mCallBack = callBack;
            this.courseTimeBeanList = courseTimeBeanList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_popup, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The listener keeps the position from bind time, and every change is followed by
            // notifyDataSetChanged, which rebinds rows with current positions.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onclick(v, position);
                }
            });
            holder.tvSortTime.setText(courseTimeBeanList.get(position).getName());
            if (courseTimeBeanList.get(position).isSelect()) {
                holder.tvSortTime.setTextColor(mContext.getResources().getColor(R.color.color_all_orange));
                holder.ivSortSelected.setVisibility(View.VISIBLE);
            } else {
                holder.tvSortTime.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.ivSortSelected.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // One row per bean, and the list must not be null.
            return courseTimeBeanList.size();
        }


        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_sort_time)
            TextView tvSortTime;
            @BindView(R.id.iv_sort_selected)
            ImageView ivSortSelected;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills tvSortTime and ivSortSelected from the row view by their ids.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
