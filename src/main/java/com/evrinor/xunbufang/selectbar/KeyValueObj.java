/*
 * Mutable pair of two strings, a key and a value, with plain accessors and no other logic.
 */
package com.evrinor.xunbufang.selectbar;

/**
 * 序列化为 {"key":..., "value":...} 的筛选参数
 */
public class KeyValueObj {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
