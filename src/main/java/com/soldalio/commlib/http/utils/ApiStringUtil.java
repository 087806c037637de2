/*
 * Builds sorted "key=value&..." strings from parameter maps, names a Volley request method code,
 * and assembles a device description from PhoneInfo's static fields. Each map method copies its
 * input into a TreeMap, so pairs come out in ascending String key order and the caller's map is
 * left as it was. generateDeviceInfoStr reads PhoneInfo as it stands, so it should run after
 * PhoneInfo.initialize.
 */
package com.soldalio.commlib.http.utils;

import com.android.volley.Request;
import com.soldalio.commlib.http.configuration.ApiConstant;

import java.util.Map;
import java.util.TreeMap;

/**
 * Title: API StringUtil
 */
public class ApiStringUtil {	/**
	 * 将经过排序的参数生成URL
	 * @param params 参数hashmap
	 * @return String URL
	 */
	public static String generateUrlByParams(Map<String, String> params) {
		// Null or empty input yields null, not an empty string, so callers must check before using
		// the result.
		if (params == null || params.isEmpty()) {
			return null;
		}
		
		// Sorting example: {b=2, a=1} becomes "a=1&b=2"; only values pass through
		// HttpUtil.encodeStr, keys are appended unchanged.
		TreeMap<String, String> treeMapParams = new TreeMap<String, String>(params);
		
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : treeMapParams.entrySet()) {
			builder.append(entry.getKey())
				   .append("=")
				   .append(HttpUtil.encodeStr(entry.getValue()))
				   .append("&");
		}
		
		// The empty check above guarantees at least one pair, so there is always a trailing "&" to
		// delete.
		builder.deleteCharAt(builder.length() - 1);
		
		return builder.toString();
	}
	
	/**
	 * 获取请求的方法描述 GET HEAD POST
	 */
	public static String getMethodDesc(int method) {
		// Any code not listed below returns the empty string.
		String methodDesc = "";
		switch(method) {
			case Request.Method.GET:
				methodDesc = "GET";
				break;
			case Request.Method.POST:
				methodDesc = "POST";
				break;
			case Request.Method.PUT:
				methodDesc = "PUT";
				break;
			case Request.Method.DELETE:
				methodDesc = "DELETE";
				break;
			case Request.Method.HEAD:
				methodDesc = "HEAD";
				break;
			case Request.Method.OPTIONS:
				methodDesc = "OPTIONS";
				break;
			case Request.Method.TRACE:
				methodDesc = "TRACE";
				break;
			case Request.Method.PATCH:
				methodDesc = "PATCH";
				break;
		}
		return methodDesc;
	}
	
	/**
	 * 将经过排序的参数生成URL
	 * @param params 参数hashmap
	 * @return String URL
	 */
	public static String generateUrlByParams(Map<String, String> params,String deviceInfo) {
		if (params == null || params.isEmpty()) {
			return null;
		}
		
		TreeMap<String, String> treeMapParams = new TreeMap<String, String>(params);
		// Adds or replaces a "useragent" key, which sorts in with the rest; this overload appends
		// values without encodeStr, and a null deviceInfo prints as "null".
		treeMapParams.put("useragent", deviceInfo);
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : treeMapParams.entrySet()) {
			builder.append(entry.getKey())
				   .append("=")
				   .append(entry.getValue())
				   .append("&");
		}
		
		builder.deleteCharAt(builder.length() - 1);
		
		return builder.toString();
	}
	
	/**
	 * 获取排除通用参数后的参数字符串
	 * @param params 参数
	 * @return 排序后的参数字符串
	 */
	public static String getParamsStringExcludeUniversal(Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return null;
		}
		
		TreeMap<String, String> treeMapParams = new TreeMap<String, String>(params);
		// If only these three keys were present the result is "", not null, because the empty
		// check ran before removal.
		treeMapParams.remove(ApiConstant.KEY_TIMESTAMP);
		treeMapParams.remove(ApiConstant.KEY_APP_ID);
		treeMapParams.remove(ApiConstant.KEY_NONCE);
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : treeMapParams.entrySet()) {
			builder.append(entry.getKey())
				   .append("=")
				   .append(entry.getValue())
				   .append("&");
		}
		
		// 删除最后一个&
		if (builder.length() > 1) {
			// When every key was removed the builder is empty and the deletion is skipped.
			builder.deleteCharAt(builder.length() - 1);
		}
		
		return builder.toString();
	}
	
	/**
	 * 生成DeviceInfo字段
	 * @return 生成的DeviceInfo字段
	 */
	public static String generateDeviceInfoStr() {
		// Any PhoneInfo field not yet set prints as "null"; the output has the form
		// "AppName/VersionName (OS:...;Model:...;...;PM:...)" with PM taken from UmengChannel.
		return PhoneInfo.AppName + "/" + PhoneInfo.VersionName + " (" +
				"OS:" + PhoneInfo.OSVer + ";" +
		     	"Model:" + PhoneInfo.Model + ";" +
		     	"BT:" + PhoneInfo.BTMacId + ";" +
		     	"UUID:" + PhoneInfo.UniqueDeviceID + ";" +
		     	"WIFI:" + PhoneInfo.MacId + ";" +
		     	"IMEI:" + PhoneInfo.DeviceID + ";" +
				"NetType:" + PhoneInfo.NetType + ";" + 
		     	"GPS:" + PhoneInfo.GPS + ";" +
				"PM:" + PhoneInfo.UmengChannel + 
                ")";
	}
}
