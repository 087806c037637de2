/*
 * Builds request URLs of the form host, apiVersion, methodUrl, "?", then the signature key and an
 * HMAC-SHA1 signature. The signed text is the parameter map as encoded by
 * ApiStringUtil.generateUrlByParams, keyed with ApiConstant.VALUE_APP_KEY. The four methods differ
 * in two ways. The PhoneInfo and DeviceInfo variants add an extra string to the signed text. The
 * variants that take a method int also append the parameters as a query string for GET, while
 * other methods leave them out of the URL so the request body can carry them. BaseRequest uses
 * getEncryptedUrlWithDeviceInfo.
 */
package com.soldalio.commlib.http.sig;

import com.android.volley.Request;
import com.soldalio.commlib.http.configuration.ApiConstant;
import com.soldalio.commlib.http.utils.ApiStringUtil;
import com.soldalio.commlib.http.utils.DevUtil;

import java.util.Map;

public class ApiSigUtil {
    public static String getEncryptedUrl(String host,
                                         String methodUrl,
                                         String apiVersion,
                                         Map<String, String> paramsMap){
        StringBuilder sb = new StringBuilder();
        String sigOriginal = ApiStringUtil.generateUrlByParams(paramsMap);
        String sigStr = null;
        // If signing throws, the exception is only printed and sigStr stays null, so the URL ends
        // up with the literal text "null" as its signature.
        try {
            sigStr = DigestUtil.hmacSHA1(sigOriginal, ApiConstant.VALUE_APP_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The parts are joined with no separator, so host "H", version "V" and methodUrl "M" give
        // "HVM?" followed by the signature. Any slashes must already sit in the inputs.
        sb.append(host)
                .append(apiVersion)
                .append(methodUrl)
                .append("?")
                .append(ApiConstant.KEY_SIGNATURE + "=" + sigStr);
        return sb.toString();
    }
    public static String getEncryptedUrlWithPhoneInfo(String host,
                                                      String methodUrl,
                                                      String apiVersion,
                                                      Map<String, String> paramsMap,String phoneInfo){
        StringBuilder sb = new StringBuilder();
        String sigStr = null;
        try {
            String sigOriginalWithDeviceInfo = ApiStringUtil.generateUrlByParams(paramsMap,phoneInfo);
            DevUtil.i("ds_api","加密前签名" + sigOriginalWithDeviceInfo);
            sigStr = DigestUtil.hmacSHA1(sigOriginalWithDeviceInfo, ApiConstant.VALUE_APP_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sb.append(host)
                .append(apiVersion)
                .append(methodUrl)
                .append("?")
                .append(ApiConstant.KEY_SIGNATURE).append("=").append(sigStr);
        return sb.toString();
    }
    /**
     * <p>通过商户App密钥和参数构造出加密后的访问路径
     * <br>参数明示Post在Volley那还有手机信息</p>
     *
     * @param method   方式
     * @param methodUrl      链接
     * @param paramsMap 参数
     *
     * @return 整条请求路径
     */
    public static String getEncryptedUrl(int method,String host
                                        ,String methodUrl,String apiVersion
                                        ,Map<String, String> paramsMap){

        StringBuilder sb = new StringBuilder();
        String sigOriginal = ApiStringUtil.generateUrlByParams(paramsMap);
        String sigStr = null;
        try {
            sigStr = DigestUtil.hmacSHA1(sigOriginal, ApiConstant.VALUE_APP_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sb.append(host)
                .append(apiVersion)
                .append(methodUrl)
                .append("?")
                .append(ApiConstant.KEY_SIGNATURE + "=" + sigStr);
        //Post要对参数进行单独encode ，具体看getBytes()
        if(method == Request.Method.GET){
            // The signature was computed above, so the debug entry shows up in the query string
            // but not in the signed text. put writes into the caller's map, which keeps the entry
            // afterward.
            if(ApiConstant.debug){
                paramsMap.put(ApiConstant.KEY_DEBUG,"1");
            }
            String query = ApiStringUtil.generateUrlByParams(paramsMap);
            // A null query appends nothing, leaving the signature as the only parameter.
            if (query != null)
                sb.append("&" + query);
        }
        return sb.toString();
    }

    public static String getEncryptedUrlWithDeviceInfo(int method,String host
            ,String methodUrl,String apiVersion
            ,Map<String, String> paramsMap,String deviceInfo){
        StringBuilder sb = new StringBuilder();
        String sigStr = null;
        try {
            // The device string enters only the signed text, not the URL. BaseRequest sends the
            // same string as the User-Agent header.
            String sigOriginalWithDeviceInfo = ApiStringUtil.generateUrlByParams(paramsMap,deviceInfo);
            sigStr = DigestUtil.hmacSHA1(sigOriginalWithDeviceInfo, ApiConstant.VALUE_APP_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sb.append(host)
                .append(apiVersion)
                .append(methodUrl)
                .append("?")
                .append(ApiConstant.KEY_SIGNATURE).append("=").append(sigStr);
        //Post要对参数进行单独encode ，具体看getBytes()
        if(method == Request.Method.GET){
            // As in getEncryptedUrl, the debug entry is added after signing and stays in the
            // caller's map.
            if(ApiConstant.debug){
                paramsMap.put(ApiConstant.KEY_DEBUG,"1");
            }
            String query = ApiStringUtil.generateUrlByParams(paramsMap);
            if (query != null)
                sb.append("&").append(query);
        }
        DevUtil.v("ds_api","创建请求:"+"[" + methodUrl + "]"+"\nUrl:" + sb.toString());
        return sb.toString();
    }

}
