/*
 * Reads the whole building_filter.json asset into a string. It copies the bytes through a 4 KB
 * buffer and decodes them as UTF-8.
 */
package com.evrinor.xunbufang.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * assets 里 building_filter.json 的内容，读取失败时为 null
     */
    public static String getBuildingFiltersFromAssets(Context context) {
        try {
            InputStream in = context.getAssets().open("building_filter.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of stream, and each pass copies only the len bytes actually
            // read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Any read failure is logged and turned into a null result.
            e.printStackTrace();
            return null;
        }
    }
}
