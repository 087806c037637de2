/*
 * Response type that adds nothing to BaseResponse and uses it without a type argument.
 */
package com.evrinor.xunbufang.api;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

public class UserResponse extends BaseResponse {
}
