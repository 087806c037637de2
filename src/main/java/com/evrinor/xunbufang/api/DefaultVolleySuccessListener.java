/*
 * Routes each parsed server reply by its status flag to the subclass's onOk or onFail. Three
 * reserved codes log the user out instead, and every failure also shows the server's message in a
 * toast.
 */
package com.evrinor.xunbufang.api;

import android.widget.Toast;

import com.android.volley.Response;
import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.controller.UserInfoController;

/**
 * 项目： xunbufang
 */
public abstract class DefaultVolleySuccessListener<T extends BaseResponse> implements Response.Listener<T> {

    @Override
    public void onResponse(T response) {

        if (response.isStatusOk()) {
            onOk(response);
        } else {
            // For these three codes onFail is never called: the session is cleared first, and then
            // the server's message is toasted.
            if (response.getCode().equals("2001") || response.getCode().equals("LJQWV4td4yNVQHkYWeXSpm91w0C8Aj")
                    || response.getCode().equals("bLq51k5t1w3RAWcQgxLoRI7XJdorfqr0")) {
                UserInfoController.logOut();
                Toast.makeText(MyApplication.getInstance(), response.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                // onFail runs before the toast, so the subclass handles the response before the
                // message appears.
                onFail(response);
                Toast.makeText(MyApplication.getInstance(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public abstract void onOk(T response);

    public abstract void onFail(T response);

}
