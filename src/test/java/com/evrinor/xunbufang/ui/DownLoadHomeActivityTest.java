/*
 * Drives the downloaded-listings screen reached from My center. It checks that each listing sits
 * under a header naming the day it was downloaded, then files a report and places a call from the
 * rows. The report button starts ReportActivity for a result. That request's intent builds the
 * report screen, and the report's result code and intent are delivered back to the downloads
 * screen. The row's status changes only after that delivery.
 */
package com.evrinor.xunbufang.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.evrinor.xunbufang.ui.ReportActivityTest.pickReason;
import static com.evrinor.xunbufang.ui.ReportActivityTest.submit;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.day;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.names;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.press;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.row;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.rows;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DownLoadHomeActivityTest extends AppTest {

    /** Logs in and opens that screen through My center's row with that id. */
    static <T extends Activity> T openFromMyCenter(int rowId, Class<T> screen) {
        // Builds My center after login and clicks the row. It then takes the intent that click
        // started. The class check guards that intent before it builds the target screen and runs
        // it to resumed. getNextStartedActivity consumes the intent, so a later call would see
        // only later starts.
        login();
        Activity center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        click(center, rowId);
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void myDownloadsAreGroupedByDownloadDayAndOfferReportAndCall() {
        Activity mine = openFromMyCenter(R.id.action_home_download, DownLoadHomeActivity.class);
        ListView list = mine.findViewById(R.id.my_download_home);
        // The wait counts listing names through SeeOtherHomeActivityTest. The check below reads
        // every row, headers included, so entries alternate: a day header, then its listing.
        waitFor("my downloads", () -> names(list).size() == 3);
        assertEquals(Arrays.asList("今天 下载", "南京西路中心大厦 举报 南京西路 4.80 元/㎡·天 240.5 ㎡ 拎包办公 业主： 陈先生 13512341234",
                day(1) + " 下载", "陆家嘴金融中心 举报成功 陆家嘴 6.60 元/㎡·天 420.5 ㎡ 精装 业主： 周先生 13512336790",
                day(3) + " 下载", "静安寺广场 举报未通过 静安寺 8.40 元/㎡·天 600.5 ㎡ 简装 业主： 马先生 13512332346"), rows(list));
        // The adapter's last view carries the list footer, whose content must stay hidden for
        // these three listings.
        assertEquals(View.GONE, list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content).getVisibility());

        row(list, "南京西路中心大厦").findViewById(R.id.iv_report).performClick();
        // The recorded request keeps the intent that builds the report screen. The same intent is
        // passed back when the result is delivered.
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        Activity report = Robolectric.buildActivity(ReportActivity.class, request.intent).setup().get();
        pickReason(report, 0);
        submit(report);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Reason index 0 is the one the confirmation quotes.
        assertEquals("确认举报该房源：房源已出租", shadowOf(confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        waitFor("the report", report::isFinishing);
        // receiveResult hands the report's result code and intent to the downloads screen as if
        // the report had returned. Index 1 is the listing under today's header, which now shows
        // the in-progress status.
        shadowOf(mine).receiveResult(request.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertEquals("南京西路中心大厦 举报处理中 南京西路 4.80 元/㎡·天 240.5 ㎡ 拎包办公 业主： 陈先生 13512341234", rows(list).get(1));

        // Granting CALL_PHONE first lets the phone tap reach the number confirmation and the
        // ACTION_CALL start checked below.
        shadowOf(mine.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, "静安寺广场").findViewById(R.id.home_line_phone).performClick();
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13512332346", shadowOf(confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13512332346", call.getDataString());
    }
}
