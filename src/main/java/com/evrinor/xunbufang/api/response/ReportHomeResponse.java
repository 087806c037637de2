package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 举报房源后返回的房源
 */
public class ReportHomeResponse extends BaseResponse<OtherHome> {
}
