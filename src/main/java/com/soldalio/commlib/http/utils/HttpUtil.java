package com.soldalio.commlib.http.utils;

import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL encoding and response charset helpers.
 */
public class HttpUtil {

    public static String encodeStr(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Charset named in the Content-Type header, UTF-8 if there is none.
     */
    public static String customParseCharset(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers, "UTF-8");
    }
}
