/*
 * Response whose payload is the nested CheckRepeat, which holds a single string, check_res,
 * reached through plain accessors.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 项目：xunbufang
 */
public class CheckRepeatResponse extends BaseResponse<CheckRepeatResponse.CheckRepeat> {

    public static class CheckRepeat {
        private String check_res;

        public String getCheck_res() {
            return check_res;
        }

        public void setCheck_res(String check_res) {
            this.check_res = check_res;
        }
    }
}
