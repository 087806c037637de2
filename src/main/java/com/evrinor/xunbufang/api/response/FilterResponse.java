package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 项目：xunbufang
 */
public class FilterResponse extends BaseResponse<FilterResult> {
}
