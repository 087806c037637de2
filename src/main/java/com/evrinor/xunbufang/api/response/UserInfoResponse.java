/*
 * Identity verification data for the user, all strings: a status code with its label, real name,
 * ID number and two image fields.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 用户认证信息
 */
public class UserInfoResponse extends BaseResponse<UserInfoResponse.UserInfo> {

    public static class UserInfo {
        private String idcard_status;
        /**
         * Display text that pairs with idcard_status; compare the code, not the label.
         */
        private String idcard_status_label;
        private String idcard_real_name;
        private String idcard_number;
        /**
         * Image fields are single strings rather than lists, so any splitting into several images
         * is done by the reader.
         */
        private String idcard_images;
        /**
         * Same shape as idcard_images, stored separately.
         */
        private String idcard_business_card_images;

        public String getIdcard_status() {
            return idcard_status;
        }

        public void setIdcard_status(String idcard_status) {
            this.idcard_status = idcard_status;
        }

        public String getIdcard_status_label() {
            return idcard_status_label;
        }

        public void setIdcard_status_label(String idcard_status_label) {
            this.idcard_status_label = idcard_status_label;
        }

        public String getIdcard_real_name() {
            return idcard_real_name;
        }

        public void setIdcard_real_name(String idcard_real_name) {
            this.idcard_real_name = idcard_real_name;
        }

        public String getIdcard_number() {
            return idcard_number;
        }

        public void setIdcard_number(String idcard_number) {
            this.idcard_number = idcard_number;
        }

        public String getIdcard_images() {
            return idcard_images;
        }

        public void setIdcard_images(String idcard_images) {
            this.idcard_images = idcard_images;
        }

        public String getIdcard_business_card_images() {
            return idcard_business_card_images;
        }

        public void setIdcard_business_card_images(String idcard_business_card_images) {
            this.idcard_business_card_images = idcard_business_card_images;
        }
    }
}
