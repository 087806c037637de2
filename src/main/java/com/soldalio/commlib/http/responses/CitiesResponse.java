/*
 * Fixes BaseResponse's payload as a list of City, a concrete parse target.
 */
package com.soldalio.commlib.http.responses;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

import java.util.ArrayList;

public class CitiesResponse extends BaseResponse<ArrayList<City>>{
}
