/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.common.ui.recyclerview.holder;

import android.support.v7.widget.RecyclerView;

/**
 * Fills one kind of row: the kit's multi-item adapters make one per row view (through its
 * constructor taking the adapter) and hand it each item bound to that view.
 *
 * @param <T> the adapter
 * @param <V> the RecyclerView holder of the row
 * @param <K> the item
 */
public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter,
        V extends RecyclerView.ViewHolder, K> {
    private final T adapter;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    /**
     * Shows {@code data} in the row; {@code isScrolling} tells that the list is moving, when
     * costly work is best put off.
     */
    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}
