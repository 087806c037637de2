package com.evrinor.xunbufang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.selectbar.SelectBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeeOtherHomeActivityTest extends AppTest {

    /** Each row of the list as the user reads it: its shown texts joined by spaces (dividers have none). */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            String text = texts(adapter.getView(i, null, list)).trim();
            if (!text.isEmpty()) rows.add(text);
        }
        return rows;
    }

    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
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
            if (row.contains("业主：")) names.add(row.split(" ")[0]);
        }
        return names;
    }

    /** The shown row of the listing with that name and owner's initial, for tapping its parts. */
    static View row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View view = adapter.getView(i, null, list);
            if (texts(view).startsWith(name + " ")) return view;
        }
        throw new AssertionError("no row " + name + " in " + rows(list));
    }

    static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    static SeeOtherHomeActivity open() {
        login();
        SeeOtherHomeActivity see = Robolectric.buildActivity(SeeOtherHomeActivity.class).setup().get();
        ListView list = see.findViewById(R.id.other_home);
        waitFor("the listings", () -> names(list).size() == 10);
        return see;
    }

    /** Opens a filter tab and taps the rows at these positions (group, then sub list). */
    static void pick(Activity see, int tab, int... positions) {
        ((SelectBar) see.findViewById(R.id.select_bar)).getTab(tab).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView[] lists = popup instanceof ListView ? new ListView[]{(ListView) popup}
                : new ListView[]{popup.findViewById(R.id.ui_select_group_lv), popup.findViewById(R.id.ui_select_lv)};
        for (int i = 0; i < positions.length; i++) {
            lists[i].performItemClick(lists[i].getAdapter().getView(positions[i], null, lists[i]), positions[i], positions[i]);
            shadowOf(android.os.Looper.getMainLooper()).idle();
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
        assertEquals("张江科创大厦 张江 4.35 元/㎡·天 195 ㎡ 精装 业主： 刘** 138****2345 下载业主信息", rows.get(1));
        assertTrue(rows.containsAll(Arrays.asList(day(1), day(2))));
        assertEquals(13, rows.size());

        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content);
        assertEquals("查看更多", texts(more).trim());
        more.performClick();
        waitFor("the second page", () -> names(list).size() == 16);
        assertTrue(rows(list).contains(day(5)));
        assertEquals(View.GONE, more.getVisibility());

        shadowOf(see).clickMenuItem(R.id.action_search);
        ShadowActivity.IntentForResult request = shadowOf(see).getNextStartedActivityForResult();
        assertEquals(HomeSearchActivity.class.getName(), request.intent.getComponent().getClassName());
        controller.pause().stop();
        Activity search = Robolectric.buildActivity(HomeSearchActivity.class, request.intent).setup().get();
        type(search, R.id.search_keyword, " 路 ");
        click(search, R.id.btn_search);
        assertTrue(search.isFinishing());
        shadowOf(see).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        controller.restart().resume();
        waitFor("the search result", () -> names(list).size() == 10);
        settle();
        assertEquals(10, names(list).size());
        more.performClick();
        waitFor("its second page", () -> names(list).size() == 14);
        assertFalse(names(list).contains("陆家嘴金融中心") || names(list).contains("滨江艺术中心"));

        pick(see, 0, 1, 0);
        waitFor("Pudong", () -> names(list).size() == 4);
        assertEquals(Arrays.asList("张江科创大厦", "陆家嘴国际大厦", "世纪公园商务楼", "陆家嘴国际大厦"), names(list));
        pick(see, 3, 0, 4);
        waitFor("fitted out", () -> names(list).size() == 2);
        assertEquals(Arrays.asList("张江科创大厦", "陆家嘴国际大厦"), names(list));
        pick(see, 1, 4);
        waitFor("over 500 m²", () -> names(list).size() == 1);
        pick(see, 2, 2);
        waitFor("4-6 a day", () -> names(list).isEmpty());
        assertEquals("浦东新区 500㎡以上 4-6元/㎡·天 更多", tabs(see));
    }
}
