/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter over a list of items of several row kinds. Each kind is registered with
 * its layout and the {@link RecyclerViewHolder} class that fills it; that class is made once per
 * row view through its constructor taking this adapter. Rows keep their identity by the item's
 * key, so a changed list animates item by item.
 *
 * @param <T> the item
 * @param <K> the RecyclerView holder ({@link BaseViewHolder})
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder>
        extends RecyclerView.Adapter<K> {
    protected final RecyclerView recyclerView;
    private final List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses =
            new SparseArray<>();
    private final Map<RecyclerView.ViewHolder, RecyclerViewHolder> rowHolders = new HashMap<>();
    private final Map<String, Long> ids = new HashMap<>();
    private boolean scrolling;

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data != null ? data : new ArrayList<T>();
        setHasStableIds(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    protected void addItemType(int viewType, @LayoutRes int layoutResId,
                               Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(viewType, layoutResId);
        holderClasses.put(viewType, holderClass);
    }

    /**
     * The row kind of an item, one of those registered with addItemType.
     */
    protected abstract int getViewType(T item);

    /**
     * What identifies an item across changes of the list.
     */
    protected abstract String getItemKey(T item);

    /**
     * The items shown; change it, then notify the adapter.
     */
    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @Override
    public long getItemId(int position) {
        String key = getItemKey(data.get(position));
        Long id = ids.get(key);
        if (id == null) {
            id = (long) ids.size();
            ids.put(key, id);
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layouts.get(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        rowHolders.put(holder, newRowHolder(holderClasses.get(viewType)));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(K holder, int position) {
        rowHolders.get(holder).convert(holder, data.get(position), position, scrolling);
    }

    private RecyclerViewHolder newRowHolder(Class<? extends RecyclerViewHolder> type) {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length == 1 && parameters[0].isInstance(this)) {
                constructor.setAccessible(true);
                try {
                    return (RecyclerViewHolder) constructor.newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(
                type.getName() + " has no constructor taking the adapter");
    }
}
