/*
 * Draws a vertical picker whose middle row holds currentItem. onDraw asks the adapter for a View
 * for each nearby index on every draw and shifts all rows by scrollingOffset. onTouchEvent adds
 * each drag movement to scrollingOffset and turns every half row of drag into a setCurrentItem
 * step, which notifies the listeners. When the finger lifts, the offset is reset. currentItem and
 * scrollingOffset are shared between touch handling and drawing, and without an adapter the wheel
 * neither draws nor takes touches.
 */
package com.sylevo.student.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylevo.student.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: shows its adapter's items one under another, visibleItems rows high, with the
 * current item in the middle row. Dragging up or down by half a row moves to the next or previous
 * item, and each move is reported to the changing listeners.
 */
public class WheelView extends View {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Row height in pixels, fixed at construction; for example, density 2 gives 80 px per row.
     */
    private final int itemHeight;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private float lastTouchY;
    /**
     * Pixels dragged since the current item last changed; the rows are drawn shifted by it.
     */
    private float scrollingOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast truncates, so density 1.5 gives exactly 60 and density 1.33 gives 53.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (kept inside the adapter's range) and tells the listeners if it changed.
     */
    public void setCurrentItem(int index) {
        // With no adapter, or an empty one, the index stays as it is and no listener is called.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamps to the adapter's range; with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // Listeners are told only on a real change; passing the current index does nothing, not
        // even a redraw.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is visibleItems rows (5 × 80 px = 400 px), which resolveSize may
        // cut down to the parent's limit.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null) {
            return;
        }
        // Top of the middle row, which centres the current item; a height of 400 and a row of 80
        // give 160.
        int middle = (getHeight() - itemHeight) / 2;
        // One row more than half is drawn on each side, so a row sliding in during a drag (offset
        // up to half a row) is already painted; 5 visible rows give half = 3, so i runs from -3 to
        // 3 and covers seven rows.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Slots before the first item or after the last one stay blank.
            if (index < 0 || index >= viewAdapter.getItemsCount()) {
                continue;
            }
            // No view is kept between draws here; each row is measured and laid out to the wheel's
            // width and one row height before it is drawn.
            View item = viewAdapter.getItem(index, null, null);
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            // For example, i = -1, middle 160, itemHeight 80 and offset 20 put the row's top at
            // 100.
            canvas.translate(0, middle + i * itemHeight + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            // Returning false leaves the gesture unclaimed, so this view gets no later events of
            // it.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Claiming ACTION_DOWN is what brings the following move and up events to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive while the finger moves down, negative while it moves up.
                scrollingOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging down brings the previous item to the middle, dragging up the next one.
                while (scrollingOffset > itemHeight / 2f && currentItem > 0) {
                    // Taking a row off the offset keeps the picture in place as the index changes;
                    // with itemHeight 80, an offset of 50 becomes -30 and the previous item is now
                    // in the middle.
                    scrollingOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // A fast drag can pass several rows in one event, so each loop repeats until less
                // than half a row is left.
                while (scrollingOffset < -itemHeight / 2f && currentItem < viewAdapter.getItemsCount() - 1) {
                    scrollingOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At the first or last item the loops stop, so this clamp keeps the wheel from
                // moving more than half a row past the end; at item 0, an offset of 200 with
                // itemHeight 80 becomes 40.
                scrollingOffset = Math.max(-itemHeight / 2f, Math.min(scrollingOffset, itemHeight / 2f));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the rows snap back to the current item with no animation; currentItem
                // stays where the drag left it.
                scrollingOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
