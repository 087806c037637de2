/*
 * Fallback Volley error handler: it ignores the details of the VolleyError and shows one short
 * toast, using the application instance as the context.
 */
package com.evrinor.xunbufang.api;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrinor.xunbufang.MyApplication;

/**
 * 类描述：Volley框架网络请求时的默认错误处理
 */
public class DefaultVolleyErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(MyApplication.getInstance(), "网络请求错误", Toast.LENGTH_SHORT).show();
    }
}
