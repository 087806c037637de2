/*
 * Response whose result is the user's fund account. FundsInfoController keeps the latest one on
 * MyApplication, and UserInfoController.onLogOut clears it to null. Every value, money amounts
 * included, arrives as a string, so the reader has to parse it before doing any arithmetic.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 用户资金账户
 */
public class FundsResponse extends BaseResponse<FundsResponse.Fund> {

    public static class Fund {
        private String id;
        /**
         * The balance is a string as delivered and needs parsing before any comparison or sum.
         */
        private String balance;
        /**
         * Also a string, kept separate from balance.
         */
        private String total_uncharge;
        /**
         * A status code that arrives next to a ready-made label string, so a screen can show the
         * label without mapping codes itself.
         */
        private String idcard_status;
        private String idcard_status_withdraw_label;
        /**
         * Plain string copied from the response.
         */
        private String account;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTotal_uncharge() {
            return total_uncharge;
        }

        public void setTotal_uncharge(String total_uncharge) {
            this.total_uncharge = total_uncharge;
        }

        public String getIdcard_status() {
            return idcard_status;
        }

        public void setIdcard_status(String idcard_status) {
            this.idcard_status = idcard_status;
        }

        public String getIdcard_status_withdraw_label() {
            return idcard_status_withdraw_label;
        }

        public void setIdcard_status_withdraw_label(String idcard_status_withdraw_label) {
            this.idcard_status_withdraw_label = idcard_status_withdraw_label;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
