/*
 * Holds process-wide debug state and wraps android.util.Log so that output appears only when both
 * a debug flag and an allowed flag are set. initialize must run first: it stores the Context and,
 * through debugAccess, compares the hash of the app's concatenated signing signatures with two
 * configured values to set those flags. Until then getContext, isDebug, isAllowedKey, timePoint
 * and log throw a RuntimeException. A unit-test mode sets both flags without any signature check.
 * It also offers StrictMode toggles, named interval timing logs and SDK level checks.
 */
package com.soldalio.commlib.http.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.util.HashMap;

public class DevUtil {
    /** 许可标记 */
    private static boolean isAllowedKey = false;

    /** 调试标记 */
    private static boolean isDebug;

    /**
     * Non-null only after initialize; its nullness is the initialization check used by the guarded
     * methods.
     */
    private static Context mContext;

    /** 暂时存储时间字段 */
    private static HashMap<String, Long> oldTimeMap = new HashMap<String, Long>();

    /**
     * Default signature hashes for the one-argument initialize; they are non-final so the
     * three-argument overload can replace them, and they are compared with String.hashCode of the
     * concatenated signatures.
     */
    private static int DEBUG_SIGNATURE_HASH = -658463979;
    private static int ONLINE_SIGNATURE_HASH = -1527308109;

    /**
     * Built once from the class's simple name, giving "DevUtil not initialize. Please run
     * DevUtil.initialize() first !".
     */
    private static final String NOT_INITIALIZE_ERROR_STRING = DevUtil.class
            .getSimpleName() + " not initialize. Please run "
            + DevUtil.class.getSimpleName() + ".initialize() first !";

    /**
     * 使用前必须调用该方法初始化Context
     */
    public static void initialize(Context context) {
        // Passes the current hash pair, so the reassignment inside the overload keeps the same
        // values.
        initialize(context, DEBUG_SIGNATURE_HASH, ONLINE_SIGNATURE_HASH);
    }

    /**
     * 使用前必须调用该方法初始化Context
     */
    public static void initialize(Context context, int debugSigHash,
            int releaseSigHash) {
        // Unit-test mode is off here, so the flags depend on the signature check.
        initialize(context, false, debugSigHash, releaseSigHash);
    }

    /**
     * 使用前必须调用该方法初始化Context
     * 
     * @param isUnitTest
     *            是否是单元测试模式,设置该项目后将无“isAllowedKey”逻辑限制
     */
    public static void initialize(Context context, boolean isUnitTest,
            int debugSigHash, int releaseSigHash) {
        // The Context is stored before debugAccess, which needs it for the package manager and
        // package name.
        mContext = context;
        // Both hashes must be non-zero to replace the pair; if either is 0 the current pair stays,
        // so one hash can't be changed on its own.
        if (debugSigHash != 0 && releaseSigHash != 0) {
            DEBUG_SIGNATURE_HASH = debugSigHash;
            ONLINE_SIGNATURE_HASH = releaseSigHash;
        }
        // Every call recomputes both flags, so a later initialize overrides earlier results and
        // any setDebug call.
        debugAccess(isUnitTest);
    }

    /**
     * 获取Context对象
     */
    public static Context getContext() {
        if (mContext == null) {
            throw new RuntimeException(NOT_INITIALIZE_ERROR_STRING);
        }
        return mContext;
    }

    /**
     * Changes only isDebug; log output still also needs isAllowedKey, and the next initialize
     * resets this value.
     */
    public static void setDebug(boolean isDebug) {
        DevUtil.isDebug = isDebug;
    }
    
    /**
     * 是否调试版本
     */
    public static boolean isDebug() {
        if (mContext == null) {
            throw new RuntimeException(NOT_INITIALIZE_ERROR_STRING);
        }
        return isDebug;
    }

    /**
     * 计算两个时间点之间的时间差
     */
    public static void timePoint(String yourName, String message) {
        if (mContext == null) {
            throw new RuntimeException(NOT_INITIALIZE_ERROR_STRING);
        }

        // Timing needs only isDebug, not isAllowedKey, unlike log.
        if (isDebug) {
            Long currentTime = System.currentTimeMillis();
            Long oldTimeTemp = oldTimeMap.get(yourName);
            // The first call for a name has no stored time, so it logs about 0; calls at 1000 ms
            // and 1250 ms under one name log 0 and then 250.
            if (oldTimeTemp == null) {
                oldTimeTemp = System.currentTimeMillis();
            }
            Long durationTime = currentTime - oldTimeTemp;
            android.util.Log.v(yourName, message + " durationTime:"
                    + durationTime + " - tag:" + yourName);
            oldTimeTemp = currentTime;
            // The next call under this name measures from now; nothing here removes entries from
            // the map.
            oldTimeMap.put(yourName, oldTimeTemp);
        }
    }

    /**
     * 检测是否允许启用调试, 用以限制正式版的输出
     */
    public static boolean isAllowedKey() {
        if (mContext == null) {
            throw new RuntimeException(NOT_INITIALIZE_ERROR_STRING);
        }

        return isAllowedKey;
    }

    /**
     * The overloads without a Throwable pass null, letting a single message take the direct
     * String.valueOf path in log.
     */
    public static void v(String tag, Object... messages) {
        v(tag, null, messages);
    }

    public static void v(String tag, Throwable tr, Object... messages) {
        log(tag, Log.VERBOSE, tr, messages);
    }

    public static void d(String tag, Object... messages) {
        d(tag, null, messages);
    }

    public static void d(String tag, Throwable tr, Object... messages) {
        log(tag, Log.DEBUG, tr, messages);
    }

    public static void i(String tag, Object... messages) {
        i(tag, null, messages);
    }

    public static void i(String tag, Throwable tr, Object... messages) {
        log(tag, Log.INFO, tr, messages);
    }

    public static void w(String tag, Object... messages) {
        w(tag, null, messages);
    }

    public static void w(String tag, Throwable tr, Object... messages) {
        log(tag, Log.WARN, tr, messages);
    }

    public static void e(String tag, Object... messages) {
        e(tag, null, messages);
    }

    public static void e(String tag, Throwable tr, Object... messages) {
        log(tag, Log.ERROR, tr, messages);
    }

    /**
     * Every level wrapper ends here; after the initialization check it builds one string from the
     * messages and hands the level straight to Log.println.
     */
    public static void log(String tag, int level, Throwable t,
            Object... messages) {
        if (mContext == null) {
            throw new RuntimeException(NOT_INITIALIZE_ERROR_STRING);
        }

        // A release-signed build (allowed but not debug) or an unrecognized signature prints
        // nothing, and setDebug(true) alone does not enable output.
        if (isAllowedKey && isDebug) {
            String message;
            // A lone message without a throwable is printed via String.valueOf, so null prints
            // "null"; otherwise parts are joined with no separator, e.g. ("a", 1) gives "a1", and
            // a stack trace follows on a new line.
            if (t == null && messages != null && messages.length == 1) {
                message = String.valueOf(messages[0]);
            } else {
                StringBuilder sb = new StringBuilder();
                if (messages != null) {
                    for (Object m : messages) {
                        sb.append(m);
                    }
                }
                if (t != null) {
                    sb.append("\n").append(Log.getStackTraceString(t));
                }
                message = sb.toString();
            }
            Log.println(level, tag, message);
        }
    }

    /**
     * Recomputes both flags from the installed package's signatures; it is called only from
     * initialize, after mContext is set.
     */
    private static void debugAccess(boolean isUnitTest) {
        PackageManager manager = mContext.getPackageManager();

        // Unit-test mode skips the signature query, though getPackageManager above still needs a
        // non-null Context.
        if (isUnitTest) {
            isDebug = true;
            isAllowedKey = true;
        } else {
            try {
                PackageInfo info = manager.getPackageInfo(
                        mContext.getPackageName(), PackageManager.GET_SIGNATURES);
                // Signatures are concatenated in array order before hashing, so a match needs the
                // same signatures in the same order.
                StringBuilder builder = new StringBuilder();

                for (Signature sig : info.signatures) {
                    builder.append(sig.toCharsString());
                }

                // Three outcomes: the debug hash enables both flags, the release hash allows
                // output but clears debug, and anything else clears both.
                if (builder.toString().hashCode() == DEBUG_SIGNATURE_HASH) {
                    isAllowedKey = true;
                    isDebug = true;
                } else if (builder.toString().hashCode() == ONLINE_SIGNATURE_HASH){
                    isAllowedKey = true;
                    isDebug = false;
                } else {
                	isDebug = false;
                    isAllowedKey = false;
				}
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is handled like an unrecognized signature.
                isDebug = false;
                isAllowedKey = false;
            }
        }
    }

    /**
     * 开启严格模式
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void enableStrictMode() {
        // StrictMode exists from API 9, so on older devices this does nothing.
        if (hasAPILevel9()) {
            // Detects all thread and VM violations and only logs them, never stopping the app.
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder()
                    .detectAll().penaltyLog();
            StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder()
                    .detectAll().penaltyLog();

            StrictMode.setThreadPolicy(threadPolicyBuilder.build());
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
        }
    }

    /**
     * 关闭严格模式
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void disableStrictMode() {
        if (hasAPILevel9()) {
            // Only the current thread's policy is relaxed; the VM policy set by enableStrictMode
            // stays in force.
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().penaltyLog();
            StrictMode.setThreadPolicy(threadPolicyBuilder.build());
        }
    }

    /**
     * 判断是否是Android 2.0及以上
     */
    public static boolean hasAPILevel5() {
        // Each hasAPILevelN check uses >=, so it is true on that level and on every later one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /**
     * 判断是否是Android 2.2及以上
     */
    public static boolean hasAPILevel8() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * 判断是否是Android 2.3以上
     */
    public static boolean hasAPILevel9() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * 判断是否是Android 3.0以上
     */
    public static boolean hasAPILevel11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 判断是否是Android 3.1以上
     */
    public static boolean hasAPILevel12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * 判断是否是Android 3.2以上
     */
    public static boolean hasAPILevel13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    /**
     * 判断是否是Android 4.0以上
     */
    public static boolean hasAPILevel14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * 判断是否是Android 4.1以上
     */
    public static boolean hasAPILevel16() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * 判断是否是Android 4.2以上
     */
    public static boolean hasAPILevel17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * 判断是否是Android 4.3以上
     */
    public static boolean hasAPILevel18() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * 判断是否是Android 4.4以上
     */
    public static boolean hasAPILevel19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 判断是否是Android 4.4w以上
     */
    public static boolean hasAPILevel20() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * 判断是否是Android 5.0 以上
     */
    public static boolean hasAPILevel21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    
    /**
     * 判断是否是Android 6.0以上
     */
    public static boolean hasAPILevel23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
