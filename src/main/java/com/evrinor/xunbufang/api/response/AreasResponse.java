package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

import java.util.ArrayList;

/**
 * 服务器返回的区域列表
 */
public class AreasResponse extends BaseResponse<ArrayList<Area>> {
}
