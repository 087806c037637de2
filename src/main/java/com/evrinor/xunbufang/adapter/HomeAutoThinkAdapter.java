/*
 * Supplies building-name hint rows to an AutoCompleteTextView from a list the caller owns and
 * refills. The Filter does no matching of its own. performFiltering only reports the list's
 * current size, and publishResults redraws the rows. As a result, the dropdown shows whatever the
 * caller last put into the list, whatever text was typed. Each row is one TextView that shows the
 * string at its position.
 */
package com.evrinor.xunbufang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Dropdown of building-name hints. The list is held by reference and filled by the caller from the
 * server's hints, so the filter keeps every entry instead of matching the typed text again.
 */
public class HomeAutoThinkAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * This is the caller's own list, stored by reference and not copied, so the caller's edits
     * appear once notifyDataSetChanged runs.
     */
    private ArrayList<String> mDataList;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Only count is filled. values stays unset because publishResults never reads it.
            results.count = mDataList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Redraws from the shared list as it stands when the filter finishes.
            notifyDataSetChanged();
        }
    };

    public HomeAutoThinkAdapter(Context context, ArrayList<String> dataList) {
        this.context = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different entry once the caller refills
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_dropdown_item_1line is a TextView, which the cast below relies
            // on. Passing false leaves attaching the row to the dropdown.
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(mDataList.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
