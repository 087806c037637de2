/*
 * Checks that PhoneInfo.initialize still fills the device info when the channel meta-data is
 * stored as a number and the phone-state permission is missing. The channel should come back as
 * the string "360", and the network type and uuid should both be set.
 */
package com.soldalio.commlib.http.utils;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoTest {

    @Test
    public void aNumericChannelOrNoPhoneStatePermissionLeavesTheRestOfTheDeviceInfoFilled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // putInt stores the channel as a number, so initialize must convert it rather than read a
        // string.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("UMENG_CHANNEL", 360);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // Nulling the static fields first means the assertions can only pass on values this
        // initialize call sets.
        PhoneInfo.NetType = null;
        PhoneInfo.uuid = null;
        PhoneInfo.initialize(app, "楼源宝");
        assertEquals("360", PhoneInfo.UmengChannel);
        assertNotNull(PhoneInfo.NetType);
        // The uuid may arrive after initialize returns, so the test polls for up to 250 × 20 ms =
        // 5 s.
        for (int i = 0; i < 250 && PhoneInfo.uuid == null; i++) Thread.sleep(20);
        assertNotNull(PhoneInfo.uuid);
    }
}
