/*
 * Mutable pair of a boolean result and a message string, used to return an outcome together with
 * its text.
 */
package com.evrinor.xunbufang.tools;

/**
 * 检查结果及其提示文字
 */
public class BooleanAndString {
    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
