/*
 * Wraps Toast.makeText with LENGTH_SHORT and shows the toast at once.
 */
package com.evrinor.xunbufang.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具；context 为 null 时不显示
 */
public class Toaster {

    public static void showShort(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
