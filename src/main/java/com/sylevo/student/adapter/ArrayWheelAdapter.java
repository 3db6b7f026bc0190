/*
 * Supplies a wheel picker from a fixed array. The item count is the array length, and each item
 * view is a centred 16sp TextView showing String.valueOf of the element, so a null element reads
 * "null". Registered observers are held in a list.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over an array: each item is one centred line of text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A recycled TextView keeps the style newTextView gave it, so only the text is reset. Any
        // other kind of view is ignored and a fresh one is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        view.setText(String.valueOf(items[index]));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Blank slots reuse the given view as it is, or get a new TextView with no text.
        return convertView != null ? convertView : newTextView();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(context.getResources().getColor(R.color.text_dark));
        return view;
    }
}
