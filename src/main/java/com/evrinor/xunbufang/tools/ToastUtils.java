/*
 * Shows short toasts through Toaster; the resource and response overloads resolve the text first
 * and do nothing when the activity is null.
 */
package com.evrinor.xunbufang.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

public class ToastUtils {
    public static void show(Activity activity, String message) {
        Toaster.showShort(activity, message);
    }

    public static void show(Activity activity, int resId) {
        if (activity != null) {
            show(activity, activity.getString(resId));
        }
    }

    public static void show(Activity activity, BaseResponse baseResponse, int messageId) {
        if (activity != null) {
            String message = null;
            if (baseResponse != null) {
                message = baseResponse.getMessage();
            }

            // Falls back to the resource text when the response is null or its message is empty.
            if (TextUtils.isEmpty(message)) {
                message = activity.getString(messageId);
            }
            show(activity, message);
        }
    }

}
