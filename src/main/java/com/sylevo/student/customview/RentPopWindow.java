/*
 * Wraps a full-width drop-down popup listing RentTimeEntry rows with single selection. Callers
 * fill the public rentTimeEntries list, call rentRefrsh, then show it under an anchor view.
 * Tapping a row makes it the only selected entry, copies its time into selectStr, redraws the list
 * and closes the popup, which runs the dismiss listener given to the constructor; tapping the root
 * layout also closes it.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.sylevo.student.R;
import com.sylevo.student.mobileapi.indexentrys.RentTimeEntry;

import java.util.ArrayList;
import java.util.List;

public class RentPopWindow {

    Context mContext;
    public MymPopupWindow mPopupWindow;
    RecyclerView           mRecyclerView;
    /**
     * The adapter holds this same list, so it must be changed in place; assigning a new list here
     * after construction leaves the adapter showing the old one.
     */
    public List<RentTimeEntry> rentTimeEntries = new ArrayList<>();
    /**
     * Stays null until a row that is not yet selected is tapped.
     */
    public String              selectStr       = null;
    LinearLayout rootLayout;

    private SortAdapter sortAdapter;

    public RentPopWindow(Context context, PopupWindow.OnDismissListener listener) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sort_time_popup, null);
        mRecyclerView = view.findViewById(R.id.sort_recyclerview);
        rootLayout = view.findViewById(R.id.ll_pop_root);
        mPopupWindow = new MymPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(listener);
        mPopupWindow.setContentView(view);
        initRecyclerView();
    }


    private void initRecyclerView() {

        // Clicks that land on the root layout rather than on a row close the popup.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sortAdapter = new SortAdapter(mContext, new RecyclerViewClickCallBack() {
            @Override
            public void onclick(View v, int position) {
                Log.d("RentPopWindow", position + "被点击了");
                // Tapping the row that is already selected skips this block, so selection and
                // selectStr stay as they were, but the list still refreshes and the popup still
                // closes.
                if (!rentTimeEntries.get(position).isSelect()) {
                    for (RentTimeEntry entry : rentTimeEntries) {
                        entry.setSelect(false);
                    }
                    rentTimeEntries.get(position).setSelect(true);
                    selectStr = rentTimeEntries.get(position).getTime();
                }
                sortAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        }, rentTimeEntries);
        mRecyclerView.setAdapter(sortAdapter);
    }


    public void show(View view) {
        // Opens below the anchor only when not already showing, so repeated calls do nothing.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(view);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Redraws every row; call it after changing rentTimeEntries or their selection flags.
     */
    public void rentRefrsh() {
        if (sortAdapter != null) {
            sortAdapter.notifyDataSetChanged();
        }
    }

    public boolean isShow() {
        // Relies on mPopupWindow, which the constructor always sets.
        return mPopupWindow.isShowing();
    }


    static class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

        Context                 mContext;
        List<RentTimeEntry>     mRentTimeEntrys;
        RecyclerViewClickCallBack mCallBack;

        /**
         * Keeps the caller's list itself rather than a copy.
         */
        public SortAdapter(Context context, RecyclerViewClickCallBack callBack, List<RentTimeEntry> rentTimeEntries) {
            mContext = context;
            mCallBack = callBack;
            mRentTimeEntrys = rentTimeEntries;

        }

        @Override
        public SortAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_sort_popup, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final SortAdapter.ViewHolder holder, final int position) {
            // The listener captures the position from this bind; notifyDataSetChanged after each
            // selection rebinds the rows and replaces it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onclick(v, position);
                }
            });
            holder.tvSortTime.setText(mRentTimeEntrys.get(position).getTime());
            // Selected rows get orange text and a visible selection image; other rows get black
            // text and the image is removed from layout.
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
            // A null list counts as empty.
            return mRentTimeEntrys == null ? 0 : mRentTimeEntrys.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_sort_time)
            TextView tvSortTime;
            @BindView(R.id.iv_sort_selected)
            ImageView ivSortSelected;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
