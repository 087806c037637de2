/*
 * Fixes BaseResponse's payload as a single Sms, a concrete parse target.
 */
package com.soldalio.commlib.http.responses;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

public class SmsResponse extends BaseResponse<Sms>{
}
