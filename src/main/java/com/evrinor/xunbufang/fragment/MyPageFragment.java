/*
 * Adds page-by-page loading to the list. It counts pages, tracks whether more data is expected,
 * shows a loading-more indicator tied to the list adapter, and starts the next page when scrolling
 * passes the loaded items. Every finish or failure callback first updates hasMore and the
 * indicator, then delegates, and clears loadingMore last, so the base class still sees whether the
 * answer was a later page. Subclasses issue the request for the current page.
 */
package com.evrinor.xunbufang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.ui.ResourceLoadingIndicator;

import java.util.List;

public abstract class MyPageFragment<E> extends MyListFragment<E>
        implements AbsListView.OnScrollListener {
    /**
     * 当前页码
     */
    protected int page = 1;

    protected boolean hasMore = false;

    private ResourceLoadingIndicator loadingIndicator;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scroll events are what start loading of the next page.
        getListView().setOnScrollListener(this);
        getListView().setFastScrollEnabled(true);

    }

    @Override
    public void configureList(Activity activity, ListView listView) {
        super.configureList(activity, listView);
        loadingIndicator = new ResourceLoadingIndicator(activity, getLoadingMoreMessage());
        loadingIndicator.setList(getListAdapter());
    }





    @Override
    protected void onLoadFinished(final BaseResponse response, final List<E>  items) {
        // With a limit of 10, an answer of 10 items sets hasMore, 7 items clears it, and a null
        // list clears it.
        hasMore = items != null && items.size() >= getPageLimit();
        loadingIndicator.setVisible(hasMore);
        super.onLoadFinished(response, items);
        loadingMore = false;
    }

    protected void onLoadFinished(final BaseResponse response, final List<E>  items, final int more) {

        // Only a flag of exactly 1 keeps paging on; any other value ends it.
        if(more == 1) {
            hasMore = true;
        }else {
            hasMore = false;
        }
        loadingIndicator.setVisible(hasMore);
        super.onLoadFinished(response, items);
        loadingMore = false;
    }

    @Override
    protected void onLoadFinishedFail(BaseResponse baseResponse) {
        hasMore = false;
        loadingIndicator.setVisible(false);
        super.onLoadFinishedFail(baseResponse);
        loadingMore = false;
    }

    // A request with no answer ends paging the same way as a refused one.
    @Override
    protected void onRequestFailed() {
        hasMore = false;
        loadingIndicator.setVisible(false);
        super.onRequestFailed();
        loadingMore = false;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        if (isUsable() && hasMore){
            // With 10 items loaded, the next page starts once position 10 or later is visible and
            // no page is already loading.
            if (!loadingMore && getListView() != null
                    && getListView().getLastVisiblePosition() >= items.size() ) {
                Log.v("zlq","loadMore");
                loadMore();
            }
        }

    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Unused
    }

    public int getPageLimit() {
        return 10;
    }

    /**
     * Load more items
     */
    public void loadMore() {
        // The page advances before loadListData, so page 2 keeps the list shown instead of the
        // loading view; loadingMore then stays true until a finish or failure callback clears it.
        page++;
        loadListData();
        loadingMore = true;
    }


    public int getLoadingMoreMessage() {
        return R.string.loading_more;
    }

    @Override
    public void loadListData() {
        if (page == 1) {
            showLoadingView();
        } else {
            showListView();
        }
    }

    @Override
    public void refreshListData() {
        page = 1;
        super.refreshListData();
    }


}
