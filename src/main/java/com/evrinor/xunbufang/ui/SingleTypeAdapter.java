package com.evrinor.xunbufang.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * Adapter of one row layout over an array of items of type V.
 */
public abstract class SingleTypeAdapter<V> extends TypeAdapter {

    private final LayoutInflater inflater;
    private final int layout;
    private Object[] items = new Object[0];

    public SingleTypeAdapter(Context context, int layoutResourceId) {
        inflater = LayoutInflater.from(context);
        layout = layoutResourceId;
    }

    /**
     * Replaces the items; null clears them.
     */
    public void setItems(Collection<?> items) {
        setItems(items == null ? null : items.toArray());
    }

    public void setItems(Object[] items) {
        this.items = items == null ? new Object[0] : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getItem(int position) {
        return (V) items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ids of the row's child views; update refers to them by their index in this array.
     */
    protected abstract int[] getChildViewIds();

    /**
     * Fills the current row with the item at position.
     */
    protected abstract void update(int position, V item);

    /**
     * Hook for clicks on a row's child view.
     */
    public void onClickItemChild(View v, int position, V item) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = initialize(inflater.inflate(layout, parent, false), getChildViewIds());
        } else {
            setCurrentView(convertView);
        }
        update(position, getItem(position));
        return convertView;
    }
}
