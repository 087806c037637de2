package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 各状态房源数
 */
public class PropertyNumResponse extends BaseResponse<PropertyNum> {
}
