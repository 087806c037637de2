/*
 * Moves the session through its states. onAppCreate restores saved LoginData. onLoginSuccess and
 * onRegisterSuccess set the session in memory, save it and open MainActivity. logOut clears it and
 * returns to WelcomeActivity. The getters turn a missing id or token into "", and isLoggedIn looks
 * only at the token.
 */
package com.evrinor.xunbufang.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.api.LoginResponse;
import com.evrinor.xunbufang.tools.SPUtils;
import com.evrinor.xunbufang.tools.SPUtilsExt;
import com.evrinor.xunbufang.ui.WelcomeActivity;

/**
 * 登录状态：id、token、手机号和登录数据存在 MyApplication 里，并以 LoginData 存进 "user_info" 文件
 */
public class UserInfoController {
    private static final String FILE_NAME = "user_info";
    private static final String KEY_LOGIN_DATA = "login_data";

    /**
     * 未登录时为 ""
     */
    public static String getId() {
        String id = MyApplication.getInstance().getId();
        return id == null ? "" : id;
    }

    /**
     * 未登录时为 ""
     */
    public static String getToken() {
        String token = MyApplication.getInstance().getToken();
        return token == null ? "" : token;
    }

    public static boolean isLoggedIn() {
        // Only the token decides this; an id with no token still counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 从 SharedPreferences 恢复上次的登录数据
     */
    public static void onAppCreate() {
        MyApplication app = MyApplication.getInstance();
        LoginResponse.LoginData data = SPUtilsExt.getObject(app, KEY_LOGIN_DATA, LoginResponse.LoginData.class, FILE_NAME);
        if (data != null) {
            // If nothing is saved, as on first run or after onLogOut cleared the file, the session
            // stays unset and the getters return "".
            setSession(data);
        }
    }

    public static void onRegisterSuccess(LoginResponse.LoginData data) {
        // Registration returns the same LoginData, so it follows the login path exactly.
        onLoginSuccess(data);
    }

    /**
     * 保存登录数据，并打开清空了任务栈的 MainActivity
     */
    public static void onLoginSuccess(LoginResponse.LoginData data) {
        MyApplication app = MyApplication.getInstance();
        // The session is set in memory before it is saved and before MainActivity starts, so the
        // new screen already sees the token.
        setSession(data);
        SPUtilsExt.putObject(app, KEY_LOGIN_DATA, data, FILE_NAME);
        startClearTask(MainActivity.class);
    }

    /**
     * 清除内存和 SharedPreferences 里的登录数据及缓存的资金账户
     */
    public static void onLogOut() {
        MyApplication app = MyApplication.getInstance();
        app.setId(null);
        app.setToken(null);
        app.setMobile(null);
        app.setUserInfo(null);
        app.setFund(null);
        // Clears the whole user_info file, not just the login_data key.
        SPUtils.clear(app, FILE_NAME);
    }

    /**
     * 登录失效时调用：清除登录数据并回到 WelcomeActivity
     */
    public static void logOut() {
        onLogOut();
        // onLogOut alone leaves the open screens in place; this method also replaces the task with
        // WelcomeActivity.
        startClearTask(WelcomeActivity.class);
    }

    private static void setSession(LoginResponse.LoginData data) {
        MyApplication app = MyApplication.getInstance();
        app.setId(data.getId());
        app.setToken(data.getToken());
        app.setMobile(data.getMobile());
        // The LoginData object itself becomes the user info held on MyApplication.
        app.setUserInfo(data);
    }

    private static void startClearTask(Class clazz) {
        MyApplication app = MyApplication.getInstance();
        Intent intent = new Intent(app, clazz);
        // NEW_TASK is needed because the start comes from the application context. CLEAR_TASK
        // removes the old activities so Back cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
