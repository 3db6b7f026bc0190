package com.sylevo.student.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * {@link CommonRecyclerAdapter} with an optional header view above the rows and an optional
 * footer view below them, both supplied by the screen ({@link #setHeaderView},
 * {@link #setmFooterView}). The flags given to the constructor reserve their slots, so a screen
 * that sets hasHeader or hasFooter must hand over the view before the list is laid out. The
 * load-more footer, when isLoad is set, comes last.
 * <p>
 * convert receives the position within mDatas, not the adapter position.
 */
public abstract class CommonRecyclerHeaderAdapter<T> extends CommonRecyclerAdapter<T> {

    private static final int TYPE_HEADER = 2;
    private static final int TYPE_FOOTER = 3;

    private final boolean hasHeader;
    private final boolean hasFooter;
    private View mHeaderView;
    private View mFooterView;

    public CommonRecyclerHeaderAdapter(Context context, List<T> datas, int itemLayoutId, boolean isLoad,
                                       boolean hasHeader, boolean hasFooter) {
        super(context, datas, itemLayoutId, isLoad);
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setmFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (hasHeader ? 1 : 0) + mDatas.size() + (hasFooter ? 1 : 0) + (isLoad ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        int afterRows = position - (hasHeader ? 1 : 0) - mDatas.size();
        if (afterRows < 0) {
            return TYPE_ITEM;
        }
        if (hasFooter && afterRows == 0) {
            return TYPE_FOOTER;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public CommonItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new CommonItemHolder(mHeaderView, mContext);
            case TYPE_FOOTER:
                return new CommonItemHolder(mFooterView, mContext);
            case TYPE_LOAD_MORE:
                return createLoadMoreHolder(parent);
            default:
                return createItemHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(CommonItemHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ITEM) {
            int dataPosition = position - (hasHeader ? 1 : 0);
            convert(holder, mDatas.get(dataPosition), dataPosition);
        } else if (viewType == TYPE_LOAD_MORE) {
            bindLoadMore(holder);
        }
    }
}
