package com.evrinor.xunbufang.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Every method opens the named preferences file in MODE_PRIVATE on each call, so the file_name
 * given must match between writes and reads.
 */
public class SPUtils {

    /**
     * 保证该工具类不会被实例化
     */
    public SPUtils() {
        /**
         * cannot be instantiated
         **/
        throw new AssertionError();
    }

    // 获取xml中数据
    public static SharedPreferences getSharedPreferences(Context context, String file_name) {
        return context.getSharedPreferences(file_name, Context.MODE_PRIVATE);
    }

    /**
     * 获取xml 编辑器
     * @param context
     * @param file_name
     * @return
     */
    public static SharedPreferences.Editor getEditor(Context context, String file_name) {
        SharedPreferences settings = getSharedPreferences(context, file_name);
        return settings.edit();
    }

    /**
     * 存储 提供默认类型
     * @param context
     * @param key
     * @param obj
     * @param file_name
     */
    public static void put(Context context, String key, Object obj, String file_name) {
        // The type of obj picks the editor method, and the checks run in order: Boolean, Float,
        // Integer, Long.
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            // Anything else is cast to String, so a Double or any other object throws
            // ClassCastException here, while null is stored as a null string.
            editor.putString(key, (String) obj);
        }

        // apply() writes to disk in the background and reports no failure; reads through the same
        // SharedPreferences see the new value at once.
        editor.apply(); // 提交修改，异步方式
    }

    /**
     * 存放一个布尔型值
     * @param context
     * @param key
     * @param value
     * @param file_name
     */
    public static void putBoolean(Context context, String key, boolean value, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 存放一个float
     * @param context
     * @param key
     * @param value
     * @param file_name
     */
    public static void putFloat(Context context, String key, float value, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putInt(Context context, String key, int value, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String key, long value, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(Context context, String key, String value, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 返回一个 SharedPreferences 中保存的值
     * Get the value of SharedPreferences with all types。
     * occur: type error or occur exception。return null
     * @param context
     * @param key
     * @param defaultObj
     * @param file_name
     * @return
     */
    public static Object get(Context context, String key, Object defaultObj, String file_name) {
        // The type of defaultObj picks the getter, so a null default or an unlisted type such as
        // Double always gives null.
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        Object result = null;
        if (defaultObj instanceof Boolean) {
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException rather than returning the default.
            result = sp.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            result = sp.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Integer) {
            result = sp.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Long) {
            result = sp.getLong(key, (Long) defaultObj);
        } else if (defaultObj instanceof String) {
            result = sp.getString(key, (String) defaultObj);
        }
        return result;
    }

    /**
     * 返回一个 boolean
     * @param context
     * @param key
     * @param defaultValue
     * @param file_name
     * @return
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 返回一个 boolean
     * @param context
     * @param key
     * @param file_name
     * @return
     */
    public static boolean getBoolean(Context context, String key, String file_name) {
        // A missing key reads as false, so absent and stored false look the same.
        return getBoolean(context, key, false, file_name);
    }

    /**
     * 返回一个 float
     * @param context
     * @param key
     * @param defaultValue
     * @param file_name
     * @return
     */
    public static float getFloat(Context context, String key,
                                 float defaultValue, String file_name) {

        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultValue);
    }

    /**
     * 返回一个 float
     * @param context
     * @param key
     * @param file_name
     * @return
     */
    public static float getFloat(Context context, String key, String file_name) {
        // A missing key reads as 0f.
        return getFloat(context, key, 0f, file_name);
    }

    /**
     * 返回一个 int
     * @param context
     * @param key
     * @param defaultValue
     * @param file_name
     * @return
     */
    public static int getInt(Context context, String key, int defaultValue, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    /**
     * 返回一个 int
     * @param context
     * @param key
     * @param file_name
     * @return
     */
    public static int getInt(Context context, String key, String file_name) {
        // A missing key reads as 0, just like a stored 0.
        return getInt(context, key, 0, file_name);
    }

    /**
     * 返回一个 long
     * @param context
     * @param key
     * @param defaultValue
     * @param file_name
     * @return
     */
    public static long getLong(Context context, String key, long defaultValue, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    /**
     * 返回一个 long
     * @param context
     * @param key
     * @param file_name
     * @return
     */
    public static long getLong(Context context, String key, String file_name) {
        return getLong(context, key, 0L, file_name);
    }

    /**
     * 返回一个 String
     * @param context
     * @param key
     * @param defaultValue
     * @param file_name
     * @return
     */
    public static String getString(Context context, String key, String defaultValue, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * 返回一个 String
     * @param context
     * @param key
     * @param file_name
     * @return
     */
    public static String getString(Context context, String key, String file_name) {
        // A missing key gives null, not an empty string.
        return getString(context, key, null, file_name);
    }

    /**
     * 移除节点
     * @param context
     * @param key
     * @param file_name
     */
    public static void remove(Context context, String key, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /***
     * Retrieve all values from the preferences.Note that you must not modify
     * the collection returned by this method, or alter any of its contents. The
     * consistency of your stored data is not guaranteed if you do
     * @param context
     * @param file_name
     * @return
     */
    public static Map<String, ?> getAll(Context context, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        // The returned map must not be modified, as the comment above warns.
        return sp.getAll();
    }

    /**
     * 清除所有节点
     * @param context
     * @param file_name
     */
    public static void clear(Context context, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // clear() removes every key in this file, not only keys written through this class.
        editor.apply();
    }

    /**
     * 判断节点是否存在
     * @param context
     * @param key
     * @param file_name
     * @return
     */
    public static boolean contains(Context context, String key, String file_name) {
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }
}
