/*
 * Declares the two list-loading hooks that pull-to-refresh fragments implement.
 */
package com.evrinor.xunbufang.fragment;

public interface IFragmentRequest {
    // 下拉时调用
    void refreshListData();
    // 上拉时调用
    void loadListData();
}
