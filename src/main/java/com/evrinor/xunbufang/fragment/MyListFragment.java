/*
 * Holds the loaded items of type E and shows them through a header/footer adapter that wraps a row
 * adapter made by the subclass. A finished load either replaces the items or, when loadingMore is
 * set, appends to them, then pushes an array copy to the row adapter. A missing or refused
 * response switches to an error view instead. This class only reads loadingMore, so subclasses
 * that page must set and clear it around each request.
 */
package com.evrinor.xunbufang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.ui.HeaderFooterListAdapter;
import com.evrinor.xunbufang.ui.SingleTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <E> list item type
 */
public abstract class MyListFragment<E> extends MyBaseListFragment implements IFragmentRequest {

    /**
     * Replaced by the received list on a fresh load and appended to when loading more; the row
     * adapter only sees it through the arrays passed to setItems.
     */
    protected List<E> items = new ArrayList<E>();

    protected boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_list, null);
    }



    @Override
    public void configureList(Activity activity, ListView listView) {
        // Set before the base configuration so that overrides running after super.configureList
        // already get this adapter from getListAdapter.
        setListAdapter(createAdapter());
        super.configureList(activity, listView);
    }



    @SuppressWarnings("unchecked")
    @Override
    public HeaderFooterListAdapter<SingleTypeAdapter<E>> getListAdapter() {
        return (HeaderFooterListAdapter<SingleTypeAdapter<E>>) super.getListAdapter();
    }

    /**
     * Create {@link HeaderFooterListAdapter}
     *
     */
    protected HeaderFooterListAdapter<SingleTypeAdapter<E>> createAdapter() {
        // The row adapter is built from the items list as it is at this moment; later changes
        // reach it only through setItems.
        final SingleTypeAdapter<E> wrapped = createAdapter(items);
        return new HeaderFooterListAdapter<SingleTypeAdapter<E>>(getListView(), wrapped);
    }

    protected abstract SingleTypeAdapter<E> createAdapter(List<E> items);

    /**
     * With loadingMore false, a page of 3 items replaces the list; with loadingMore true after 10
     * items, the list grows to 13. An empty or null list clears the items on a fresh load and
     * leaves them as they are when loading more.
     */
    protected void onLoadFinished(final BaseResponse response,
                                  final List<E> items) {

        if (!isUsable())
            return;

        if(response == null) {

            showErrorView();
            return;
        } else if (response.isStatusOk()) {

            showListView();

            if (items != null) {

                if (items.isEmpty()) {
                    if(!loadingMore) {
                        this.items.clear();
                        getListAdapter().getWrappedAdapter().setItems(this.items.toArray());
                    }
                } else {

                    if(loadingMore) {
                        this.items.addAll(items);
                        getListAdapter().getWrappedAdapter().setItems(this.items.toArray());
                    }else{
                        this.items = items;
                        getListAdapter().getWrappedAdapter().setItems(this.items.toArray());
                    }
                }
            } else {
                if(!loadingMore) {
                    this.items.clear();
                    getListAdapter().getWrappedAdapter().setItems(this.items.toArray());
                }
            }
        }else {
            showErrorView(response.getMessage());
        }
    }

    protected void onLoadFinishedFail(final BaseResponse baseResponse) {

        showErrorView(baseResponse.getMessage());
    }

    protected void onRequestFailed() {
        showErrorView();
    }

    @Override
    public void loadListData() {
        showLoadingView();
    }

    @Override
    public void refreshListData() {
        loadListData();
    }

}
