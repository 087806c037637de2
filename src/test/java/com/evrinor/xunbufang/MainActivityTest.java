/*
 * Drives the main screen against the agent data that StubServer seeds. One test checks the header
 * balance, the promo dialog shown once, the four status tabs of the agent's listings with their
 * empty texts, and the taps that open other screens. The other sets StubServer.refusePath to
 * refuse one path at a time: a refused fund answer leaves the header at zero, and a refused
 * listing answer brings up the error view, whose button reloads the list. The waitFor and settle
 * calls idle the main looper so the Volley answers reach the screen.
 */
package com.evrinor.xunbufang;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrinor.xunbufang.fragment.MyPageFragment;
import com.evrinor.xunbufang.stub.StubServer;
import com.evrinor.xunbufang.ui.AccountDetailActivity;
import com.evrinor.xunbufang.ui.AddHomeResourceActivity;
import com.evrinor.xunbufang.ui.ListingTest;
import com.evrinor.xunbufang.ui.MyCenterActivity;
import com.evrinor.xunbufang.ui.ReportHomeActivity;
import com.evrinor.xunbufang.ui.SeeOtherHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends ListingTest {

    /**
     * The seeded agent has 12 listings: 4 under review, 5 passed and 2 refused, which leaves 12 -
     * 4 - 5 - 2 = 1 listing that only the ALL tab shows (row 2, a saved one).
     */
    @Test
    public void showsBalanceDotPromoOnceAndTheAgentsListingsByStatus() {
        signIn();
        MainActivity main = main();
        assertTexts(main, R.id.user_balance, "1200.00", R.id.user_see_account_detail, "立即提现 >");
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_dot).getVisibility());

        // The promo is the latest dialog shown after the main screen starts, and it must be a
        // MaterialDialog that is showing.
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo instanceof MaterialDialog && promo.isShowing());
        ImageView image = promo.findViewById(R.id.main_image);
        // The image loads asynchronously, so the test waits for a BitmapDrawable before it checks
        // the 320-pixel width.
        waitFor("the promo image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        promo.dismiss();

        List<String> all = rows(tab(main, 0));
        assertEquals(12, all.size());
        assertTrue(all.get(0).endsWith(" 审核未通过 虹桥商务大厦"));
        assertTrue(all.get(2).endsWith(" 已保存 大宁商务中心"));
        // The ALL tab's empty text is set later than its rows, so it is awaited and not asserted
        // at once.
        waitFor("the ALL empty text", () -> emptyText(main, 0).length() > 0);
        assertEquals("您还没有发布房源，点击右上角“+”发布第一套房源吧", emptyText(main, 0));
        String[] titles = {"全部", "审核中", "审核通过", "审核未通过"};
        // Index 0 is null because the ALL tab has no single status, and the loop starts at 1 so it
        // is never used.
        String[] statuses = {null, "审核中", "审核通过", "审核未通过"};
        int[] counts = {12, 4, 5, 2};
        for (int i = 1; i < 4; i++) {
            List<String> rows = rows(showTab(main, i, titles[i]));
            assertEquals(counts[i], rows.size());
            // The status must appear with a space on each side, which is how the row text puts it
            // before the building name.
            for (String row : rows) assertTrue(row, row.contains(" " + statuses[i] + " "));
            // The empty text of the refused tab (index 3) has a different form from the other
            // tabs, so it is special-cased.
            assertEquals(i == 3 ? "暂无审核未通过" : "暂无" + titles[i] + "房源", emptyText(main, i));
        }

        // Tapping the header passes the seeded agent's fund id "1" to the account detail screen.
        click(main, R.id.main_layout_top);
        assertEquals("1", started(AccountDetailActivity.class).getStringExtra("fundsId"));
        click(main, R.id.my_center_btn);
        started(MyCenterActivity.class);
        click(main, R.id.btn_see_other_home);
        started(SeeOtherHomeActivity.class);
        click(main, R.id.btn_add_home_resource);
        started(AddHomeResourceActivity.class);

        // Showing the main screen again must not show a new promo, so the latest dialog is still
        // the first one.
        main();
        assertSame(promo, ShadowDialog.getLatestDialog());

        // Once the reports are read, the dot is hidden on return.
        ListView reports = Robolectric.buildActivity(ReportHomeActivity.class).setup().get().findViewById(R.id.my_report_home);
        // The report screen must have rows before the main screen is shown again, and the hidden
        // dot is awaited because it follows a server answer.
        waitFor("my reports", () -> reports.getCount() > 0);
        MainActivity back = main();
        // INVISIBLE, not GONE, is the state the dot is given.
        waitFor("the dot hidden", () -> back.findViewById(R.id.main_dot).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void failedAnswersLeaveTheHeaderInertAndTheListRetriable() throws Exception {
        signIn();
        // With the fund path refused the balance stays at "0.00", and a header tap shows a
        // network-error toast and opens nothing.
        StubServer.refusePath = "office/1/funds";
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // The listing rows are awaited before the header is checked.
        waitFor("the ALL tab", () -> !rows(tab(main, 0)).isEmpty());
        assertEquals("0.00", text(main, R.id.user_balance));
        click(main, R.id.main_layout_top);
        assertEquals("网络连接异常，请稍后再试", ShadowToast.getTextOfLatestToast());

        // Now only the listing path is refused. A pull on page 0 shows the error view with its
        // text and a server-busy toast.
        StubServer.refusePath = "office/1/propertyList";
        View page = page(main, 0);
        pull(page.findViewById(R.id.swipe_item));
        View error = page.findViewById(R.id.error_view);
        waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("出错了，请稍后再试", text(page, R.id.tv_error));
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());

        // With refusePath cleared, the error button's retry brings back all 12 rows, and the error
        // view goes to GONE.
        StubServer.refusePath = null;
        page.findViewById(R.id.error_view_btn).performClick();
        ListView list = page.findViewById(android.R.id.list);
        waitFor("the rows again", () -> list.getVisibility() == View.VISIBLE && rows(list).size() == 12);
        assertEquals(View.GONE, error.getVisibility());

        // A refused next page ends paging; the screen's return then loads the list afresh.
        StubServer.refusePath = "office/1/propertyList";
        ((MyPageFragment<?>) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.schedule_pager + ":0")).loadMore();
        // The fragment of tab 0 is found by the tag that FragmentPagerAdapter gives it. A refused
        // loadMore shows the same error view as a refused refresh.
        waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);
        StubServer.refusePath = null;
        // Pausing and resuming counts as the screen's return. settle lets any later answers
        // arrive, so the count of 12 also shows that no rows were added twice.
        c.pause().resume();
        waitFor("the list again", () -> list.getVisibility() == View.VISIBLE);
        settle();
        assertEquals(12, rows(list).size());
    }

    /**
     * Reads the empty-text view on the page of the given tab.
     */
    static String emptyText(MainActivity main, int tab) {
        return text(page(main, tab), android.R.id.empty);
    }

    /** What the layout calls when a pull ends (its animation needs frames Robolectric does not draw). */
    static void pull(View layout) throws Exception {
        // mListener is a private field of SwipeRefreshLayout, read by reflection; getDeclaredField
        // throws NoSuchFieldException if the library has no field by that name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
