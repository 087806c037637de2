/*
 * Tests the browse-listings screen and supplies the list and dialog helpers that the other screen
 * tests import. rows and texts flatten each adapter row into its visible text. names keeps the
 * first word of rows with an owner label, and row finds the view of one listing so its parts can
 * be tapped. pick drives the SelectBar popups; quota reads the download allowance; press,
 * confirmDownload and callWith step through dialogs and the CALL_PHONE request. The tests cover
 * paging, search, filters, the daily download quota, calling an owner, and where the filter tabs
 * get their data.
 */
package com.evrinor.xunbufang.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.response.FilterResult;
import com.evrinor.xunbufang.selectbar.SelectBar;
import com.evrinor.xunbufang.stub.StubServer;
import com.evrinor.xunbufang.tools.SPUtils;
import com.evrinor.xunbufang.tools.SPUtilsExt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeeOtherHomeActivityTest extends AppTest {

    /** Each row of the list as the user reads it: its shown texts joined by spaces (dividers have none). */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Adapter positions include the list's headers and footers, so the loop skips both and
        // reads only the data rows.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh view, so each call reflects the
            // current data.
            String text = texts(adapter.getView(i, null, list)).trim();
            // Rows with no visible text, such as dividers, are dropped.
            if (!text.isEmpty()) rows.add(text);
        }
        return rows;
    }

    static String texts(View view) {
        // A view that is INVISIBLE or GONE adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each text, buttons included, is followed by a space, so the joined row reads as words
        // separated by spaces.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The names of the listings shown, in order. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) {
            // Only rows with the owner label are listings; the name is their first space-separated
            // word, and a name that repeats is kept each time.
            if (row.contains("业主：")) names.add(row.split(" ")[0]);
        }
        return names;
    }

    /** The shown row of the listing with that name, for tapping its parts. */
    static View row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View view = adapter.getView(i, null, list);
            // Matching on the name plus a space keeps one name from matching a longer name that
            // starts with it.
            if (texts(view).startsWith(name + " ")) return view;
        }
        throw new AssertionError("no row " + name + " in " + rows(list));
    }

    static String day(int daysAgo) {
        // LocalDate.toString gives yyyy-MM-dd, the form used in the headers of earlier days.
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    static SeeOtherHomeActivity open() {
        login();
        SeeOtherHomeActivity see = Robolectric.buildActivity(SeeOtherHomeActivity.class).setup().get();
        ListView list = see.findViewById(R.id.other_home);
        // The first page holds 10 listings.
        waitFor("the listings", () -> names(list).size() == 10);
        return see;
    }

    /** Opens a filter tab and taps the rows at these positions (group, then sub list). */
    static void pick(Activity see, int tab, int... positions) {
        ((SelectBar) see.findViewById(R.id.select_bar)).getTab(tab).performClick();
        // A one-level filter shows a single ListView; otherwise its popup holds a group list and a
        // sub list, tapped in that order.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView[] lists = popup instanceof ListView ? new ListView[]{(ListView) popup}
                : new ListView[]{popup.findViewById(R.id.ui_select_group_lv), popup.findViewById(R.id.ui_select_lv)};
        for (int i = 0; i < positions.length; i++) {
            lists[i].performItemClick(lists[i].getAdapter().getView(positions[i], null, lists[i]), positions[i], positions[i]);
            // Idles after each tap so the sub list is filled from the chosen group before it is
            // tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String tabs(Activity see) {
        return texts(see.findViewById(R.id.select_bar)).trim();
    }

    @Test
    public void browseFromTheMainScreenGroupedPagedFilteredAndSearched() {
        login();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_see_other_home);
        ActivityController<SeeOtherHomeActivity> controller = Robolectric.buildActivity(SeeOtherHomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        SeeOtherHomeActivity see = controller.get();
        ListView list = see.findViewById(R.id.other_home);
        waitFor("the listings", () -> names(list).size() == 10);
        assertEquals("区域 面积 价格 更多", tabs(see));
        List<String> rows = rows(list);
        assertEquals("今天", rows.get(0));
        // Before a download the owner's name and phone are masked, and the row offers the download
        // action.
        assertEquals("张江科创大厦 张江 4.35 元/㎡·天 195 ㎡ 精装 业主： 刘** 138****2345 下载业主信息", rows.get(1));
        assertTrue(rows.containsAll(Arrays.asList(day(1), day(2))));
        // 10 listings plus 3 day headers give 13 rows.
        assertEquals(13, rows.size());

        // The last adapter item is the footer, whose content view loads the next page.
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content);
        assertEquals("查看更多", texts(more).trim());
        more.performClick();
        waitFor("the second page", () -> names(list).size() == 16);
        assertTrue(rows(list).contains(day(5)));
        // After the second page brings the total to 16, the footer is hidden because there is no
        // more to load.
        assertEquals(View.GONE, more.getVisibility());

        assertEquals("搜索", texts(see.findViewById(R.id.action_search)).trim());
        click(see, R.id.action_search);
        ShadowActivity.IntentForResult request = shadowOf(see).getNextStartedActivityForResult();
        assertEquals(HomeSearchActivity.class.getName(), request.intent.getComponent().getClassName());
        // Pauses and stops the browse screen while the search screen runs, then restarts and
        // resumes it once the result is delivered, in the order a real return would follow.
        controller.pause().stop();
        Activity search = Robolectric.buildActivity(HomeSearchActivity.class, request.intent).setup().get();
        type(search, R.id.search_keyword, " 路 ");
        click(search, R.id.btn_search);
        assertTrue(search.isFinishing());
        shadowOf(see).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        controller.restart().resume();
        waitFor("the search result", () -> names(list).size() == 10);
        // After settling, the count is checked again, so a late answer that added more rows would
        // fail the test.
        settle();
        assertEquals(10, names(list).size());
        more.performClick();
        waitFor("its second page", () -> names(list).size() == 14);
        assertFalse(names(list).contains("陆家嘴金融中心") || names(list).contains("滨江艺术中心"));

        // Tab 0 is the area tab; group 1 and sub item 0 are a district.
        pick(see, 0, 1, 0);
        waitFor("Pudong", () -> names(list).size() == 4);
        // One listing name appears twice among the results.
        assertEquals(Arrays.asList("张江科创大厦", "陆家嘴国际大厦", "世纪公园商务楼", "陆家嘴国际大厦"), names(list));
        pick(see, 3, 0, 4);
        waitFor("fitted out", () -> names(list).size() == 2);
        assertEquals(Arrays.asList("张江科创大厦", "陆家嘴国际大厦"), names(list));
        pick(see, 1, 4);
        waitFor("over 500 m²", () -> names(list).size() == 1);
        pick(see, 2, 2);
        waitFor("4-6 a day", () -> names(list).isEmpty());
        // Each tab now shows the option chosen in it in place of its default label.
        assertEquals("浦东新区 500㎡以上 4-6元/㎡·天 更多", tabs(see));
    }

    static String quota(Activity see) {
        // While line_1 is shown it gives the remaining count; once the quota is used up line_2's
        // message is read instead.
        return see.findViewById(R.id.line_1).isShown() ? ((TextView) see.findViewById(R.id.can_see_count)).getText().toString()
                : texts(see.findViewById(R.id.line_2)).trim();
    }

    /** Taps a dialog button; AlertDialog delivers the tap through the main looper. */
    static void press(Dialog dialog, int which) {
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        // The framework AlertDialog posts the button's handling to the main looper, so it is idled
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog confirmDownload(ListView list, String name) {
        row(list, name).findViewById(R.id.download_owner_info).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        return confirm;
    }

    @Test
    public void downloadingOwnerInfoUsesTheQuotaFirstWithTheOneTimeDialogThenWithAToast() {
        SeeOtherHomeActivity see = open();
        ListView list = see.findViewById(R.id.other_home);
        // The agent starts with 5 downloads for the day.
        assertEquals("5", quota(see));
        AlertDialog confirm = confirmDownload(list, "张江科创大厦");
        assertEquals("确定下载该房源的业主信息吗?您共有5个下载额度(下载后24小时内发现问题可以举报)",
                shadowOf(confirm).getMessage().toString());
        String opened = "张江科创大厦 举报 张江 4.35 元/㎡·天 195 ㎡ 精装 业主： 刘女士 13812342345";
        // After the download, the row shows the owner's full details and a report action in place
        // of the download action.
        waitFor("the owner's contact", () -> rows(list).get(1).equals(opened));
        assertEquals("4", quota(see));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The first download is followed by a one-time dialog; later downloads only toast, as the
        // next block checks by finding no newer dialog.
        assertEquals(see.getString(R.string.toast_first_download_success), shadowOf(first).getMessage().toString());
        press(first, DialogInterface.BUTTON_POSITIVE);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content).performClick();
        waitFor("the second page", () -> names(list).size() == 16);
        // The opened row keeps its details after the next page loads.
        assertEquals(opened, rows(list).get(1));

        confirm = confirmDownload(list, "中山公园商务大厦");
        assertTrue(shadowOf(confirm).getMessage().toString().contains("您共有4个下载额度"));
        waitFor("the second download", () -> "3".equals(quota(see)));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(confirm, ShadowAlertDialog.getLatestAlertDialog());
        // Three more downloads bring the remaining quota from 3 to 0.
        for (String name : Arrays.asList("漕河泾科技绿洲", "陆家嘴国际大厦", "大宁商务中心")) {
            String before = quota(see);
            confirmDownload(list, name);
            waitFor(name, () -> !before.equals(quota(see)));
        }

        SeeOtherHomeActivity again = Robolectric.buildActivity(SeeOtherHomeActivity.class).setup().get();
        ListView listAgain = again.findViewById(R.id.other_home);
        waitFor("the listings again", () -> names(listAgain).size() == 10);
        // A new screen reads the exhausted quota from the server and shows the used-up message
        // rather than a count.
        assertEquals("今日下载额度已用完，明天再来吧", quota(again));
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        row(listAgain, "徐家汇商城大厦").findViewById(R.id.download_owner_info).performClick();
        assertEquals("今日下载额度已用完", ShadowToast.getTextOfLatestToast());
        // With no quota left, a download tap only toasts and opens no confirmation dialog.
        assertEquals(latest, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(opened, rows(listAgain).get(1));
    }

    @Test
    public void callingTheOwnerAsksToConfirmThenDialsOnceCallPhoneIsGranted() {
        SeeOtherHomeActivity see = open();
        assertEquals("权限获取失败，请重试", callWith(see, PackageManager.PERMISSION_DENIED));
        // The denied request starts something other than a call.
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(see).getNextStartedActivity().getAction()));
        callWith(see, PackageManager.PERMISSION_GRANTED);
        Intent call = shadowOf(see).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13512341234", call.getDataString());
    }

    @Test
    public void filterTabsComeFromTheFilterDataFetchedAtStartOrElseFromTheBundledFile() {
        Context app = RuntimeEnvironment.getApplication();
        // Filter data fetched at start is stored as an object in the "building_filter" preferences
        // file.
        waitFor("the filter data", () -> SPUtilsExt.getObject(app, "filter_result", FilterResult.class, "building_filter") != null);
        FilterResult cached = SPUtilsExt.getObject(app, "filter_result", FilterResult.class, "building_filter");
        assertEquals("浦东新区", cached.getArea_id_list().get(0).getSub_list().get(1).getLabel());
        // Relabels a cached district, so the tab text later shows the screen builds its filters
        // from the cached copy.
        cached.getArea_id_list().get(0).getSub_list().get(1).setLabel("浦东");
        SPUtilsExt.putObject(app, "filter_result", cached, "building_filter");
        SeeOtherHomeActivity see = open();
        pick(see, 0, 1, 0);
        assertEquals("浦东 面积 价格 更多", tabs(see));

        // With the cache cleared, the screen falls back to the bundled file and shows the original
        // label.
        SPUtils.clear(app, "building_filter");
        SeeOtherHomeActivity bundled = Robolectric.buildActivity(SeeOtherHomeActivity.class).setup().get();
        ListView list = bundled.findViewById(R.id.other_home);
        waitFor("the listings", () -> names(list).size() == 10);
        pick(bundled, 0, 1, 0);
        assertEquals("浦东新区 面积 价格 更多", tabs(bundled));
        waitFor("Pudong", () -> names(list).size() == 5);

        // Left before the list answers: the answer finds no screen and is dropped.
        StubServer.hold = new CountDownLatch(1);
        Robolectric.buildActivity(SeeOtherHomeActivity.class).setup().pause().stop().destroy();
        StubServer.hold.countDown();
        // Lets the released answer arrive after the screen is gone; the test passes as long as
        // nothing throws.
        settle();
    }

    /** Taps the owner's phone line, confirms both dialogs and answers the CALL_PHONE request; gives the latest toast. */
    static String callWith(SeeOtherHomeActivity see, int grant) {
        // Uses the listing whose owner's number both dialogs show.
        row(see.findViewById(R.id.other_home), "南京西路中心大厦").findViewById(R.id.home_line_phone).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13512341234", shadowOf(confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // The phone confirmation is followed by a second dialog that must be confirmed before
        // CALL_PHONE is requested.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(see).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The app-level grant is only set for the granted case, so the screen's own permission
        // check after the result agrees with the grant code passed in.
        if (grant == PackageManager.PERMISSION_GRANTED) shadowOf(see.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        see.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
        return ShadowToast.getTextOfLatestToast();
    }
}
