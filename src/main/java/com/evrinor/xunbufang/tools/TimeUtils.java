/*
 * Formats the current clock time with fixed Chinese-locale patterns, either as a full timestamp or
 * as today's date, for comparing with stored time strings.
 */
package com.evrinor.xunbufang.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 当前时间，如 "2016-06-01 10:30:00"
     */
    public static String getCurTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * date 是否是今天，即以今天的 "yyyy-MM-dd" 开头
     */
    public static boolean isEqualTime(String date) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Any string that starts with today's date matches, so a timestamp from getCurTime taken
        // today counts as today.
        return date != null && date.startsWith(today);
    }
}
