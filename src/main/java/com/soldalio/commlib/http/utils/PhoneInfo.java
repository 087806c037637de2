/*
 * Gathers app and device details into public static fields that other code, such as
 * ApiStringUtil.generateDeviceInfoStr, reads later. initialize fills them from PackageManager,
 * Build, manifest meta-data and system services, picks UniqueDeviceID from a chain of fallbacks,
 * and finishes on a background thread that reads an installation id. refreshValues updates the
 * GPS, network and Bluetooth fields between requests. An exception not caught by an inner block
 * ends initialize early and is only logged, leaving the later fields unset.
 */
package com.soldalio.commlib.http.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class PhoneInfo {// 生成一个唯一标识用于标记这个用户，可以通过设备信息进行生成

    public static String AppName;
    public static String VersionName;
    public static String Model;
    public static int VersionCode;
    public static String AppPlatform;
    public static String OSVer;
    public static String OSDesc;
    public static String MacId;
    public static String MacIdMD5;
    public static String BTMacId;
    public static String AppPackageName;
    /**
     * DeviceID, UniqueDeviceID and uuid are volatile because the background thread started in
     * initialize writes them.
     */
    public static volatile String DeviceID;
    public static volatile String UniqueDeviceID;
    public static String NetType;
    public static String GPS;
    public static String PhoneNum;
    public static String UmengKey;
    public static String UmengChannel;
    public static String AndroidID;
    public static volatile String uuid;

    public static void initialize(final Context outContext) {
        // An empty name makes initialize use the application label for AppName.
        initialize(outContext, "");
    }

    public static void initialize(final Context outContext, String appName) {
        PackageManager manager = outContext.getPackageManager();
        PackageInfo info;

        try {
            // Flags 0 ask only for basic package info; a NameNotFoundException here skips every
            // field below and lands in the outer catch.
            info = manager.getPackageInfo(outContext.getPackageName(), 0);

            // A name made only of whitespace also falls back to the label.
            if (!TextUtils.isEmpty(appName) && appName.trim().length() != 0) {
                AppName = appName;
            } else {
                AppName = getAppPackageName(outContext);
            }

            if (info != null)
                VersionName = info.versionName;
            if (info != null)
                VersionCode = info.versionCode;
            AppPlatform = "android";
            if (info != null)
                AppPackageName = info.packageName;
            // The prefix gives values of the form "Android-<Build.MODEL>".
            Model = "Android-" + android.os.Build.MODEL;
            OSVer = android.os.Build.VERSION.RELEASE;
            OSDesc = getBuildDescription();
            // Either value is null when the manifest lacks that key.
            UmengChannel = getMetaDataByKey(outContext, "UMENG_CHANNEL");
            UmengKey = getMetaDataByKey(outContext, "UMENG_APPKEY");
            TelephonyManager mTelephonyMgr = (TelephonyManager) outContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (mTelephonyMgr != null) {
                // UniqueDeviceID falls back in order: device id, Android ID, MD5 of the Wi-Fi MAC,
                // then the installation id set later on a background thread. Without the
                // phone-state permission there is no device id.
                try {
                    DeviceID = mTelephonyMgr.getDeviceId();
                    UniqueDeviceID = DeviceID;
                } catch (SecurityException e) {
                }
            }
            try {
                String androidId = Settings.Secure.getString(outContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                AndroidID = androidId;
                // The Android ID is used only when no device id was set; a whitespace-only id
                // counts as empty.
                if (TextUtils.isEmpty(UniqueDeviceID)
                        || UniqueDeviceID.trim().length() == 0)
                    UniqueDeviceID = androidId;

            } catch (Exception e) {
            }

            try {
                MacId = getLocalMacAddress(outContext);
                // Any exception from reading or hashing the MAC is swallowed, leaving
                // UniqueDeviceID to the later fallbacks.
                MacIdMD5 = MD5Tool.MD5(MacId);
                if (TextUtils.isEmpty(UniqueDeviceID)
                        || UniqueDeviceID.trim().length() == 0)
                    UniqueDeviceID = MacIdMD5;
            } catch (Exception e) {
            }

            // GPS and NetType are read outside any inner try, so a failure here goes to the outer
            // catch and skips the thread and PhoneNum.
            GPS = getGPSState(outContext);
            NetType = NetworkUtils.getNetworkType(outContext);

            try {
                // getDefaultAdapter returns null on a device without Bluetooth, so getBTMacId
                // throws; that is caught and BTMacId keeps its previous value.
                BTMacId = getBTMacId();
            } catch (Exception e) {
            }

            // Runs off the calling thread, so DeviceID and UniqueDeviceID may still be unset or
            // short when initialize() returns; the fields are volatile, so readers see the update.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uuid = getUUID(outContext);

                    // A null device id, or one under 8 characters after trimming such as "0", is
                    // replaced by the installation id.
                    if (DeviceID == null || DeviceID.trim().length() < 8) {
                        DeviceID = uuid;
                    }

                    if (TextUtils.isEmpty(UniqueDeviceID)
                            || UniqueDeviceID.trim().length() == 0)
                        UniqueDeviceID = uuid;
                }
            }).start();

            if (mTelephonyMgr != null) {
                // Runs after the thread starts; a SecurityException here is caught only by the
                // outer catch, which just logs it.
                PhoneNum = mTelephonyMgr.getLine1Number();
            }

        } catch (Exception e) {
            Log.e(PhoneInfo.class.getName(), e + "");

        }
    }

    /**
     * 每次请求刷新一下变化很大的字段 （目前把网络变化很大 + Gps变化比较大的列入）
     */
    public static void refreshValues(Context outContext) {

        // Only the Bluetooth lookup is guarded; failures in the GPS or network reads reach the
        // caller.
        GPS = getGPSState(outContext);
        NetType = NetworkUtils.getNetworkType(outContext);
        try {
            BTMacId = getBTMacId();
        } catch (Exception e) {
        }
    }

    /**
     * 生成全局唯一标识符
     */
    private static String getUUID(Context context) {
        // Called only from the background thread in initialize.
        return Installation.id(context);
    }

    public static String getLocalMacAddress(Context outContext) {
        WifiManager wifi = (WifiManager) outContext
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Returns "" when there is no connection info; otherwise the platform's reported MAC is
        // passed through unchanged.
        return info != null ? info.getMacAddress() : "";
    }

    public static String getGPSState(Context outContext) {
        String gpsState = "N";

        LocationManager locationManager = (LocationManager) outContext
                .getSystemService(Context.LOCATION_SERVICE);
        // "Y" means the GPS provider is enabled, not that a location fix exists.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            gpsState = "Y";
        else
            gpsState = "N";

        return gpsState;
    }

    public static String getBTMacId() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter.getAddress();
    }

    public static String getBuildDescription() {
        String desc = "unknown";
        try {
            // Calls Build's declared getString(String) through reflection to read the
            // "ro.build.description" property; any failure prints a stack trace and leaves
            // "unknown".
            Class<?> clazz = Class.forName("android.os.Build");
            Class<?> paraTypes = Class.forName("java.lang.String");
            Method method = clazz.getDeclaredMethod("getString", paraTypes);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            Build b = new Build();
            desc = (String) method.invoke(b, "ro.build.description");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return desc;
    }

    public static boolean isTablet(Context context) {
        // Masks screenLayout to its size bits; large or xlarge counts as a tablet, small and
        // normal do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getMetaDataByKey(Context outContext, String key) {
        String valueString = null;
        PackageManager manager = outContext.getPackageManager();
        try {
            ApplicationInfo appInfo = manager.getApplicationInfo(
                    outContext.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data
            if (appInfo.metaData != null) {
                // A value of digits only is stored as a number, so it is turned into its text.
                Object value = appInfo.metaData.get(key);
                valueString = value != null ? value.toString() : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup fails, the meta-data bundle is absent, or the key is
        // missing.
        return valueString;
    }

    public static String getAppPackageName(Context outContext) {
        // Stays "" only when the package lookup fails.
        String packageName = "";
        PackageManager manager = outContext.getPackageManager();
        try {
            ApplicationInfo ai = manager.getApplicationInfo(outContext.getPackageName(), 0);
            // Returns the user-visible label, not the package name, as plain text.
            packageName = manager.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }
}
