/*
 * One page of OtherHome listings, with the more paging flag and download_amount. Both ints
 * describe the page as a whole, not single entries.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

import java.util.ArrayList;

/**
 * 其他人房源分页列表（也用于举报、下载列表）
 */
public class OtherHomeResponse extends BaseResponse<OtherHomeResponse.OtherHomeResult> {

    public static class OtherHomeResult {
        private int more;
        /**
         * A single count for the whole response, kept apart from the entries in data.
         */
        private int download_amount;
        private ArrayList<OtherHome> data;

        public int getMore() {
            return more;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public int getDownload_amount() {
            return download_amount;
        }

        public void setDownload_amount(int download_amount) {
            this.download_amount = download_amount;
        }

        public ArrayList<OtherHome> getData() {
            return data;
        }

        public void setData(ArrayList<OtherHome> data) {
            this.data = data;
        }
    }
}
