package com.sylevo.student.customview.PickerUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel-like list panel: five rows show at a time and the row between the two lines in the
 * middle is the chosen one. Scrolling snaps a row into the middle and reports it to the listener;
 * with clickable items a tap on a row chooses it too. The panel starts hidden and slides in from
 * the bottom with slideUp or slide; with auto-dismiss on it slides away after each choice.
 */
public class PickerUI extends LinearLayout {
    private static final int VISIBLE_ROWS = 5;
    private static final int SIDE_ROWS = VISIBLE_ROWS / 2;
    private static final long SLIDE_DURATION = 200;

    private final int rowHeight;
    private final ListView listView;
    private final Paint linePaint = new Paint();
    private final RowAdapter adapter = new RowAdapter();
    private Context rowContext;
    private List<String> items = new ArrayList<>();
    private int selected;
    private boolean itemsClickable = true;
    private boolean autoDismiss = true;
    private PickerUIItemClickListener listener;

    /**
     * Told each time a different row is chosen. which is the id of the PickerUI that reports.
     */
    public interface PickerUIItemClickListener {
        void onItemClickPickerUI(int which, int position, String valueResult);
    }

    public PickerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rowContext = context;
        rowHeight = Math.round(40 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - SIDE_ROWS;
                if (itemsClickable && index >= 0 && index < items.size()) {
                    listView.setSelectionFromTop(index, 0);
                    pick(index);
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * VISIBLE_ROWS));
        setVisibility(GONE);
    }

    /**
     * Replaces the rows (the list is copied) and chooses the first one without telling the
     * listener.
     */
    public void setItems(Context context, List<String> items) {
        rowContext = context;
        this.items = new ArrayList<>(items);
        selected = 0;
        adapter.notifyDataSetChanged();
        listView.setSelectionFromTop(0, 0);
    }

    public void setItemsClickables(boolean itemsClickable) {
        this.itemsClickable = itemsClickable;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setSettings(PickerUISettings settings) {
        autoDismiss = settings.isAutoDismiss();
    }

    public void setOnClickItemPickerUIListener(PickerUIItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the panel if it is hidden and puts the row at position in the middle, without telling
     * the listener.
     */
    public void slideUp(int position) {
        selected = Math.max(0, Math.min(items.size() - 1, position));
        adapter.notifyDataSetChanged();
        listView.setSelectionFromTop(Math.max(0, selected), 0);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            startAnimation(slideAnimation(1f, 0f));
        }
    }

    /**
     * Hides the panel if it shows, otherwise shows it as slideUp(position) does.
     */
    public void slide(int position) {
        if (getVisibility() == VISIBLE) {
            slideDown();
        } else {
            slideUp(position);
        }
    }

    private void slideDown() {
        Animation animation = slideAnimation(0f, 1f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    private static Animation slideAnimation(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(SLIDE_DURATION);
        return animation;
    }

    /**
     * After a scroll stops: snaps the row nearest the middle into it and chooses that row. The
     * list's first visible row is the padding above the middle, so its position is the index of
     * the item in the middle.
     */
    private void settle() {
        View first = listView.getChildAt(0);
        if (first == null || items.isEmpty()) {
            return;
        }
        int index = listView.getFirstVisiblePosition();
        if (-first.getTop() > rowHeight / 2) {
            index++;
        }
        index = Math.max(0, Math.min(items.size() - 1, index));
        if (first.getTop() != 0 || listView.getFirstVisiblePosition() != index) {
            listView.setSelectionFromTop(index, 0);
        }
        pick(index);
    }

    private void pick(int index) {
        if (index == selected) {
            return;
        }
        selected = index;
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClickPickerUI(getId(), index, items.get(index));
        }
        if (autoDismiss) {
            slideDown();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = listView.getTop() + SIDE_ROWS * rowHeight;
        canvas.drawLine(listView.getLeft(), top, listView.getRight(), top, linePaint);
        canvas.drawLine(listView.getLeft(), top + rowHeight, listView.getRight(), top + rowHeight, linePaint);
    }

    /**
     * The items with SIDE_ROWS empty rows before and after, so the first and last items can
     * reach the middle.
     */
    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size() + 2 * SIDE_ROWS;
        }

        @Override
        public Object getItem(int position) {
            int index = position - SIDE_ROWS;
            return index >= 0 && index < items.size() ? items.get(index) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(rowContext);
                row.setGravity(Gravity.CENTER);
                row.setSingleLine();
                row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
            }
            boolean chosen = position - SIDE_ROWS == selected;
            row.setText((String) getItem(position));
            row.setTextColor(chosen ? 0xFF333333 : 0xFF999999);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, chosen ? 16 : 14);
            return row;
        }
    }
}
