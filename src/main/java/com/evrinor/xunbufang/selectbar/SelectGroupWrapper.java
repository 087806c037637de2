/*
 * Drives a two-level picker: the inherited group list plus a second list whose rows are replaced
 * with the clicked group's children. Group clicks arrive through the overridden OnItemClick,
 * because the parent registers itself as the group adapter's listener. That method refills the sub
 * list and hides it when the group has no children. Child clicks go through rightClickListener,
 * which commits both positions. An optional multi-choose map from group position to child index
 * sets the groups' selected flags. update() re-applies the committed positions to both lists and
 * scrolls them.
 */
package com.evrinor.xunbufang.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.selectbar.listener.OnItemClickListener;
import com.evrinor.xunbufang.selectbar.listener.OnSubItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGroupWrapper extends SelectWrapper {
	private int mSelectedSubItemPosition = 0;
	private OnSubItemClickListener mSubItemClickListener;
	private SelectItemAdpater mSubItemAdapter;
	private ListView mSubListView;
	private List<List<SelectItemModel>> mSubItems;

	/**
	 * A null map means single-choice mode, and isMutiChoose tests exactly that; keys are group
	 * positions and values are child indices.
	 */
	private Map<Integer, Integer> mutiSelectedMap; // pid cid
	private Context mContext;

	public static SelectGroupWrapper create(Context context, List<SelectItemModel> items, List<List<SelectItemModel>> subItems,
			OnSubItemClickListener itemClickListener, int selectedColor, int selectedItemPosition, int selectedSubItemPosition) {
		View root = View.inflate(context, R.layout.ui_listview_select_two, null);
		// The listener is set after construction because the constructor has no parameter for it.
		SelectGroupWrapper ret = new SelectGroupWrapper(items, (ListView) root.findViewById(R.id.ui_select_group_lv),
				(ListView) root.findViewById(R.id.ui_select_lv), root, context, selectedColor, subItems, selectedItemPosition,
				selectedSubItemPosition);
		ret.setSubItemClickListener(itemClickListener);
		return ret;
	}

	/**
	 * The group position is read from the group adapter, not from mSelectedItemPosition, because
	 * browsing a group with children does not commit it; a group is committed only here, when one
	 * of its children is picked.
	 */
	private OnItemClickListener rightClickListener = new OnItemClickListener() {

		@Override
		public void OnItemClick(ListView lv, SelectItemModel item, int position) {

			mSelectedItemPosition = getItemAdapter().getSelectedPos();
			mSelectedSubItemPosition = position;

			if (mutiSelectedMap != null) {
				mutiSelectedMap.put(mItemAdapter.getSelectedPos(), position);
			}

			if (mSubItemClickListener != null) {
				mSubItemClickListener.OnItemClick(lv, item, position);
			}
		}

	};

	/**
	 * subItems must have an entry at selectedItemPosition, otherwise the get call below throws.
	 */
	private SelectGroupWrapper(List<SelectItemModel> items, ListView itemListView, ListView subItemListView, View root, Context context,
			int selectedColor, List<List<SelectItemModel>> subItems, int selectedItemPosition, int selectedSubItemPosition) {
		super(items, itemListView, root, context, selectedColor, selectedItemPosition);
		this.mContext = context;
		this.mSelectedSubItemPosition = selectedSubItemPosition;
		this.mSubItems = subItems;

		// The adapter starts on an empty list and is then filled from the initial group, so later
		// clear/addAll calls never touch a list passed in by the caller.
		mSubItemAdapter = new SelectItemAdpater(context, R.layout.ui_listitem_checked, new ArrayList<SelectItemModel>(), selectedColor);
		mSubItemAdapter.setSub();
		mSubItemAdapter.addAll(subItems.get(selectedItemPosition));
		mSubItemAdapter.setSelectedPos(selectedSubItemPosition);
		mSubListView = subItemListView;
		mItemAdapter.setGroup();
		mSubItemAdapter.setListView(mSubListView);
		mSubListView.setAdapter(mSubItemAdapter);
		mSubItemAdapter.setItemClickListener(rightClickListener);

	}

	/**
	 * Does not call super, so viewing a group leaves the committed position alone. The sub
	 * highlight is shown only on the committed group: with group 2 child 3 committed, clicking
	 * group 1 highlights nothing (-1), and returning to 2 highlights 3. In multi-choose mode,
	 * updateMutiSelected then replaces this with the mapped child.
	 */
	@Override
	public void OnItemClick(ListView lv, SelectItemModel item, int position) {
		setShowSubList(mSubItems.get(position).size() == 0 ? false : true);
		mSubItemAdapter.clear();
		mSubItemAdapter.addAll(mSubItems.get(position));
		mSubItemAdapter.setSelectedPos(position == mSelectedItemPosition ? mSelectedSubItemPosition : -1);

		if (mSubItemClickListener != null) {
			mSubItemClickListener.OnGroupItemClick(lv, item, position);
		}

		updateMutiSelected(position);

		// A group without children has nothing left to pick, so it is committed at once with child
		// -1.
		if (mSubItems.get(position).size() == 0) {
			mSelectedItemPosition = position;
			mSelectedSubItemPosition = -1;
		}

		mSubItemAdapter.notifyDataSetChanged();

	}

	/**
	 * Flags a group as selected only when its stored child index is above 0. For example, {0:0,
	 * 1:2} flags only group 1, so index 0 counts as no choice. Keys past the last group fall back
	 * to group 0. The clicked group's stored child, or 0 if it is absent or out of range, becomes
	 * the sub highlight.
	 */
	private void updateMutiSelected(int clickedGroupPosition) {
		if (mutiSelectedMap != null && mSubItemAdapter != null) {
			for (Integer p : mutiSelectedMap.keySet()) {
				int selectedPos = mutiSelectedMap.get(p);
				if (p > mItemAdapter.getCount() - 1) {
					p = 0;
				}
				mItemAdapter.getItem(p).setSelected(selectedPos > 0);
			}
			Integer childPosition = mutiSelectedMap.get(clickedGroupPosition);
			if (childPosition == null || childPosition > mSubItemAdapter.getCount() - 1) {
				childPosition = 0;
			}
			mSubItemAdapter.setSelectedPos(childPosition);
			mItemAdapter.notifyDataSetChanged();
		}
	}

	public Map<Integer, Integer> getMutiSelectedMap() {
		return mutiSelectedMap;
	}

	/**
	 * Needs multi-choose mode, since it iterates the map; each stored child index must be valid
	 * for its group.
	 */
	public Map<SelectItemModel, SelectItemModel> getMutiSelectedModel() {
		Map<SelectItemModel, SelectItemModel> map = new HashMap<SelectItemModel, SelectItemModel>();
		for (Integer p : mutiSelectedMap.keySet()) {
			// A group with no sub items has nothing selected.
			if (!mSubItems.get(p).isEmpty()) {
				map.put(mItemAdapter.getItem(p), mSubItems.get(p).get(mutiSelectedMap.get(p)));
			}
		}
		return map;
	}

	/**
	 * super.update() re-applies the group selection first; the sub list is then rebuilt from the
	 * committed group, because the user may have browsed other groups since.
	 */
	@Override
	public void update() {
		super.update();
		setShowSubList(mSubItems.get(mSelectedItemPosition).size() == 0 ? false : true);
		mSubItemAdapter.clear();
		mSubItemAdapter.addAll(mSubItems.get(mSelectedItemPosition));
		mSubItemAdapter.setSelectedPos(mSelectedSubItemPosition);

		mSubListView.setSelectionFromTop(mSelectedSubItemPosition, dip2px(mContext, mSelectedToTopDip));

		updateMutiSelected(mSelectedItemPosition);

		mSubItemAdapter.notifyDataSetChanged();

		getItemListView().setSelectionFromTop(mSelectedItemPosition, dip2px(mContext, mSelectedToTopDip));
	}

	/**
	 * Seeds one entry per group: the committed group keeps its current child and every other group
	 * gets 0, which updateMutiSelected treats as unselected.
	 */
	public void setMutiChoose() {
		mutiSelectedMap = new HashMap<Integer, Integer>();
		for (int index = 0; index < mSubItems.size(); index++) {
			mutiSelectedMap.put(index, index == mSelectedItemPosition ? mSelectedSubItemPosition : 0);
		}
		mItemAdapter.setMutiChoose();
	}

	/**
	 * A null map falls back to the seeded map; a given map is used as passed.
	 */
	public void setMutiChoose(HashMap<Integer, Integer> mutiSelectedMap) {
		if (mutiSelectedMap != null) {
			this.mutiSelectedMap = mutiSelectedMap;
			mItemAdapter.setMutiChoose();
		} else {
			setMutiChoose();
		}
	}

	public boolean isMutiChoose() {
		return mutiSelectedMap != null;
	}

	public int getSelectedSubItemPosition() {
		return mSelectedSubItemPosition;
	}

	public void setSelectedSubItemPosition(int selectedSubItemPosition) {
		this.mSelectedSubItemPosition = selectedSubItemPosition;
	}

	public void setSubItemClickListener(OnSubItemClickListener subItemClickListener) {
		this.mSubItemClickListener = subItemClickListener;
	}

	public SelectItemAdpater getSubItemAdapter() {
		return mSubItemAdapter;
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden sub list takes up no layout space.
	 */
	private void setShowSubList(boolean visible) {
		if (visible) {
			mSubListView.setVisibility(View.VISIBLE);
		} else {
			mSubListView.setVisibility(View.GONE);
		}
	}
}
