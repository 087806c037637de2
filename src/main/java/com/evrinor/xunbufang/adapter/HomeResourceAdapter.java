/*
 * Shows home resource entries as rows of update time, coloured status label and name, with
 * alternating row backgrounds. SingleTypeAdapter is given the three child view ids, and update
 * then addresses those views by their index in that array. The items are handed over once in the
 * constructor through setItems.
 */
package com.evrinor.xunbufang.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.response.HomeResourceList;
import com.evrinor.xunbufang.ui.SingleTypeAdapter;

import java.util.Collection;

public class HomeResourceAdapter extends SingleTypeAdapter<HomeResourceList> {

    private Activity activity;

    public HomeResourceAdapter(Activity activity, int layoutResourceId,
                               Collection<HomeResourceList> items) {
        super(activity, layoutResourceId);
        this.activity = activity;
        setItems(items);
    }

    @Override
    protected int[] getChildViewIds() {
        // The order matters because update writes by index: 0 is the time view, 1 the status view
        // and 2 the address view, which receives the item's name.
        return new int[]{R.id.tv_create_at, R.id.tv_status, R.id.tv_address};
    }

    @Override
    protected void update(final int position, HomeResourceList item) {
        setText(0, item.getUpdated_time());
        final String status_code = item.getStatus_code();
        final String status_label = item.getStatus_label();
        setText(1, status_label);
        // Status codes 0 and 1 colour the label dark grey, 2 blue and 3 orange. An empty or
        // unlisted code leaves the colour unchanged.
        if (!TextUtils.isEmpty(status_code)) {
            switch (status_code) {
                case "1":
                case "0":
                    setTextColor(1, 0xFF333333);
                    break;
                case "2":
                    setTextColor(1, 0xFF1CA8C3);
                    break;
                case "3":
                    setTextColor(1, 0xFFEC7B0B);
                    break;
            }
        }
        if (position % 2 == 1) {
            // 奇偶行交替背景色
            setParentViewBackground(0xFFFAFAFA);
        } else {
            setParentViewBackground(0xFFFFFFFF);
        }
        setText(2, item.getName());
    }


    /**
     * Child clicks within a row are ignored.
     */
    @Override
    public void onClickItemChild(View v, int position, HomeResourceList itemValue) {

    }
}
