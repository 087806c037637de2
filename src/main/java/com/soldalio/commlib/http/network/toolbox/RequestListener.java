/*
 * Callback pair for a request's parsed result or its Volley error.
 */
package com.soldalio.commlib.http.network.toolbox;

import com.android.volley.VolleyError;

public interface RequestListener<T> {
	void onSuccessResponse(T response);
	void onErrorResponse(VolleyError error);
}
