package com.soldalio.commlib.http.network.toolbox.errors;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.soldalio.android.commlib.R;

public class VolleyErrorHelper {
	/**
	 * Returns appropriate message which is to be displayed to the user against
	 * the specified error object.
	 */
	public static String getMessage(Object error, Context context) {
		// A null error, or any error type not matched below, falls through to the generic message.
		if (error != null) {
			// Checked first: a timeout is reported as the server being down rather than as a
			// network problem.
			if (error instanceof TimeoutError) {
				return context.getResources().getString(
						R.string.generic_server_down);
			} else if (isServerProblem(error)) {
				return handleServerError(error, context);
			} else if (isNetworkProblem(error)) {
				return context.getResources().getString(R.string.no_internet);
			}
		}
		return context.getResources().getString(R.string.generic_error);
	}

	/**
	 * Determines whether the error is related to network
	 */
	private static boolean isNetworkProblem(Object error) {
		// NoConnectionError extends NetworkError in Volley, so the second check adds nothing
		// beyond the first.
		return (error instanceof NetworkError)
				|| (error instanceof NoConnectionError);
	}

	/**
	 * Determines whether the error is related to server
	 */
	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError)
				|| (error instanceof AuthFailureError);
	}

	/**
	 * Handles the server error: a server-down message when the server
	 * answered, otherwise the generic error message.
	 */
	private static String handleServerError(Object err, Context context) {
		VolleyError error = (VolleyError) err;
		String result;

		NetworkResponse response = error.networkResponse;

		// A response object means the server answered, with an error status or an auth failure, so
		// this is shown as server-down; with no response it is generic.
		if (response != null) {
			result = context.getResources().getString(
					R.string.generic_server_down);
		} else {
			result = context.getResources().getString(R.string.generic_error);
		}

		return result;
	}
}
