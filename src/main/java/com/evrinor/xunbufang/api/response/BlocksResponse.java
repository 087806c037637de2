package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

import java.util.ArrayList;

/**
 * 服务器返回的商圈列表
 */
public class BlocksResponse extends BaseResponse<ArrayList<Block>> {
}
