/*
 * Checks the my-reports screen: reports are grouped under day headers with their state text, a
 * row's phone line leads to a call after confirmation, and a freshly registered agent sees the
 * empty text instead of the list. The empty case registers a new mobile through RegisterActivity
 * first, so the logged-in user has no reports.
 */
package com.evrinor.xunbufang.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.evrinor.xunbufang.ui.DownLoadHomeActivityTest.openFromMyCenter;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.day;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.names;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.press;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.row;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportHomeActivityTest extends AppTest {

    @Test
    public void myReportsAreGroupedByReportDayWithTheirStateAndCallTheOwner() {
        Activity mine = openFromMyCenter(R.id.action_home_report, ReportHomeActivity.class);
        ListView list = mine.findViewById(R.id.my_report_home);
        // Two reports give four rows, each listing after its day header, in the order asserted
        // below.
        waitFor("my reports", () -> names(list).size() == 2);
        assertEquals(Arrays.asList(day(1) + " 举报", "陆家嘴金融中心 举报成功 陆家嘴 6.60 元/㎡·天 420.5 ㎡ 精装 业主： 周先生 13512336790",
                day(2) + " 举报", "静安寺广场 举报未通过 静安寺 8.40 元/㎡·天 600.5 ㎡ 简装 业主： 马先生 13512332346"), rows(list));

        // Granting CALL_PHONE up front lets the confirm button start the call straight away, with
        // no permission request in between.
        shadowOf(mine.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, "陆家嘴金融中心").findViewById(R.id.home_line_phone).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13512336790", shadowOf(confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13512336790", call.getDataString());
    }

    @Test
    public void anAgentWithNoReportsIsToldSo() {
        // Registers a fresh mobile so the logged-in agent has no reports.
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_et, "13900000001");
        click(register, R.id.get_captcha_btn);
        waitFor("the captcha", () -> StubServer.captchaFor("13900000001") != null);
        type(register, R.id.captcha_et, StubServer.captchaFor("13900000001"));
        type(register, R.id.password_et, "654321");
        type(register, R.id.password_confirm_et, "654321");
        ((CheckBox) register.findViewById(R.id.ug_checkbox)).setChecked(true);
        click(register, R.id.register_confirm_btn);
        waitFor("the new agent", UserInfoController::isLoggedIn);

        Activity mine = Robolectric.buildActivity(ReportHomeActivity.class).setup().get();
        TextView empty = mine.findViewById(R.id.my_report_empty);
        waitFor("the empty list", () -> "暂无举报房源".equals(empty.getText().toString()));
        assertTrue(empty.isShown());
        // When empty, the list is GONE and the empty text is shown in its place.
        assertEquals(View.GONE, ((ListView) mine.findViewById(R.id.my_report_home)).getVisibility());
    }
}
