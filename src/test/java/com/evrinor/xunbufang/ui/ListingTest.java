/*
 * Shared helpers that drive the agent's own listing screens under Robolectric. Navigation is
 * checked by consuming the application's queue of started intents. Each started() call removes one
 * entry, and helpers that open a screen build it from the intent they took. Rows are read by
 * asking the adapter for fresh views, so they follow the adapter's data rather than the laid-out
 * screen. Pickers are MaterialDialog lists, clicked after a manual layout.
 */
package com.evrinor.xunbufang.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screens of the agent's own listings, logged in as the seeded agent. */
public abstract class ListingTest extends AppTest {

    /** Logs in and drops the main screen that the login opened. */
    public static void signIn() {
        // Every queued start is then consumed, so later started() calls see only starts made by
        // the test.
        login();
        while (started() != null) ;
    }

    public static Intent started() {
        // Returns the next queued start of the whole application, or null when none is left. Each
        // call removes what it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Intent started(Class<?> screen) {
        Intent intent = started();
        // The simple name becomes the failure message when nothing was started.
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0 must show at least one row, so an account with no listings would make this wait
        // fail.
        waitFor("the ALL tab", () -> !rows(tab(main, 0)).isEmpty());
        return main;
    }

    /** Taps the tab and returns its list. */
    public static ListView showTab(MainActivity main, int position, String title) {
        // The tab strip's first child holds the tab views in order. Checking the title makes a
        // moved tab fail with a clear message.
        TextView tab = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.schedule_tabs)).getChildAt(0))
                .getChildAt(position);
        assertEquals(title, tab.getText().toString());
        tab.performClick();
        // The page fragment may not exist until the tab is shown, so tab() can return null during
        // the wait.
        waitFor("tab " + title, () -> tab(main, position) != null && !rows(tab(main, position)).isEmpty());
        return tab(main, position);
    }

    public static ListView tab(MainActivity main, int position) {
        View page = page(main, position);
        return page == null ? null : (ListView) page.findViewById(android.R.id.list);
    }

    public static View page(MainActivity main, int position) {
        Fragment f = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.schedule_pager + ":" + position);
        return f == null ? null : f.getView();
    }

    /** Rows as shown: "time status name", the footer left out. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // A null list or adapter gives an empty result rather than an exception.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // Views without tv_address, such as the footer, are skipped.
            if (row.findViewById(R.id.tv_address) == null) continue;
            rows.add(text(row, R.id.tv_create_at) + " " + text(row, R.id.tv_status) + " " + text(row, R.id.tv_address));
        }
        return rows;
    }

    /** Taps the first row whose text contains name. */
    static void tapRow(ListView list, String name) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Matching is on the row's end, the building part after a space, and the first match
            // wins.
            if (rows.get(i).endsWith(" " + name)) {
                // The row index is passed as both the position and the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows);
    }

    static HomeResourceDetailActivity detail(Intent intent) {
        HomeResourceDetailActivity detail = Robolectric.buildActivity(HomeResourceDetailActivity.class, intent).setup().get();
        // A non-empty status text is taken as the sign the listing has loaded.
        waitFor("the detail", () -> text(detail, R.id.detail_home_status).length() > 0);
        return detail;
    }

    /** Opens the picker until it lists the item (its data may still be loading), then picks the item. */
    static void pick(Activity activity, int picker, String item) {
        // Each try clicks the picker and fails if no new dialog appeared. A dialog lacking the
        // item is dismissed before the next try.
        waitFor("a picker listing " + item, () -> {
            Dialog old = ShadowDialog.getLatestDialog();
            activity.findViewById(picker).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == old) return false;
            if (items().stream().anyMatch(i -> i.toString().equals(item))) return true;
            d.dismiss();
            return false;
        });
        RecyclerView rv = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The RecyclerView is measured and laid out by hand, 480 wide and up to 4000 high, so
        // child views exist for the items and can be searched and clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.md_title).equals(item)) {
                rv.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Types a word into a building-name field and picks one of the server's hints. */
    static void hint(AutoCompleteTextView field, String word, String choice) {
        field.requestFocus();
        field.setText(word);
        // The adapter gains entries once the server's hints for the typed word arrive.
        waitFor("hints for " + word, () -> field.getAdapter().getCount() > 0);
        // Robolectric keeps the activity window invisible, so the dropdown is opened by hand.
        field.showDropDown();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with equals against the choice, so only an item equal to that
            // String matches.
            if (choice.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no hint " + choice);
    }

    static List<CharSequence> items() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems();
    }

    /** Checks the texts shown, given as id, text, id, text... */
    public static void assertTexts(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            // The expected text is the second of each pair, and the id must be an Integer for the
            // cast.
            assertEquals(idsAndTexts[i + 1], text(activity, (int) idsAndTexts[i]));
        }
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity activity, int id) {
        // Returns null when the field has no error set.
        return ((TextView) activity.findViewById(id)).getError();
    }
}
