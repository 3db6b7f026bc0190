/*
 * Stand-in for GroupedRecyclerViewAdapter, which no registry serves: a RecyclerView adapter over
 * groups, each with an optional header, its children and an optional footer.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Lays the groups out one after the other: header, children, footer. Subclasses tell the shape
 * of each group, the layout of each kind of item, and bind the items.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /** View type of a group's header. */
    public static final int TYPE_HEADER = 1;
    /** View type of a group's footer. */
    public static final int TYPE_FOOTER = 2;
    /** View type of a child. */
    public static final int TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    /** Layout resource of a header; {@code viewType} is {@link #TYPE_HEADER}. */
    public abstract int getHeaderLayout(int viewType);

    /** Layout resource of a footer; {@code viewType} is {@link #TYPE_FOOTER}. */
    public abstract int getFooterLayout(int viewType);

    /** Layout resource of a child; {@code viewType} is {@link #TYPE_CHILD}. */
    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += itemCountOfGroup(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] item = locate(position);
        if (item[1] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, item[0]);
        } else if (item[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, item[0]);
        } else {
            onBindChildViewHolder(holder, item[0], item[2]);
        }
    }

    /** The group of the item at an adapter position, or -1 when no item is there. */
    public int getGroupPositionForPosition(int position) {
        return position < 0 ? -1 : locate(position)[0];
    }

    private int itemCountOfGroup(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /**
     * {group, view type, child index} of the item at an adapter position; {-1, 0, -1} past the
     * last item.
     */
    private int[] locate(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            int count = itemCountOfGroup(group);
            if (position < count) {
                if (hasHeader(group)) {
                    if (position == 0) {
                        return new int[]{group, TYPE_HEADER, -1};
                    }
                    position--;
                }
                if (position < getChildrenCount(group)) {
                    return new int[]{group, TYPE_CHILD, position};
                }
                return new int[]{group, TYPE_FOOTER, -1};
            }
            position -= count;
        }
        return new int[]{-1, 0, -1};
    }
}
