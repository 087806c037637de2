/*
 * Response for a download action; its payload, DownLoadResult, pairs an int download_amount with
 * one OtherHome record held in data.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 下载房源
 */
public class DownLoadResponse extends BaseResponse<DownLoadResponse.DownLoadResult> {
    public static class DownLoadResult {
        /**
         * Reads as 0 if never set, and data reads as null if never set.
         */
        private int download_amount;
        private OtherHome data;

        public int getDownload_amount() {
            return download_amount;
        }

        public void setDownload_amount(int download_amount) {
            this.download_amount = download_amount;
        }

        public OtherHome getData() {
            return data;
        }

        public void setData(OtherHome data) {
            this.data = data;
        }
    }
}
