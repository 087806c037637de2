/*
 * Shows the current user's home resources, one status at a time, as a paged list built on
 * MyPullRefreshPageFragment. newInstance stores the status and title in arguments. onCreate reads
 * them, appends the status to the request tag and passes the status to setType. onStart sets the
 * empty-list text from the status; for "ALL", onResume also fetches an empty text from the server.
 * Each resume resets to page 1 and refreshes, loadListData fetches ten items per page, and tapping
 * a row opens the detail screen with that item's id.
 */
package com.evrinor.xunbufang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.adapter.HomeResourceAdapter;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.HomeResourceList;
import com.evrinor.xunbufang.api.response.HomeResourceListResponse;
import com.evrinor.xunbufang.api.response.StringOptionResponse;
import com.evrinor.xunbufang.constants.ApiKeys;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.HomeResourceDetailActivity;
import com.evrinor.xunbufang.ui.SingleTypeAdapter;

import java.util.List;

/**
 * Paged list of home resources filtered by status.
 * Use the {@link HomeResourceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeResourceFragment extends MyPullRefreshPageFragment<HomeResourceList> {
    /**
     * Argument keys. The stored values are the status filter and the display title.
     */
    private static final String ARG_PARAM_TYPE = "param1";
    private static final String ARG_PARAM_TITLE = "param2";

    /**
     * Made unique per instance by appending the status in onCreate, so cancelling one list's
     * requests leaves other lists alone. Example: type "FAILED" gives
     * "HomeResourceFragmentFAILED".
     */
    private String TAG = "HomeResourceFragment";
    private String type;
    private String title;
    /**
     * Empty-list text supplied by the server for the "ALL" list. It stays empty until getOptions
     * succeeds.
     */
    private String initialCopywriter = "";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type  status used to filter the list.
     * @param title title used in the empty text.
     * @return A new instance of fragment HomeResourceFragment.
     */
    public static HomeResourceFragment newInstance(String type, String title) {
        HomeResourceFragment fragment = new HomeResourceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_TYPE, type);
        args.putString(ARG_PARAM_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeResourceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null and onStart's switch throws NullPointerException.
        // Instances must be created through newInstance.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM_TYPE);
            title = getArguments().getString(ARG_PARAM_TITLE);
            TAG += type;
            setType(type);

        }
    }

    @Override
    public void onStart() {
        String hint = "";

        // Statuses other than the three listed, including "ALL", leave the hint empty; for "ALL",
        // getOptions replaces it later. Example: type "FAILED" with title "X" gives "暂无X".
        switch (type) {
            case "APPROVED":
            case "VERIFYING":
                hint = "暂无"+title+"房源";
                break;
            case "FAILED":
                hint = "暂无"+title;
                break;
        }
        setEmptyText(hint);

        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels this instance's list and options requests so their listeners do not run after
        // the view is gone.
        MyVolley.cancelPendingRequests(TAG);
    }


    @Override
    public void onResume() {
        // Every return to the screen restarts from the first page, discarding earlier paging.
        page = 1;
        if(type.equals("ALL")){
            // Only the "ALL" list fetches its empty text from the server.
            getOptions();
        }
        refreshListData();
        super.onResume();
    }

    @Override
    protected SingleTypeAdapter<HomeResourceList> createAdapter(List<HomeResourceList> items) {
        return new HomeResourceAdapter(getActivity(), R.layout.adapter_home_resource, items);
    }

    @Override
    public void loadListData() {
        super.loadListData();
        // The path placeholders are filled in order with the user id and the status. page and a
        // fixed limit of 10 are then sent as query parameters.
        new MyRequestBuilder<HomeResourceListResponse>("/office/{user_id}/propertyList/{status}", UserInfoController.getId(), type)
                .setMethod(Request.Method.GET)
                .addParam(ApiKeys.PAGE, page)
                .addParam(ApiKeys.LIMIT, 10)
                .setSuccessListener(new DefaultVolleySuccessListener<HomeResourceListResponse>() {
                    @Override
                    public void onOk(HomeResourceListResponse response) {
                        // The page's data and the server's more value are both passed to
                        // onLoadFinished along with the whole response.
                        onLoadFinished(response, response.getResult().getData(), response.getResult().getMore());
                    }

                    @Override
                    public void onFail(HomeResourceListResponse response) {
                        // Reports the failure to onRequestFailed, then shows the server's message.
                        onRequestFailed();
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                })
                .build(HomeResourceListResponse.class)
                .addToRequestQueue(TAG);
    }

    public void getOptions() {

        new MyRequestBuilder<StringOptionResponse>("/office/options")
                .setMethod(Request.Method.GET)
                .addParam("key_list", "[\"initial_copywriter\"]")
                .setSuccessListener(new DefaultVolleySuccessListener<StringOptionResponse>() {
                    @Override
                    public void onOk(StringOptionResponse response) {
                        StringOptionResponse.StringOptionResult stringOption = response.getResult();
                        if (stringOption != null) {
                            // initialCopywriter keeps its previous value when the result is missing.
                            initialCopywriter = stringOption.getInitial_copywriter();
                        }
                        // Only the "ALL" list uses this text as its empty text.
                        if("ALL".equals(type)){
                            setEmptyText(initialCopywriter);
                        }
                    }
                    @Override
                    public void onFail(StringOptionResponse response) {
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                })
                .build(StringOptionResponse.class)
                .addToRequestQueue(TAG);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), HomeResourceDetailActivity.class);
        // position indexes items directly. The detail screen receives the item's id under
        // "HOME_ID".
        intent.putExtra("HOME_ID", items.get(position).getId());
        startActivity(intent);
        super.onListItemClick(l, v, position, id);
    }
}
