/*
 * Adds an infinite-scroll footer to a RecyclerView. The constructor reuses or wraps the adapter in
 * a HeaderViewRecyclerAdapter, appends an inflated load-more footer and installs a scroll
 * listener: onScrolled records the last visible position, and when scrolling stops at the last
 * item the footer spinner appears and RecyclerCallBack.doLoadMore is called. The isLoadingMore
 * flag, shared by the listener, the retry click handler and the onLoad methods, blocks repeated
 * requests until the caller reports a result. Each doLoadMore has to be answered by one of the
 * onLoad methods or onLoadMoreFailed, or no further load will start.
 */
package com.valrovo.corelib.customview;

import android.support.annotation.ColorRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrovo.corelib.R;
import com.valrovo.corelib.adapter.HeaderViewRecyclerAdapter;

public class RecyclerViewUtil {

    RecyclerCallBack mCallBack;
    /**
     * Blocks duplicate doLoadMore calls; it is set when a load starts and left true by the onLoad
     * methods when isLoadFull is true, which switches loading off for good.
     */
    private boolean isLoadingMore = false;
    RecyclerView mRecyclerView;
    View mLoadMoreView;
    TextView tv_loadmore_retry;
    ProgressBar loadmore_progress;


    /**
     * Updated on every scroll step and read once the scroll state changes.
     */
    private int lastVisibleItemPosition;

    public RecyclerViewUtil(RecyclerCallBack callBack, RecyclerView mRecyclerView, RecyclerView.Adapter mAdapter) {
        this.mCallBack = callBack;
        this.mRecyclerView = mRecyclerView;
        // A LinearLayoutManager is installed only when none exists; onScrolled casts to
        // LinearLayoutManager, so a manager set beforehand has to be one or a subclass such as
        // GridLayoutManager.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        }
        mLoadMoreView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.progress_loadmore, mRecyclerView, false);
        tv_loadmore_retry = ButterKnife.findById(mLoadMoreView, R.id.loadmore_tv_loadmore);
        loadmore_progress = ButterKnife.findById(mLoadMoreView, R.id.loadmore_progress);
        tv_loadmore_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only acts while the label shows the retry string set by onLoadMoreFailed,
                // so tapping another text, such as the three-month notice, does nothing.
                if (!isLoadingMore && tv_loadmore_retry.getText().toString().equals(tv_loadmore_retry.getContext().getResources().getString(R.string.loadmore_retry))) {
                    isLoadingMore = true;
                    tv_loadmore_retry.setVisibility(View.INVISIBLE);
                    mLoadMoreView.setVisibility(View.VISIBLE);
                    loadmore_progress.setVisibility(View.VISIBLE);
                    callBack.doLoadMore();
                }
            }
        });
        HeaderViewRecyclerAdapter headerViewRecyclerAdapter;
        // An adapter that is already a HeaderViewRecyclerAdapter keeps its headers and just gains
        // the footer; any other adapter is wrapped.
        if (mAdapter instanceof HeaderViewRecyclerAdapter) {
            headerViewRecyclerAdapter = (HeaderViewRecyclerAdapter) mAdapter;
        } else {
            headerViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        }
        headerViewRecyclerAdapter.addFooterView(mLoadMoreView);
        mRecyclerView.setAdapter(headerViewRecyclerAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                //可见项需多于 header 和 footer 的总数
                if (visibleItemCount > headerViewRecyclerAdapter.getHeaderCount() + headerViewRecyclerAdapter.getFooterCount()) {
                    // totalItemCount comes from the layout manager and so includes headers and
                    // footers; with 21 items in total, the last visible position must reach 20
                    // while the list is idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - 1
                            && !isLoadingMore) {
                        isLoadingMore = true;
                        tv_loadmore_retry.setVisibility(View.INVISIBLE);
                        mLoadMoreView.setVisibility(View.VISIBLE);
                        loadmore_progress.setVisibility(View.VISIBLE);
                        mCallBack.doLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }


    /**
     * Hides the footer; passing true keeps isLoadingMore set, so scrolling never asks for another
     * page, while false lets loading resume.
     */
    public void onLoadComplete(boolean isLoadFull) {
        mLoadMoreView.setVisibility(View.GONE);
        isLoadingMore = isLoadFull;
    }


    /**
     * Leaves the footer visible but empty, with only the given background colour showing.
     */
    public void onLoadCompleteGrid(boolean isLoadFull, @ColorRes int bgColor) {
        mLoadMoreView.setVisibility(View.VISIBLE);
        tv_loadmore_retry.setVisibility(View.INVISIBLE);
        loadmore_progress.setVisibility(View.GONE);
        isLoadingMore = isLoadFull;
        mLoadMoreView.setBackgroundResource(bgColor);
    }

    public void setFooterBackground(@ColorRes int bgColor) {
        mLoadMoreView.setBackgroundResource(bgColor);
    }

    /**
     * Shows a fixed notice ("only data from the last three months can be queried") in the footer;
     * since it is not the retry string, tapping it does not reload.
     */
    public void onLoadCompleteWithinThreeMonth(boolean isLoadFull) {
        mLoadMoreView.setVisibility(View.VISIBLE);
        loadmore_progress.setVisibility(View.GONE);
        tv_loadmore_retry.setVisibility(View.VISIBLE);
        tv_loadmore_retry.setText("仅支持近三个月内数据查询");
        isLoadingMore = isLoadFull;
    }

    /**
     * Clears the flag so that either scrolling or a tap on the retry text can start a new load;
     * the click handler matches this exact string.
     */
    public void onLoadMoreFailed() {
        isLoadingMore = false;
        loadmore_progress.setVisibility(View.INVISIBLE);
        tv_loadmore_retry.setText(tv_loadmore_retry.getResources().getString(R.string.loadmore_retry));
        tv_loadmore_retry.setVisibility(View.VISIBLE);
    }


    public interface RecyclerCallBack {

        void doRefresh();

        /**
         * Called from the scroll listener or the retry tap after the footer spinner is shown; the
         * implementation reports back through an onLoad method or onLoadMoreFailed.
         */
        void doLoadMore();
    }
}
