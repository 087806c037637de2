/*
 * One page of account change records. data holds this page's AccountChangeList entries, and more
 * is an int the server sends alongside them for paging.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

import java.util.ArrayList;

/**
 * 账户变动记录分页列表
 */
public class AccountChangeListResponse extends BaseResponse<AccountChangeListResponse.AccountChangeListResult> {

    public static class AccountChangeListResult {
        /**
         * An int flag beside the list; this class does not interpret it.
         */
        private int more;
        private ArrayList<AccountChangeList> data;

        public int getMore() {
            return more;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public ArrayList<AccountChangeList> getData() {
            return data;
        }

        public void setData(ArrayList<AccountChangeList> data) {
            this.data = data;
        }
    }
}
