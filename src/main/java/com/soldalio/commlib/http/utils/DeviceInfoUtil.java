/*
 * Reads Settings.Secure ANDROID_ID through the given Context's content resolver and returns it
 * unchanged, possibly null or empty.
 */
package com.soldalio.commlib.http.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 获取设备信息工具类
 */
public class DeviceInfoUtil {
    /**
     * 获取安卓ID
     * @return String 安卓ID值 (可能为空字符串或null)
     */
    public static String getAndroidId(Context outContext) {
        return Settings.Secure.getString(outContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
