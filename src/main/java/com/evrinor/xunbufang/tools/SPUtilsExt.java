/*
 * Saves objects as fastjson JSON strings in preferences and parses them back into a given class.
 */
package com.evrinor.xunbufang.tools;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public class SPUtilsExt extends SPUtils {
    public static void putObject(Context context, String key, Object obj, String file_name) {
        String toSave = JSON.toJSONString(obj);
        SPUtilsExt.putString(context, key, toSave, file_name);
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz, String file_name) {
        String json = SPUtilsExt.getString(context, key, file_name);
        // A missing key or blank text returns null without parsing.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }
}
