/*
 * Horizontal bar of equal-width text tabs, where each tab owns a dropdown popup built around a
 * wrapper's root view. Adding a tab appends to three parallel lists at the same index, and the
 * click handler captures that index to find its popup and wrapper. Opening a tab first dismisses
 * any open popup, refreshes that tab's wrapper, colours the tab and drops its popup below the bar.
 * The dismiss listener restores the tab colour however the popup closes.
 */
package com.evrinor.xunbufang.selectbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinor.xunbufang.selectbar.listener.OnItemClickListener;
import com.evrinor.xunbufang.selectbar.listener.OnSubItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter bar of equal-width tabs. Tapping a tab drops its choice list (one list, or a group list
 * with a sub list) down below the bar in a popup; tapping it again closes the popup.
 */
public class SelectBar extends LinearLayout {

    private static final int TAB_TEXT_COLOR = 0xFF333333;

    /**
     * The three lists are kept in step, so index i in each refers to the same tab; they grow
     * together only in addTab.
     */
    private final List<TextView> mTabs = new ArrayList<>();
    private final List<SelectWrapper> mWrappers = new ArrayList<>();
    private final List<PopupWindow> mPopups = new ArrayList<>();
    private int mIndicatorColor = 0xFF1CA8C3;

    public SelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Colour of the open tab and of the selected rows; set it before adding tabs.
     */
    public void setIndicatorColor(int color) {
        // Wrappers receive the colour when they are created, so a later change recolours the tab
        // text of existing tabs but not their rows.
        mIndicatorColor = color;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public TextView getTab(int index) {
        return mTabs.get(index);
    }

    public void addTabSingleList(String title, List<SelectItemModel> items, OnItemClickListener listener) {
        addTab(title, SelectWrapper.create(getContext(), items, listener, mIndicatorColor, 0));
    }

    public void addTabDoubleList(String title, List<SelectItemModel> items, List<List<SelectItemModel>> subItems,
                                 OnSubItemClickListener listener) {
        addTabDoubleList(title, items, subItems, listener, false);
    }

    /**
     * @param mutiChoose true keeps one choice per group, as the "more" tab needs
     */
    public void addTabDoubleList(String title, List<SelectItemModel> items, List<List<SelectItemModel>> subItems,
                                 OnSubItemClickListener listener, boolean mutiChoose) {
        SelectGroupWrapper wrapper = SelectGroupWrapper.create(getContext(), items, subItems, listener,
                mIndicatorColor, 0, 0);
        if (mutiChoose) {
            wrapper.setMutiChoose();
        }
        addTab(title, wrapper);
    }

    private void addTab(String title, SelectWrapper wrapper) {
        // The size before adding is this tab's slot in all three lists.
        final int index = mTabs.size();
        final TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TAB_TEXT_COLOR);
        // 12 dp of vertical padding converted to pixels; for example, density 3.0 gives 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopups.get(index).isShowing()) {
                    hidePopup();
                } else {
                    showPopup(index);
                }
            }
        });
        // A width of 0 with weight 1 splits the bar's width evenly among the tabs.
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        // The popup is as wide as its parent and as tall as its content, and the true flag makes
        // it focusable.
        PopupWindow popup = new PopupWindow(wrapper.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background and the outside-touchable flag together let a tap outside the
        // popup dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tab.setTextColor(TAB_TEXT_COLOR);
            }
        });

        mTabs.add(tab);
        mWrappers.add(wrapper);
        mPopups.add(popup);
    }

    private void showPopup(int index) {
        // Closing every showing popup first means at most one dropdown is open at a time.
        hidePopup();
        // Shows the last committed choice again, whatever was browsed before closing.
        mWrappers.get(index).update();
        mTabs.get(index).setTextColor(mIndicatorColor);
        // The bar itself is the anchor, not the tab, so every dropdown opens directly below the
        // bar.
        mPopups.get(index).showAsDropDown(this);
    }

    /**
     * Each dismissal fires that popup's listener, which restores its tab's normal text colour.
     */
    public void hidePopup() {
        for (PopupWindow popup : mPopups) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
