/*
 * Sizes a RecyclerView from its content by measuring every adapter item in turn. Along the layout
 * orientation the item sizes are summed, and across it the first item's size is used. onMeasure
 * asks measureScrapChild for each position. That helper gets and binds a view from the recycler,
 * measures it against this manager's padding, and writes width and height with margins into the
 * shared mMeasuredDimension array. It then hands the view back to the recycler. The totals are
 * finally resolved against each parent spec mode.
 */
package com.netease.nim.uikit.business.chatroom.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

// 逐个测量所有子项，使 RecyclerView 在非 EXACTLY 模式下能按内容计算自身大小
public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Output buffer reused for every item: index 0 is width plus left/right margins, index 1 is
     * height plus top/bottom margins. Each measureScrapChild call overwrites it, so it is read
     * straight after the call.
     */
    private int[] mMeasuredDimension = new int[2];

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Every item is measured, so the cost grows with item count. With no items, width and
        // height stay 0 and the non-EXACTLY modes measure to 0.
        for (int i = 0; i < getItemCount(); i++) {
            if (getOrientation() == HORIZONTAL) {
                // Horizontal: an item's width is left unconstrained while its height follows the
                // parent's heightSpec. For example, items 100, 120 and 80 wide sum to width 300.
                measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        heightSpec, mMeasuredDimension);
                width += mMeasuredDimension[0];
                // The cross-axis size comes only from item 0, so a taller later item does not
                // enlarge the view.
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                measureScrapChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
                height += mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }

        int finalWidth, finalHeight;

        // Only EXACTLY uses the parent's size. AT_MOST uses the summed content size capped at the
        // parent's size; UNSPECIFIED uses it as is.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                finalWidth = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
                // Example: with an AT_MOST size of 500, content of 300 gives 300 and content of
                // 700 gives 500.
                finalWidth = Math.min(width, widthSize);
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                finalWidth = width;
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                finalHeight = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                finalHeight = Math.min(height, heightSize);
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                finalHeight = height;
                break;
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[]
            measuredDimension) {
        // Binding the view to its position fills it with that item's data, so the measured size
        // reflects the real content.
        View view = recycler.getViewForPosition(position);
        recycler.bindViewToPosition(view, position);
        if (view != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

            // getChildMeasureSpec removes the padding from the parent spec and combines the rest
            // with the item's MATCH_PARENT, WRAP_CONTENT or fixed layout size.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), layoutParams.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), layoutParams.height);

            view.measure(childWidthSpec, childHeightSpec);

            measuredDimension[0] = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
            // The measured view goes back to the recycler so that the later layout pass can reuse
            // it.
            recycler.recycleView(view);
        }
    }
}
