/*
 * Extends the item-click callback with a group-click method that takes the same list, item and
 * position.
 */
package com.evrinor.xunbufang.selectbar.listener;

import android.widget.ListView;

import com.evrinor.xunbufang.selectbar.SelectItemModel;

public interface OnSubItemClickListener extends OnItemClickListener {

	public void OnGroupItemClick(ListView listView,
								 SelectItemModel item, int position);
	
}
