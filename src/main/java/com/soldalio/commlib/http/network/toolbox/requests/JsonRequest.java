/*
 * Parses each response body as JSON into the class set by setResponseClass, using fastjson. The
 * body is decoded as UTF-8 when there is no Content-Type header, and otherwise with the charset
 * that HttpUtil.customParseCharset picks from the headers. The text is logged, parsed and returned
 * together with cache metadata read from the headers. An unsupported charset name becomes a
 * ParseError, and no other exception is caught here.
 */
package com.soldalio.commlib.http.network.toolbox.requests;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.soldalio.commlib.http.utils.DevUtil;
import com.soldalio.commlib.http.utils.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JsonRequest<T> extends BaseRequest<T> {
    /**
     * Must be set before the response arrives. RequestBuilder.build sets it right after
     * construction, and with null here fastjson has no target type.
     */
    private Class<T> responseClass;

    /**
     * Always true as shown, so every response body is passed to DevUtil.v.
     */
    private boolean showApiRequestLog = true;
    /**
     * Creates a new request with the given method.
     *
     */

    public JsonRequest(int method, String hostUrl, String methodUrl, String apiVersion, Map<String, String> params, String deviceInfo, Response.ErrorListener errorListener) {
        super(method, hostUrl, methodUrl, apiVersion, params, deviceInfo, errorListener);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            String jsonString;
            if(networkResponse.headers.get("Content-Type") == null){
                 jsonString = new String(networkResponse.data, "UTF-8");
            }else {
                 jsonString = new String(networkResponse.data, HttpUtil.customParseCharset(networkResponse.headers));
            }
            if(showApiRequestLog){
                DevUtil.v("ds_api","请求结束:[" + methodUrl + "]" + "\n" + jsonString);
            }
            // Cache headers are still parsed, although the base class turns off caching so the
            // entry is not stored.
            return Response.success(JSON.parseObject(jsonString, responseClass),
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            //什么情况下会出现不支持的编码异常呢
            return Response.error(new ParseError(e));
        }
    }

    public Class<T> getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class<T> responseClass) {
        this.responseClass = responseClass;
    }
}
