/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * A multi-kind adapter whose list grows at the top: when the user pulls past the first row, the
 * listener is asked to fetch older items, which {@link #fetchMoreComplete(List)} puts in front
 * (as in a chat, where history loads upwards).
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, K> {

    /** Asked for older items. */
    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetching;
    private boolean fetchedAll;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy < 0 && !view.canScrollVertically(-1) && fetchMoreListener != null
                        && !fetching && !fetchedAll) {
                    fetching = true;
                    fetchMoreListener.onFetchMoreRequested();
                }
            }
        });
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
    }

    /**
     * Puts the fetched older items, oldest first, above the present ones; an empty list means
     * there are no more to fetch.
     */
    public void fetchMoreComplete(List<T> older) {
        fetching = false;
        if (older.isEmpty()) {
            fetchedAll = true;
            return;
        }
        getData().addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }
}
