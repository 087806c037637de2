/*
 * Keeps one process-wide Volley request queue in a static field and sends all request submission
 * and cancellation through it. init must run before any addtoRequestQueue call, because
 * getRequestQueue throws IllegalStateException while the field is null. The cancel methods simply
 * do nothing in that case. Requests added with no tag or an empty tag get the class tag, which is
 * what cancelAllPendingRequests cancels.
 */
package com.soldalio.commlib.http.network.toolbox;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyVolley {
	
	private static final String TAG = "MyVolley";
	private static RequestQueue mRequestQueue;
	
	/**
	 * 初始化请求队列
	 */
	public static void init(Context context) {
		// Calling init again replaces the queue, so requests already on the old queue can no
		// longer be cancelled through this class.
		mRequestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * 直接获取请求队列
	 */
	private static RequestQueue getRequestQueue() {
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			throw new IllegalStateException("Volley not initialized");
		}
	}

	/**
	 * 添加请求到队列
	 */
	public static <T> void addtoRequestQueue(Request<T> req, String tag) {
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	/**
	 * 默认TAG 添加请求到队列
	 */
	public static <T> void addtoRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	/**
	 * 取消一个请求
	 */
	public static void cancelPendingRequests(Object tag) {
		if (mRequestQueue != null)
			mRequestQueue.cancelAll(tag);
	}

	public static void cancelAllPendingRequests() {
		if (mRequestQueue != null)
			mRequestQueue.cancelAll(TAG);
	}

}
