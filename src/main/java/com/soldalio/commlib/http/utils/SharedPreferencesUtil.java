package com.soldalio.commlib.http.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the one preferences file "commlib_prefs".
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "commlib_prefs";
    private static SharedPreferencesUtil instance;

    private SharedPreferences sp;

    private SharedPreferencesUtil() {
    }

    /**
     * The preferences are looked up again from the given context on every call.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        instance.sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
