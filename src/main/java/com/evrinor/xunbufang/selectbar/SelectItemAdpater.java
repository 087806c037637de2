package com.evrinor.xunbufang.selectbar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinor.xunbufang.selectbar.listener.OnItemClickListener;

import java.util.List;

/**
 * Rows of a select-bar list; the selected row is drawn in the selected colour. Group rows show the
 * list's own background except the selected one, which takes the sub list's white; in multi-choice
 * mode every group holding a choice is coloured too.
 */
public class SelectItemAdpater extends ArrayAdapter<SelectItemModel> {

    private static final int NORMAL_COLOR = 0xFF333333;
    private static final int SUB_BACKGROUND = 0xFFFFFFFF;

    private final int mResource;
    private final int mSelectedColor;
    private int mSelectedPos = -1;
    private boolean mGroup;
    private boolean mSub;
    private boolean mMutiChoose;
    private ListView mListView;
    private OnItemClickListener mItemClickListener;

    public SelectItemAdpater(Context context, int resource, List<SelectItemModel> items, int selectedColor) {
        super(context, resource, items);
        mResource = resource;
        mSelectedColor = selectedColor;
    }

    public void setGroup() {
        mGroup = true;
    }

    public void setSub() {
        mSub = true;
    }

    public void setMutiChoose() {
        mMutiChoose = true;
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        mSelectedPos = selectedPos;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Row clicks on the list select the row and are passed on to the item click listener.
     */
    public void setListView(ListView listView) {
        mListView = listView;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedPos = position;
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.OnItemClick(mListView, getItem(position), position);
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false));
        SelectItemModel item = getItem(position);
        boolean selected = position == mSelectedPos;
        view.setText(item.getName());
        view.setTextColor(selected || (mMutiChoose && item.isSelected()) ? mSelectedColor : NORMAL_COLOR);
        if (mGroup) {
            view.setBackgroundColor(selected ? SUB_BACKGROUND : Color.TRANSPARENT);
        } else if (mSub) {
            view.setBackgroundColor(SUB_BACKGROUND);
        }
        return view;
    }
}
