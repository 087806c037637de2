package com.evrinor.xunbufang.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrinor.xunbufang.R;

/**
 * "Loading more" footer row with a progress bar; hidden until setVisible(true).
 */
public class ResourceLoadingIndicator {

    private final View view;
    private final View content;

    public ResourceLoadingIndicator(Context context, int loadingResId) {
        view = LayoutInflater.from(context).inflate(R.layout.loading_item, null);
        content = view.findViewById(R.id.loading_item_content);
        ((TextView) view.findViewById(R.id.loading_item_text)).setText(loadingResId);
        setVisible(false);
    }

    /**
     * Adds this indicator as a footer of the adapter.
     */
    public void setList(HeaderFooterListAdapter<?> adapter) {
        adapter.addFooter(view, null, false);
    }

    public void setVisible(boolean visible) {
        content.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
