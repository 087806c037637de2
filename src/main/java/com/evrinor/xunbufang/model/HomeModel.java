/*
 * Holds a list of home entries and a filter string, and presents them as one position-indexed
 * sequence: the filter string at position 0, entries at odd positions.
 */
package com.evrinor.xunbufang.model;

import com.evrinor.xunbufang.api.response.OtherHome;

import java.util.ArrayList;

public class HomeModel {
    private ArrayList<OtherHome> otherHomes;

    private String filterString;

    public HomeModel(String filterString) {
        otherHomes = new ArrayList<>();
        this.filterString = filterString;
    }

    public String getFilterString() {
        return filterString;
    }

    public void setFilterString(String filterString) {
        this.filterString = filterString;
    }

    public ArrayList<OtherHome> getOtherHomes() {
        return otherHomes;
    }

    public void setOtherHomes(ArrayList<OtherHome> otherHomes) {
        this.otherHomes = otherHomes;
    }

    public void addItem(OtherHome otherHome) {
        otherHomes.add(otherHome);
    }

    // Position 0 holds the filter string; odd positions map onto otherHomes, others fall back to the first entry.
    public Object getItem(int position) {
        if (position == 0) return filterString;
        int index = 0;
        // Position 5 gives index (5 - 1) / 2 = 2, the third entry, while an even position such as
        // 4 leaves index at 0.
        if ((position - 1 == 0) || (position % 2 == 1)) index = (position - 1) / 2;

        return otherHomes.get(index);
    }

    public int getItemCount() {
        // Twice the entry count, so three entries report 6 positions.
        return otherHomes.size() * 2;
    }
}
