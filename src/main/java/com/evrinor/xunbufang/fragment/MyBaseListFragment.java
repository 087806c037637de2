package com.evrinor.xunbufang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinor.xunbufang.R;

/**
 * List fragment base: switches between the list (or its empty text), a loading view and an error
 * view found in the subclass layout.
 */
public abstract class MyBaseListFragment extends Fragment {

    private ListView listView;
    private TextView emptyView;
    private View progressBar;
    private View errorView;
    private TextView errorText;
    private ListAdapter listAdapter;

    /**
     * List type, for example a status filter; only stored.
     */
    private String listType;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(android.R.id.list);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        progressBar = view.findViewById(R.id.pb_loading);
        errorView = view.findViewById(R.id.error_view);
        errorText = (TextView) view.findViewById(R.id.tv_error);
        // The list shows the empty text by itself whenever its data changes to empty.
        listView.setEmptyView(emptyView);
        configureList(getActivity(), listView);
    }

    @Override
    public void onDestroyView() {
        listView = null;
        emptyView = null;
        progressBar = null;
        errorView = null;
        errorText = null;
        super.onDestroyView();
    }

    /**
     * Called once the list view exists; subclasses set the adapter here.
     */
    public void configureList(Activity activity, ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick((ListView) parent, view, position, id);
            }
        });
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public ListView getListView() {
        return listView;
    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    public void setListAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * True while the fragment is added and its views exist.
     */
    public boolean isUsable() {
        return isAdded() && listView != null;
    }

    public void setType(String type) {
        listType = type;
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void showLoadingView() {
        show(progressBar);
    }

    /**
     * Shows the list, or its empty text when the adapter has no items.
     */
    public void showListView() {
        show(listAdapter == null || listAdapter.isEmpty() ? emptyView : listView);
    }

    public void showErrorView() {
        showErrorView(getString(R.string.generic_error));
    }

    public void showErrorView(String message) {
        errorText.setText(message);
        show(errorView);
    }

    private void show(View shown) {
        View[] views = {listView, emptyView, progressBar, errorView};
        for (View view : views) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
