/*
 * Sends the current user's info request: the {user_id} slot in the path is filled with
 * UserInfoController.getId(), then a GET with the caller's own listeners is queued under TAG, and
 * the reply is parsed as UserInfoResponse.
 */
package com.evrinor.xunbufang.api;

import com.android.volley.Request;
import com.evrinor.xunbufang.api.response.UserInfoResponse;
import com.evrinor.xunbufang.controller.UserInfoController;

/**
 * 项目： xunbufang
 */
public class DSApi {

    public static void getUserInfo(String TAG, DefaultVolleySuccessListener successListener, DefaultVolleyErrorListener errorListener) {
        new MyRequestBuilder<UserInfoResponse>("/office/{user_id}/userInfo", UserInfoController.getId()).setMethod(Request.Method.GET)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build(UserInfoResponse.class)
                .addToRequestQueue(TAG);
    }
}
