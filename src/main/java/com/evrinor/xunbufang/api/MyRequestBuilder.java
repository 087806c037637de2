/*
 * Builds API requests preloaded with the app's host, API version, default method, default error
 * listener and common params, so that callers such as DSApi only set the path and listeners. The
 * varargs constructor fills the {...} placeholders in the path before delegating to the base
 * constructor.
 */
package com.evrinor.xunbufang.api;

import android.text.TextUtils;

import com.soldalio.commlib.http.configuration.ApiConstant;
import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.soldalio.commlib.http.network.toolbox.builder.RequestBuilder;
import com.soldalio.commlib.http.utils.DevUtil;
import com.soldalio.commlib.http.utils.MathUtil;
import com.evrinor.xunbufang.constants.ApiConfigValues;
import com.evrinor.xunbufang.controller.UserInfoController;

public class MyRequestBuilder<T extends BaseResponse> extends RequestBuilder<T> {
    public MyRequestBuilder(String methodUrl) {
        super(methodUrl);
        setApiVersion(ApiConstant.API_VERSION);
        setHost("https://api.rental-service.example:8001/");
        setMethod(ApiConstant.API_DEFAULT_METHOD);
        // A caller can replace this default by calling setErrorListener again, as DSApi does.
        setErrorListener(ApiConfigValues.API_ERROR_LISTENER);
        // Every builder gets the current millisecond timestamp, the app id and a fresh random
        // nonce.
        addParam(ApiConstant.KEY_TIMESTAMP, System.currentTimeMillis())
                .addParam(ApiConstant.KEY_APP_ID, ApiConstant.VALUE_APP_ID)
                .addParam(ApiConstant.KEY_NONCE, "" + MathUtil.getRandomInteger(0, Integer.MAX_VALUE));
        // The token param is added only when a non-empty token is stored, so requests made with no
        // token go out without it.
        if (!TextUtils.isEmpty(UserInfoController.getToken()))
            addParam(ApiConstant.KEY_TOKEN, UserInfoController.getToken());
    }

    public MyRequestBuilder(String methodUrl, String... params) {
        // Placeholders are resolved in a static helper because this(...) must be the first
        // statement; the log shows the template, not the filled path.
        this(getRealMethod(methodUrl, params));
        DevUtil.i("ds_api", "开始请求:" + methodUrl);
    }

    // Replaces each {placeholder} in the URL, in order, with the next non-empty param
    private static String getRealMethod(String methodUrl, String... params) {
        // With ("/office/{user_id}/userInfo", "7") the result is /office/7/userInfo; ("", "7")
        // gives the same because the empty param is skipped, and a placeholder with no param left
        // stays literal.
        String realMethodUrl = methodUrl;
        for (String str : params) {
            if (!TextUtils.isEmpty(str))
                realMethodUrl = realMethodUrl.replaceFirst("\\{[^}]*\\}", str);
        }
        return realMethodUrl;
    }

}
