/*
 * Starts an ACTION_VIEW intent for the parsed URL, so the system chooses which app opens it.
 */
package com.evrinor.xunbufang.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intent 工具
 */
public class IntentUtils {

    /**
     * 用默认浏览器打开 url
     */
    public static void openDefBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
