/*
 * Lets a list show extra footer rows after a wrapped BaseAdapter's items. addFooter can add a
 * footer at any time: it appends to the list the superclass was built with and then tells the
 * wrapped adapter to refresh. getWrappedAdapter returns the adapter with its own type.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Wraps an adapter and adds footer rows after its items; it has no header rows, so list positions
 * equal item positions.
 */
public class HeaderFooterListAdapter<E extends BaseAdapter> extends HeaderViewListAdapter {

    private final ListView list;
    private final ArrayList<ListView.FixedViewInfo> footers;
    private final E wrapped;

    public HeaderFooterListAdapter(ListView view, E adapter) {
        this(new ArrayList<ListView.FixedViewInfo>(), view, adapter);
    }

    /**
     * The footer list comes in as a parameter, so the very instance passed to the superclass is
     * also kept here for addFooter.
     */
    private HeaderFooterListAdapter(ArrayList<ListView.FixedViewInfo> footers, ListView view, E adapter) {
        super(new ArrayList<ListView.FixedViewInfo>(), footers, adapter);
        this.footers = footers;
        this.list = view;
        this.wrapped = adapter;
    }

    public void addFooter(View view, Object data, boolean isSelectable) {
        // FixedViewInfo is an inner class of ListView, so it is created through the target list
        // instance.
        ListView.FixedViewInfo info = list.new FixedViewInfo();
        info.view = view;
        info.data = data;
        info.isSelectable = isSelectable;
        footers.add(info);
        wrapped.notifyDataSetChanged();
    }

    @Override
    public E getWrappedAdapter() {
        return wrapped;
    }
}
