/*
 * One page of the user's listings. data holds the HomeResourceList rows, and more is an int the
 * server sends with them for paging.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

import java.util.ArrayList;

/**
 * 我的房源分页列表
 */
public class HomeResourceListResponse extends BaseResponse<HomeResourceListResponse.HomeResourceListResult> {

    public static class HomeResourceListResult {
        /**
         * An int flag beside the list; its meaning is left to the reader.
         */
        private int more;
        private ArrayList<HomeResourceList> data;

        public int getMore() {
            return more;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public ArrayList<HomeResourceList> getData() {
            return data;
        }

        public void setData(ArrayList<HomeResourceList> data) {
            this.data = data;
        }
    }
}
