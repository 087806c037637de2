/*
 * initBuildingFilter is fire-and-forget. A successful GET overwrites the cached result object, a
 * failure leaves the previous cache in place, and nothing reports back to the caller.
 */
package com.evrinor.xunbufang.controller;

import com.android.volley.Request;
import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.FilterResponse;
import com.evrinor.xunbufang.tools.SPUtilsExt;

/**
 * 启动时取房源筛选条件，存进 "building_filter" 文件的 "filter_result"，供 SelectBarHelper 读取
 */
public class BuildingFilterController {
    private static final String TAG = "BuildingFilterController";

    public static void initBuildingFilter() {
        new MyRequestBuilder<FilterResponse>("/office/building/filter")
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<FilterResponse>() {
                    @Override
                    public void onOk(FilterResponse response) {
                        // Stores the whole result object under the key and file that readers
                        // expect, replacing any earlier copy.
                        SPUtilsExt.putObject(MyApplication.getInstance(), "filter_result", response.getResult(), "building_filter");
                    }

                    @Override
                    public void onFail(FilterResponse response) {
                    }
                })
                .build(FilterResponse.class)
                .addToRequestQueue(TAG);
    }
}
