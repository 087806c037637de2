/*
 * Volley request base that signs its URL at construction and sends the parameter map and a device
 * info string with the call. The constructor builds the URL through
 * ApiSigUtil.getEncryptedUrlWithDeviceInfo, sets the timeout and retry policy, and turns caching
 * off. At send time, getBody encodes mParams as the body and getHeaders sends deviceInfo as
 * User-Agent. Subclasses do the parsing, and deliverResponse hands the parsed value to the
 * listener set through setSuccessListener.
 */
package com.soldalio.commlib.http.network.toolbox.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.soldalio.commlib.http.sig.ApiSigUtil;
import com.soldalio.commlib.http.utils.ApiStringUtil;
import com.soldalio.commlib.http.utils.DevUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest<T> extends Request<T> {
    private Response.Listener<T> successListener;
    protected String methodUrl;

    final public int timeOutTime = 25 * 1000;

    Map<String,String> mParams;
    String deviceInfo;

    public BaseRequest(int method, String hostUrl, String methodUrl, String apiVersion
                        , Map<String,String> params,String deviceInfo
                        , Response.ErrorListener errorListener) {
        // The URL is fixed from here on. For GET, the signing helper appends the parameters as a
        // query string and may add a debug entry into the same map that mParams keeps.
        super(method,ApiSigUtil.getEncryptedUrlWithDeviceInfo(method, hostUrl, methodUrl, apiVersion, params,deviceInfo), errorListener);
        this.methodUrl = methodUrl;
        this.mParams = params;
        this.deviceInfo = deviceInfo;
        // Arguments are (timeout ms, retries, backoff). Non-GET requests get 0 retries, so they
        // are sent at most once. GET gets 1 retry, and a backoff of 1 doubles the timeout on that
        // retry, from 25 s to 50 s.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeOutTime,0,1f);
        if(getMethod() == Request.Method.GET){//GET请求是idempotent 操作的~~~
            retryPolicy = new DefaultRetryPolicy(timeOutTime,1,1.0f);
        }
        setRetryPolicy(retryPolicy);

        //关闭Volley的缓存功能
        setShouldCache(false);
        DevUtil.d("ds_api","API请求(" + ApiStringUtil.getMethodDesc(method) + "):" + "[" + methodUrl + "]" + "\nParams:" + ApiStringUtil.getParamsStringExcludeUniversal(mParams));
    }
    /**
     * 加入这个方法以保证能够发送Post请求
     * {@inheritDoc}
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        String paramsStr = ApiStringUtil.generateUrlByParams(mParams);
        return paramsStr.getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String,String> headers = new HashMap<>();
        headers.put("User-Agent",deviceInfo);
        DevUtil.d("ds_api","API请求:" + "[" + methodUrl + "]" + "\nUser-Agent:" + deviceInfo);
        //TODO 添加其他信息如Content-Encoding:gzip
        return headers;
    }

    /**
     * {@inheritDoc}
     * 本方法由JsonRequest实现
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        return null;
    }

    @Override
    protected void deliverResponse(T t) {
        successListener.onResponse(t);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }

    public Response.Listener<T> getSuccessListener() {
        return successListener;
    }

    public void setSuccessListener(Response.Listener<T> successListener) {
        this.successListener = successListener;
    }

    public void addToRequestQueue(String TAG){
        MyVolley.addtoRequestQueue(this,TAG);
    }

}
