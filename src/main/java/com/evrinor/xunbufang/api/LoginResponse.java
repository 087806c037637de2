/*
 * Response whose result is LoginData, holding the user's id, token and mobile. UserInfoController
 * stores it as the session, and RegisterResponse reuses the same result type.
 */
package com.evrinor.xunbufang.api;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 登录结果：用户 id、token 和手机号
 */
public class LoginResponse extends BaseResponse<LoginResponse.LoginData> {

    public static class LoginData {
        private String id;
        /**
         * UserInfoController counts an empty or missing token as logged out, whatever the id
         * holds.
         */
        private String token;
        private String mobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
