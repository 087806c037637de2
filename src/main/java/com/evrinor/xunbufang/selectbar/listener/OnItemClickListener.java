/*
 * Callback that receives the list view, the clicked item model and its position.
 */
package com.evrinor.xunbufang.selectbar.listener;

import android.widget.ListView;

import com.evrinor.xunbufang.selectbar.SelectItemModel;

public interface OnItemClickListener {
	
	public void OnItemClick(ListView listView, SelectItemModel item, int position);

}
