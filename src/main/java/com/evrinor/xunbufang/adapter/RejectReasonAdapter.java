/*
 * Shows a caller-supplied list of strings as plain one-line rows and reuses recycled row views
 * when the list view offers them.
 */
package com.evrinor.xunbufang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One text row per reject reason.
 */
public class RejectReasonAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference, so the caller's changes appear after notifyDataSetChanged.
     */
    private ArrayList<String> mDataList;

    public RejectReasonAdapter(Context context, ArrayList<String> dataList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, hence the cast on the next line.
            // Passing false lets the list view attach the row itself.
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mDataList.get(position));
        return convertView;
    }
}
