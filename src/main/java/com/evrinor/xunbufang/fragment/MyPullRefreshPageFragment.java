/*
 * Puts the paged list inside a swipe-to-refresh layout. A pull and the error view's retry button
 * both call onRefresh, which returns to page one as a fresh load. Each finish and failure callback
 * turns the refresh spinner off before passing on to the paging logic.
 */
package com.evrinor.xunbufang.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.evrinor.xunbufang.R;

import java.util.List;

public abstract class MyPullRefreshPageFragment<E> extends MyPageFragment<E>
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Looked up in onViewCreated; the callbacks below expect it to be set by then.
     */
    SwipeRefreshLayout swipeLayout;

    Button mRetryButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // Uses the layout that holds the swipe container and the retry button looked up below.
        return inflater.inflate(R.layout.fragment_my_refresh_list, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_item);
        swipeLayout.setOnRefreshListener(this);

        mRetryButton = (Button) view.findViewById(R.id.error_view_btn);
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry takes the same path as a pull.
                onRefresh();
            }
        });
    }





    @Override
    protected void onLoadFinished(BaseResponse response, List<E> items) {
        // we have the result
        swipeLayout.setRefreshing(false);
        super.onLoadFinished(response, items);
    }

    @Override
    protected void onLoadFinished(BaseResponse response, List<E> items, int more) {
        swipeLayout.setRefreshing(false);
        super.onLoadFinished(response, items, more);
    }

    @Override
    protected void onLoadFinishedFail(BaseResponse baseResponse) {
        swipeLayout.setRefreshing(false);
        super.onLoadFinishedFail(baseResponse);
    }

    @Override
    protected void onRequestFailed() {
        swipeLayout.setRefreshing(false);
        // A request with no answer also sets the generic error text as the empty text before the
        // paging state is reset.
        setEmptyText(getResources().getString(R.string.generic_error));
        super.onRequestFailed();
    }

    @Override
    public void onRefresh() {

        // Clearing loadingMore makes the first page replace the items rather than append to them.
        page = 1;
        loadingMore = false;
        loadListData();
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        super.onListItemClick(l, v, position, id);
    }
}
