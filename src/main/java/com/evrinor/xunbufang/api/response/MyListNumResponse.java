/*
 * Response whose payload, MyListNum, bundles four int counters: download_num, report_num,
 * report_unread_num and is_prompt.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 项目：xunbufang
 */

public class MyListNumResponse extends BaseResponse<MyListNumResponse.MyListNum> {

    /**
     * Every counter reads as 0 when unset, so to callers a missing value looks the same as a real
     * zero.
     */
    public static class MyListNum {
        private int download_num;

        private int report_num;

        private int report_unread_num;

        /**
         * is_prompt is held as an int rather than a boolean, and no accessor converts it.
         */
        private int is_prompt;

        public int getDownload_num() {
            return download_num;
        }

        public void setDownload_num(int download_num) {
            this.download_num = download_num;
        }

        public int getReport_num() {
            return report_num;
        }

        public void setReport_num(int report_num) {
            this.report_num = report_num;
        }

        public int getReport_unread_num() {
            return report_unread_num;
        }

        public void setReport_unread_num(int report_unread_num) {
            this.report_unread_num = report_unread_num;
        }

        public int getIs_prompt() {
            return is_prompt;
        }

        public void setIs_prompt(int is_prompt) {
            this.is_prompt = is_prompt;
        }
    }
}
