package com.sylevo.student.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sylevo.student.util.LG;

/**
 * LinearLayoutManager for the app's lists whose adapters hold a list that the screens clear and
 * refill in place when a page arrives. If a layout pass runs between the refill and the
 * adapter's notify call, RecyclerView throws "Inconsistency detected" (an
 * IndexOutOfBoundsException); this manager drops that one pass instead, and the layout that the
 * notify call requests then shows the new content.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The adapter changed without a notify yet; the coming notify lays the list out again.
            LG.d("WrapContentLinearLayoutManager", e);
        }
    }
}
