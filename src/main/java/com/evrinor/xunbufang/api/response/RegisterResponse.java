package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.evrinor.xunbufang.api.LoginResponse;

/**
 * 注册结果，与登录结果相同
 */
public class RegisterResponse extends BaseResponse<LoginResponse.LoginData> {
}
