/*
 * Wraps one ListView of SelectItemModel rows in a SelectItemAdpater and tracks the selected row.
 * It registers itself as the adapter's click listener, stores the clicked position and forwards
 * the click to an external listener. update() pushes the stored position back into the adapter and
 * scrolls so that row sits mSelectedToTopDip below the list's top. SelectGroupWrapper extends it
 * and shares the adapter and position fields.
 */
package com.evrinor.xunbufang.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.selectbar.listener.OnItemClickListener;

import java.util.List;

public class SelectWrapper implements OnItemClickListener {

	protected int mSelectedItemPosition = 0;
	/**
	 * Gap in dip between the list's top and the selected row when update() scrolls; converted by
	 * dip2px.
	 */
	protected int mSelectedToTopDip = 122;

	private Context mContext;

	private ListView mItemListView;
	protected SelectItemAdpater mItemAdapter;

	private int mSelectedColor;
	private View mRoot;
	private OnItemClickListener onItemClickListener;

	public static SelectWrapper create(Context context, List<SelectItemModel> items, OnItemClickListener itemClickListener,
			int selectedColor, int selectedItemPosition) {
		// This layout's root is itself the ListView, so the same view is passed as both list and
		// root.
		ListView view = (ListView) View.inflate(context, R.layout.ui_listview_select_one, null);
		view.setBackgroundResource(R.drawable.ui_select_bg);
		SelectWrapper ret = new SelectWrapper(items, view, view, context, selectedColor, selectedItemPosition);
		ret.setOnItemClickListener(itemClickListener);
		return ret;
	}

	public SelectWrapper(List<SelectItemModel> items, ListView itemListView, View root, Context context, int selectedColor,
			int selectedItemPosition) {
		mItemAdapter = new SelectItemAdpater(context, R.layout.ui_listitem_checked, items, selectedColor);
		this.mItemListView = itemListView;
		this.mRoot = root;
		this.mContext = context;
		this.mSelectedColor = selectedColor;
		this.mSelectedItemPosition = selectedItemPosition;
		// The listener and selected position are set on the adapter before it is attached to the
		// list.
		mItemAdapter.setItemClickListener(this);
		mItemAdapter.setSelectedPos(selectedItemPosition);
		mItemAdapter.setListView(mItemListView);
		mItemListView.setAdapter(mItemAdapter);
	}

	/**
	 * Only stores the value; the list reflects it on the next update().
	 */
	public void setSelectedItemPosition(int selectedItemPosition) {
		this.mSelectedItemPosition = selectedItemPosition;
	}

	public void update() {
		mItemAdapter.setSelectedPos(mSelectedItemPosition);
		mItemListView.setSelectionFromTop(mSelectedItemPosition, dip2px(mContext, mSelectedToTopDip));
		mItemAdapter.notifyDataSetChanged();

	}

	public SelectItemAdpater getItemAdapter() {
		return mItemAdapter;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.onItemClickListener = itemClickListener;
	}

	public View getRoot() {
		return mRoot;
	}

	public ListView getItemListView() {
		return mItemListView;
	}

	public int getSelectedItemPosition() {
		return mSelectedItemPosition;
	}

	public Context getContext() {
		return mContext;
	}

	public int getSelectedColor() {
		return mSelectedColor;
	}

	protected int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, so it rounds to nearest: 122 dip at density 2.75 gives 335.5
		// + 0.5 = 336 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * SelectGroupWrapper overrides this without calling it, so there a group click does not set
	 * mSelectedItemPosition.
	 */
	@Override
	public void OnItemClick(ListView lv, SelectItemModel item, int position) {
		mSelectedItemPosition = position;
		if (onItemClickListener != null) {
			onItemClickListener.OnItemClick(lv, item, position);
		}
	}

}
