/*
 * Shows a drop-down list of rent time options under an anchor view and keeps the label and id of
 * the chosen one. Callers fill the public courseTimeEntries list, which the adapter reads by
 * reference, and call rentRefrsh to redraw it. A row tap marks that entry as the only selected one
 * and splits its time string into selectStr and selectStrId. It then reports an analytics event
 * for the first seven positions, redraws and dismisses, so the dismiss listener can read the
 * choice.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.indexentrys.RentTimeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * PopWindow
 */
public class DesignPopWindow {

    Context mContext;
    RecyclerView mRecyclerView;
    private CourseTimeAdapter sortAdapter;
    LinearLayout rootLayout;

    public MymPopupWindow mPopupWindow;
    /**
     * The adapter holds this same list object, so change its contents rather than assigning a new
     * list, or the adapter keeps showing the old one.
     */
    public List<RentTimeEntry> courseTimeEntries = new ArrayList<>();
    /**
     * Both stay null until the first tap. Choosing 不限 sets the label to 不限 and the id to an empty
     * string.
     */
    public String selectStr;
    public String selectStrId;

    public DesignPopWindow(final Context context, PopupWindow.OnDismissListener dismissListener) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.sort_popup, null);
        mRecyclerView = view.findViewById(R.id.sort_recyclerview);
        rootLayout = view.findViewById(R.id.ll_pop_root);
        mPopupWindow = new MymPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(dismissListener);
        mPopupWindow.setContentView(view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sortAdapter = new CourseTimeAdapter(mContext, new RecyclerViewClickCallBack() {
            @Override
            public void onclick(View view, int position) {
                Log.d("RentPopWindow", position + "被点击了");
                // Tapping the row that is already selected skips the reset. Otherwise every flag
                // is cleared before this one is set, so exactly one entry stays selected.
                if (!courseTimeEntries.get(position).isSelect()) {
                    for (RentTimeEntry rt : courseTimeEntries) {
                        rt.setSelect(false);
                    }
                    courseTimeEntries.get(position).setSelect(true);
                }
                // Apart from the literal 不限, the time string must have the form id|label. For
                // example, "7|X" gives selectStrId "7" and selectStr "X", and "7|X|Y" still gives
                // "X".
                String value = courseTimeEntries.get(position).getTime();
                if (TextUtils.equals("不限", value)) {
                    selectStr = "不限";
                    selectStrId = "";
                } else {
                    selectStr = value.split("\\|")[1];
                    selectStrId = value.split("\\|")[0];
                }

                // Positions 0 and 1 report the same event id, positions 2 to 6 each report their
                // own, and later positions report none.
                if (position == 0 || position == 1) {
                    MobclickAgent.onEvent(mContext, "1020");
                } else if (position == 2) {
                    MobclickAgent.onEvent(mContext, "1032");
                } else if (position == 3) {
                    MobclickAgent.onEvent(mContext, "1033");
                } else if (position == 4) {
                    MobclickAgent.onEvent(mContext, "1034");
                } else if (position == 5) {
                    MobclickAgent.onEvent(mContext, "1035");
                } else if (position == 6) {
                    MobclickAgent.onEvent(mContext, "1036");
                }

                // Redraws before closing so the highlight matches the selection the next time the
                // popup opens, because show does not redraw.
                sortAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        }, courseTimeEntries);
        mRecyclerView.setAdapter(sortAdapter);
    }

    public void show(View anchor) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Reads mPopupWindow without a null check. The constructor always sets it.
     */
    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    /**
     * Call after changing courseTimeEntries so the rows match the list.
     */
    public void rentRefrsh() {
        if (sortAdapter != null) {
            sortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows each entry's label, which is the whole string for 不限 and otherwise the part after the
     * first '|'. Selected rows are orange with a check icon and others are black without it. Row
     * taps go to the callback with their position.
     */
    static class CourseTimeAdapter extends RecyclerView.Adapter<CourseTimeAdapter.ViewHolder> {

        Context mContext;
        RecyclerViewClickCallBack mCallBack;
        List<RentTimeEntry> mRentTimeEntrys;

        public CourseTimeAdapter(Context context, RecyclerViewClickCallBack callBack, List<RentTimeEntry> rentTimeEntrys) {
            mContext = context;
            mCallBack = callBack;
            mRentTimeEntrys = rentTimeEntrys;
        }

        @Override
        public CourseTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_popup, parent, false);
            return new CourseTimeAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CourseTimeAdapter.ViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onclick(v, position);
                }
            });
            if (TextUtils.equals(mRentTimeEntrys.get(position).getTime(), "不限")) {
                holder.tvSortTime.setText(mRentTimeEntrys.get(position).getTime());
            } else {
                // Index 1 is the same label the click handler stores in selectStr.
                holder.tvSortTime.setText(mRentTimeEntrys.get(position).getTime().split("\\|")[1]);
            }
            if (mRentTimeEntrys.get(position).isSelect()) {
                holder.tvSortTime.setTextColor(mContext.getResources().getColor(R.color.color_all_orange));
                holder.ivSortSelected.setVisibility(View.VISIBLE);
            } else {
                holder.tvSortTime.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.ivSortSelected.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of failing.
            return mRentTimeEntrys == null ? 0 : mRentTimeEntrys.size();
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
