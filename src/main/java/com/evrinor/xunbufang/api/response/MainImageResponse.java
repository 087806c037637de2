/*
 * Response whose payload, MainImageResult, carries one string, activity_img_url, through a getter
 * and setter; it is null when never set.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 获取首页活动图片
 */
public class MainImageResponse extends BaseResponse<MainImageResponse.MainImageResult> {
    public static class MainImageResult {
        private String activity_img_url;

        public String getActivity_img_url() {
            return activity_img_url;
        }

        public void setActivity_img_url(String activity_img_url) {
            this.activity_img_url = activity_img_url;
        }
    }
}
