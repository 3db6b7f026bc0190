/*
 * Stand-in for GroupedRecyclerViewAdapter, which no registry serves: the frame that keeps the
 * header of the group at the top of its list pinned while the list scrolls.
 */
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Holds a RecyclerView (as a direct child) whose adapter is a {@link GroupedRecyclerViewAdapter},
 * and draws over it a copy of the header of the group that owns the topmost visible item. The
 * copy is replaced, not pushed away, when the next group reaches the top.
 */
public class StickyHeaderLayout extends FrameLayout {
    private boolean sticky = true;
    private RecyclerView recyclerView;
    private BaseViewHolder headerHolder;
    private GroupedRecyclerViewAdapter headerAdapter;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && recyclerView == null; i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                recyclerView = (RecyclerView) getChildAt(i);
            }
        }
        if (recyclerView != null) {
            // Also called with (0, 0) after a layout changes the visible items.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    updateHeader();
                }
            });
        }
    }

    /** Turns the pinned header on (the default) or off. */
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        updateHeader();
    }

    private void updateHeader() {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        GroupedRecyclerViewAdapter grouped = adapter instanceof GroupedRecyclerViewAdapter
                ? (GroupedRecyclerViewAdapter) adapter : null;
        int group = -1;
        if (sticky && grouped != null && recyclerView.getChildCount() > 0) {
            group = grouped.getGroupPositionForPosition(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)));
        }
        if (group < 0 || !grouped.hasHeader(group)) {
            if (headerHolder != null) {
                headerHolder.itemView.setVisibility(View.GONE);
            }
            return;
        }
        if (headerAdapter != grouped) {
            if (headerHolder != null) {
                removeView(headerHolder.itemView);
            }
            headerHolder = grouped.onCreateViewHolder(this, GroupedRecyclerViewAdapter.TYPE_HEADER);
            headerAdapter = grouped;
            addView(headerHolder.itemView);
        }
        grouped.onBindHeaderViewHolder(headerHolder, group);
        headerHolder.itemView.setVisibility(View.VISIBLE);
    }
}
