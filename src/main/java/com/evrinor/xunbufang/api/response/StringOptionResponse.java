/*
 * The result carries one text setting, initial_copywriter, as a single string.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 文字配置项
 */
public class StringOptionResponse extends BaseResponse<StringOptionResponse.StringOptionResult> {

    public static class StringOptionResult {
        private String initial_copywriter;

        public String getInitial_copywriter() {
            return initial_copywriter;
        }

        public void setInitial_copywriter(String initial_copywriter) {
            this.initial_copywriter = initial_copywriter;
        }
    }
}
