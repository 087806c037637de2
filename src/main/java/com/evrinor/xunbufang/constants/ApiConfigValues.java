/*
 * A single shared error listener, so requests without special error handling can all point at the
 * same DefaultVolleyErrorListener object.
 */
package com.evrinor.xunbufang.constants;

import com.android.volley.Response;
import com.evrinor.xunbufang.api.DefaultVolleyErrorListener;

/**
 * 网络请求的默认配置
 */
public class ApiConfigValues {
    public static final Response.ErrorListener API_ERROR_LISTENER = new DefaultVolleyErrorListener();
}
