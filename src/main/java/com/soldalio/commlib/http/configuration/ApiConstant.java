/*
 * Shared request constants: API version, default Volley method (POST), common parameter names and
 * the app id and key used for signing. debug is the only mutable value and is read or set
 * elsewhere at run time.
 */
package com.soldalio.commlib.http.configuration;

import com.android.volley.Request;

/**
 * API version, common parameter names and the app id/key used to sign requests.
 */
public class ApiConstant {
    public static final String API_VERSION = "v1";
    public static final int API_DEFAULT_METHOD = Request.Method.POST;

    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_NONCE = "nonce";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_DEBUG = "debug";

    public static final String VALUE_APP_ID = "10001";
    public static final String VALUE_APP_KEY = "a89035decf78a63cf9e898cd3b1d7cac";

    public static boolean debug = false;
}
