package com.velvadex.android.gear;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a growing list of items; subclasses make the rows with
 * {@link #inflater}. Items are added page by page and cleared on reload.
 */
public abstract class ListAdapter<T> extends BaseAdapter {

    protected final LayoutInflater inflater;
    private final List<T> items = new ArrayList<>();

    public ListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Removes every item and redraws the list.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends newItems; the list is redrawn now only if notifyChanged, otherwise the caller calls
     * notifyDataSetChanged when it is done.
     */
    public void addItems(List<T> newItems, boolean notifyChanged) {
        items.addAll(newItems);
        if (notifyChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
