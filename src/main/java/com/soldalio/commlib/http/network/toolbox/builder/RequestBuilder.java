/*
 * Collects the parts of one API call through chained setters and turns them into a JsonRequest in
 * build. Each setter only stores its value and returns the builder, and nothing is checked until
 * build. build stamps a fresh device info string and passes everything to the JsonRequest
 * constructor, which computes the signed URL at once. It then attaches the response class and the
 * success listener, so changes made after build never reach a request that was already built.
 */
package com.soldalio.commlib.http.network.toolbox.builder;

import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Response;
import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.soldalio.commlib.http.network.toolbox.requests.BaseRequest;
import com.soldalio.commlib.http.network.toolbox.requests.JsonRequest;
import com.soldalio.commlib.http.utils.ApiStringUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder<T extends BaseResponse> {
    private int method;
    private String methodUrl;
    private String host;
    private String apiVersion;
    private String deviceInfo;
    private Response.ErrorListener errorListener;

    /**
     * Created lazily by addParam. setParams replaces the map itself, so later addParam calls write
     * into the caller's map.
     */
    private Map<String,String> params;
    private Response.Listener<T> successListener;
    private Class<BaseRequest> listener;

    public RequestBuilder(String methodUrl) {
        this.methodUrl = methodUrl;
    }

    public BaseRequest<T> build(Class responseClass){
        //生成设备信息字符串
        deviceInfo = ApiStringUtil.generateDeviceInfoStr();
        // method keeps its int default of 0 if setMethod was never called, and params stays null
        // if no parameter was ever set.
        JsonRequest<T> jsonRequest = new JsonRequest<>(method, host,methodUrl, apiVersion, params, deviceInfo, errorListener);
        jsonRequest.setResponseClass(responseClass);
        jsonRequest.setSuccessListener(successListener);
        return jsonRequest;
    }

    public RequestBuilder<T> setMethod(int method){
        this.method = method;
        return this;
    }

    public RequestBuilder<T> setHost(String host) {
        this.host = host;
        return this;
    }

    /** ******************** {@link BaseRequest#methodUrl} *********************** */
    public RequestBuilder<T> setMethodUrl(String methodUrl) {
        this.methodUrl = methodUrl;
        return this;
    }

    /**
     * Values are stored through toString, so addParam("page", 2) stores "2". A null value is only
     * logged and skipped, leaving any earlier value for that key in place.
     */
    public RequestBuilder<T> addParam(String key,@Nullable Object value){
        if(params == null){
            params = new HashMap<>();
        }
        if(value != null){
            params.put(key,value.toString());
        }else{
            Log.e("ds_api","RequestBuilder.addParams参数为null");
        }
        return this;
    }

    public RequestBuilder<T> setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestBuilder<T> setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public RequestBuilder setListener(Class<BaseRequest> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<T> setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }
    /** ******************** {@link BaseRequest#successListener} *********************** */
    public RequestBuilder<T> setSuccessListener(Response.Listener<T> successListener) {
        this.successListener = successListener;
        return this;
    }

}
