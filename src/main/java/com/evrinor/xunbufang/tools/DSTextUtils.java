/*
 * Validates phone-number text and returns a pass flag, plus a prompt message when it fails.
 */
package com.evrinor.xunbufang.tools;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class DSTextUtils {

    public static BooleanAndString isTextPhoneNumber(@Nullable String text) {
        BooleanAndString result = new BooleanAndString();
        if (TextUtils.isEmpty(text)) {
            result.setResult(false);
            result.setMessage("请输入手机号");
        } else if (text.length() != 11 || !text.startsWith("1")) {
            result.setResult(false);
            result.setMessage("请输入正确的手机号");
        } else {
            result.setResult(true);
        }
        return result;
    }
}
