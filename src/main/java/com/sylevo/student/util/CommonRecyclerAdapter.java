package com.sylevo.student.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylevo.student.R;

import java.util.List;

/**
 * RecyclerView adapter for one row layout: subclasses only fill a row in {@link #convert}.
 * <p>
 * With isLoad the list ends in a load-more footer whose state the screen sets with
 * {@link #changeMoreStatus} while it pages: 1 shows the progress bar ("正在加载..."), 2 tells that
 * everything is loaded ("没有更多数据了") and 3 leaves the footer empty. Until the first call it
 * invites the user to pull up ("上拉加载更多").
 * <p>
 * mDatas is the caller's own list, so the screen adds to or clears it and then notifies this
 * adapter.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonItemHolder> {

    static final int TYPE_ITEM = 0;
    static final int TYPE_LOAD_MORE = 1;

    private static final int STATUS_PULL_UP = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_NO_MORE = 2;

    protected Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;
    final boolean isLoad;
    private int mLoadStatus = STATUS_PULL_UP;

    public CommonRecyclerAdapter(Context context, List<T> datas, int itemLayoutId, boolean isLoad) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
        this.isLoad = isLoad;
    }

    /**
     * Fills one row with item, the entry at position in mDatas.
     */
    public abstract void convert(CommonItemHolder holder, T item, int position);

    /**
     * Sets the state of the load-more footer (1 loading, 2 nothing more, 3 empty) and redraws it.
     * Does nothing to a list without the footer.
     */
    public void changeMoreStatus(int status) {
        mLoadStatus = status;
        if (isLoad) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (isLoad ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isLoad && position == mDatas.size() ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @Override
    public CommonItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return createLoadMoreHolder(parent);
        }
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(CommonItemHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            bindLoadMore(holder);
        } else {
            convert(holder, mDatas.get(position), position);
        }
    }

    CommonItemHolder createItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        return new CommonItemHolder(view, mContext);
    }

    CommonItemHolder createLoadMoreHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.progress_loadmore, parent, false);
        return new CommonItemHolder(view, mContext);
    }

    /**
     * Shows the footer for the current state.
     */
    void bindLoadMore(CommonItemHolder holder) {
        switch (mLoadStatus) {
            case STATUS_PULL_UP:
                holder.setVisibility(R.id.loadmore_progress, View.GONE);
                holder.setVisibility(R.id.loadmore_tv_loadmore, View.VISIBLE);
                holder.setText(R.id.loadmore_tv_loadmore, "上拉加载更多");
                break;
            case STATUS_LOADING:
                holder.setVisibility(R.id.loadmore_progress, View.VISIBLE);
                holder.setVisibility(R.id.loadmore_tv_loadmore, View.VISIBLE);
                holder.setText(R.id.loadmore_tv_loadmore, "正在加载...");
                break;
            case STATUS_NO_MORE:
                holder.setVisibility(R.id.loadmore_progress, View.GONE);
                holder.setVisibility(R.id.loadmore_tv_loadmore, View.VISIBLE);
                holder.setText(R.id.loadmore_tv_loadmore, "没有更多数据了");
                break;
            default:
                holder.setVisibility(R.id.loadmore_progress, View.GONE);
                holder.setVisibility(R.id.loadmore_tv_loadmore, View.GONE);
                break;
        }
    }
}
