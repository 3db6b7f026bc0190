/*
 * Positions run as headers first, then the wrapped adapter's rows, then footers. getItemViewType
 * maps header and footer positions to reserved view types, and onCreateViewHolder maps those types
 * back to the stored views. Every other type, and every row position minus the header count, is
 * passed on to the wrapped adapter. The observer registered in the constructor keeps the outer
 * positions in step by adding the current header count to each change the wrapped adapter reports.
 * Header and footer holders are never bound.
 */
package com.valrovo.corelib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and adds fixed header views above its rows and footer views below
 * them (like ListView's addHeaderView / addFooterView). Changes the wrapped adapter announces are
 * passed on, shifted by the number of headers.
 */
@SuppressWarnings("unchecked")
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of headers and footers: far below any type the wrapped adapter uses, one per
     * view (the index is added).
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    /**
     * Header types count up from Integer.MIN_VALUE and footer types count up from MIN_VALUE/2. For
     * example, header 1 is MIN_VALUE+1 and footer 0 is MIN_VALUE/2, and the two ranges stay apart
     * while there are fewer than 2^30 headers.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mWrappedAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        mWrappedAdapter = adapter;
        // The wrapped adapter counts its rows from 0, so each reported range is moved down by the
        // header count. For example, with 2 headers, an insert at wrapped position 3 is announced
        // at outer position 5.
        mWrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved block is announced one item at a time, each shifted by the header count.
                // With 1 header, moving 2 items from 0 to 4 gives the moves 1→5 and 2→6.
                int headerCount = getHeaderCount();
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headerCount + i, toPosition + headerCount + i);
                }
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // The new header is the last header, so its position is headerCount−1, and every row and
        // footer below it shifts down by one.
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        // getItemCount() already counts the new footer, so getItemCount()−1 is its position at the
        // very end.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mWrappedAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            // For example, with 2 headers, position 1 gets the type MIN_VALUE+1.
            return TYPE_HEADER_BASE + position;
        }
        int wrappedCount = mWrappedAdapter.getItemCount();
        if (position < headerCount + wrappedCount) {
            return mWrappedAdapter.getItemViewType(position - headerCount);
        }
        // The footer index is the position minus headers and rows. With 2 headers and 5 rows,
        // position 8 is footer 1, with type MIN_VALUE/2+1.
        return TYPE_FOOTER_BASE + position - headerCount - wrappedCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A wrapped type that falls inside either range would be taken for a header or footer
        // here, so the wrapped adapter's types must stay outside them.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + getHeaderCount()) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + getFooterCount()) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_BASE));
        }
        return mWrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int wrappedPosition = position - getHeaderCount();
        // Only row positions are bound, translated back to the wrapped adapter's numbering. Header
        // and footer positions bind nothing.
        if (wrappedPosition >= 0 && wrappedPosition < mWrappedAdapter.getItemCount()) {
            mWrappedAdapter.onBindViewHolder(holder, wrappedPosition);
        }
    }

    /**
     * Holder of a header or footer view, which is shown as it is.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
