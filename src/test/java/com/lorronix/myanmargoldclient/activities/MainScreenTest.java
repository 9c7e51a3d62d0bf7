/*
 * Drives MainActivity under Robolectric against the server that ServerTestCase provides. Each test
 * signs up and signs in a fresh user, opens the activity and clicks its tabs. It then checks the
 * fragment shown, the tab icons and colours, and the rows that the dashboard, notification and
 * alert-setting lists fill from server answers. Those answers arrive asynchronously, so the
 * helpers wait on row counts or idle the main looper for a while instead of asserting at once.
 * Tests that edit the prices file leave the restore to putBackThePrices, and two tests swap in a
 * shadow so that Back pops the fragment back stack.
 */
package com.lorronix.myanmargoldclient.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.ServerTestCase;
import com.lorronix.myanmargoldclient.adapters.NotificationSettingAdapter;
import com.lorronix.myanmargoldclient.common.ServiceFactory;
import com.lorronix.myanmargoldclient.fragments.DashboardFragment;
import com.lorronix.myanmargoldclient.fragments.NotificationFragment;
import com.lorronix.myanmargoldclient.fragments.ProfileFragment;
import com.lorronix.myanmargoldclient.services.NotificationService;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

public class MainScreenTest extends ServerTestCase {

    /**
     * Set by openMain or directly by a test; list and assertTab read it, so call them only after
     * it is set.
     */
    private MainActivity main;

    /**
     * The session comes from signIn alone: its returned token is not passed on. setup() then
     * creates, starts and resumes the activity.
     */
    private void openMain() {
        signIn(signUp(), PASSWORD);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs resetPrices after every test, including those that failed, so an edited prices file
     * does not leak into the next test.
     */
    @After
    public void putBackThePrices() throws Exception {
        resetPrices();
    }

    /**
     * Saves alert settings straight through NotificationService, not through the screen. The JSON
     * array goes as the raw body with a text/plain type, and the test stops here unless success
     * reports the call as successful.
     */
    private static void saveSettings(String json) {
        assertTrue(success(ServiceFactory.getService(NotificationService.class)
                .saveNotificationSetting(RequestBody.create(MediaType.parse("text/plain"), json))));
    }

    /**
     * Waits until the adapter exists, reports rows items and has rows child views laid out.
     * Checking the child count too means getChildAt(row) is safe for every row below rows. For
     * example, list(R.id.rvPriceList, 4) returns only once four price rows are bound and attached.
     */
    private RecyclerView list(int id, int rows) {
        RecyclerView list = main.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** Idles the main looper for half a second, so that answers still on their way arrive. */
    private static void settle() throws InterruptedException {
        // Sleeping 10 ms between idles gives background threads time to post their answers; a
        // single idle would run only what is already queued. Over 500 ms this makes about 50
        // idles.
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads from an attached child view, so row counts laid-out children, not adapter items.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Reaches the listener through the private mListener field and calls onRefresh, as a finished
     * pull would. If the library renames that field, getDeclaredField throws NoSuchFieldException
     * and every test using this helper fails.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Tabs are numbered from 1 while the activity's arrays start at 0. For example, assertTab(2,
     * ..., true) checks imageViews[1], views[1] and textViews[1]. A selected tab needs its
     * indicator VISIBLE and red text; an unselected one needs INVISIBLE, not GONE, and dark text.
     */
    private void assertTab(int tab, int drawable, boolean selected) {
        // Compares the resource id that Robolectric's drawable shadow recorded when the drawable
        // was loaded, so the right icon is identified without comparing bitmaps.
        assertEquals(drawable, shadowOf(main.imageViews[tab - 1].getDrawable()).getCreatedFromResId());
        assertEquals(selected ? View.VISIBLE : View.INVISIBLE, main.views[tab - 1].getVisibility());
        assertEquals(main.getColor(selected ? R.color.red : R.color.dark), main.textViews[tab - 1].getCurrentTextColor());
    }

    /** Robolectric's Back only finishes the activity; this one lets the platform pop fragments. */
    @Implements(Activity.class)
    public static class PlatformBackShadowActivity extends ShadowActivity {
        /**
         * The activity this shadow belongs to, injected by Robolectric.
         */
        @RealObject
        private Activity realActivity;

        @Implementation
        protected void onBackPressed() {
            // @Direct calls Activity's own onBackPressed, not the shadowed one, so the call does
            // not come back into this method.
            reflector(PlatformBack.class, realActivity).onBackPressed();
        }

        @ForType(Activity.class)
        interface PlatformBack {
            @Direct
            void onBackPressed();
        }
    }

    /**
     * Back retraces the tabs in reverse order, profile to notification to dashboard. Only at the
     * dashboard does it move the task to the back, and the activity is not finished.
     */
    @Test
    @Config(shadows = PlatformBackShadowActivity.class)
    public void tabsShowTheirFragmentAndBackWalksBack() {
        openMain();
        assertTab(1, R.drawable.home_red, true);

        click(main, R.id.notificationTab);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.tabContent) instanceof NotificationFragment);
        assertTab(1, R.drawable.home_grey, false);
        assertTab(2, R.drawable.notification_red, true);

        click(main, R.id.profileTab);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.tabContent) instanceof ProfileFragment);
        assertTab(2, R.drawable.notification_grey, false);
        assertTab(3, R.drawable.profile_red, true);

        main.onBackPressed();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.tabContent) instanceof NotificationFragment);
        assertTab(2, R.drawable.notification_red, true);
        assertTab(3, R.drawable.profile_grey, false);

        main.onBackPressed();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.tabContent) instanceof DashboardFragment);
        assertFalse(shadowOf(main).isTaskMovedToBack());

        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    /**
     * Loads the alert settings, leaves for notifications and returns with Back, then checks that
     * the product list still holds four entries. It then recreates the activity and checks that
     * the setting tab stays selected and Back still reaches the dashboard.
     */
    @Test
    @Config(shadows = PlatformBackShadowActivity.class)
    public void backToSettingsAndAfterRotationKeepsChoicesAndTabs() throws Exception {
        signIn(signUp(), PASSWORD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.settingTab);
        RecyclerView loaded = list(R.id.rvNotificationSetting, 2);
        waitUntil(() -> ((NotificationSettingAdapter) loaded.getAdapter()).productPriceList.size() == 4);
        click(main, R.id.notificationTab);
        main.onBackPressed();
        RecyclerView settings = list(R.id.rvNotificationSetting, 2);
        // settle gives a late second load time to arrive, so a reload that appended to
        // productPriceList would show more than four entries here.
        settle();
        assertEquals(4, ((NotificationSettingAdapter) settings.getAdapter()).productPriceList.size());

        // recreate destroys the activity and builds a new one from its saved state. main must be
        // reassigned, because the old instance is gone.
        main = controller.recreate().get();
        assertTab(4, R.drawable.setting_red, true);
        // The rebuilt activity still has the dashboard under the settings, so one Back returns to
        // it.
        main.onBackPressed();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.tabContent) instanceof DashboardFragment);
        assertTab(1, R.drawable.home_red, true);
        assertTab(4, R.drawable.setting_grey, false);
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    /**
     * For each tab a request is started and the activity destroyed before the main looper runs, so
     * every answer comes after the views are gone. Uncaught exceptions are collected rather than
     * ending the test, and the list must stay empty.
     */
    @Test
    public void answersThatArriveAfterLeavingAreDropped() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept so that the finally block can restore it.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            signIn(signUp(), PASSWORD);
            for (int tab : new int[] {R.id.dashboardTab, R.id.notificationTab, R.id.settingTab, R.id.profileTab}) {
                ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
                // No idling from the request to the destroy, so its answer can only come after.
                controller.get().findViewById(tab).performClick();
                // Commits the tab's fragment transaction now, so the fragment is attached and its
                // request sent before the destroy.
                controller.get().getFragmentManager().executePendingTransactions();
                if (tab == R.id.profileTab) {
                    // On the profile tab a logout is started as well, so its late answer is
                    // covered too.
                    controller.get().findViewById(R.id.btnLogout).performClick();
                }
                // pause, stop and destroy walk the activity through its lifecycle in the order
                // leaving would.
                controller.pause().stop().destroy();
            }
            settle();
        } finally {
            // Restored even when the loop throws, so later tests report crashes normally.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
    }

    /**
     * Checks how the dashboard formats rows from the prices file. Prices get thousands separators
     * and keep their decimals (1234567.5 shows as "1,234,567.5"). Changes are signed, green for a
     * rise and dark red for a fall, and dates read day/month/year with the time.
     */
    @Test
    public void dashboardListsThePricesAndRefreshes() throws Exception {
        openMain();
        RecyclerView prices = list(R.id.rvPriceList, 4);

        assertEquals("Gold 16 Pae", text(prices, 0, R.id.tvProductName));
        assertEquals("1,234,567.5", text(prices, 0, R.id.tvProductPrice));
        assertEquals("+2,500", text(prices, 0, R.id.tvProductChange));
        assertEquals(main.getColor(R.color.green), ((TextView) prices.getChildAt(0).findViewById(R.id.tvProductChange)).getCurrentTextColor());
        assertEquals("16/12/2026 09:30:00", text(prices, 0, R.id.tvCreateDate));
        assertEquals("USD", text(prices, 1, R.id.tvProductName));
        assertEquals("Away UOB", text(prices, 2, R.id.tvProductName));
        assertEquals("2,095", text(prices, 2, R.id.tvProductPrice));
        assertEquals("-1,250", text(prices, 2, R.id.tvProductChange));
        assertEquals(main.getColor(R.color.dark_red), ((TextView) prices.getChildAt(2).findViewById(R.id.tvProductChange)).getCurrentTextColor());
        assertEquals("16/12/2026 10:05:00", text(prices, 2, R.id.tvCreateDate));
        assertEquals("1,180,000", text(prices, 3, R.id.tvProductPrice));

        // Edits the shared prices file in place; the edit lasts until putBackThePrices runs after
        // the test.
        Files.writeString(PRICES, Files.readString(PRICES).replace("1234567.5", "1300000"));
        pullToRefresh(main.findViewById(R.id.srlPriceList));
        // Waits on the same list, so the pull must refresh it in place, showing 1300000 as
        // "1,300,000".
        waitUntil(() -> text(prices, 0, R.id.tvProductPrice).equals("1,300,000"));
    }

    /**
     * Two alerts are saved, but only one row is expected. Its message carries the raw price,
     * 1234567.5, not the formatted one.
     */
    @Test
    public void notificationsListTheAlertsThatPricesMeet() throws Exception {
        openMain();
        saveSettings("[{\"productId\":1,\"targetPrice\":\"1000000\",\"triggerType\":\"ABOVE\",\"awayPriceInd\":\"N\"},"
                + "{\"productId\":3,\"targetPrice\":\"1000000\",\"triggerType\":\"BELOW\",\"awayPriceInd\":\"N\"}]");
        click(main, R.id.notificationTab);
        RecyclerView notifications = list(R.id.rvNotificationList, 1);
        assertEquals("Gold 16 Pae is 1234567.5, above your alert at 1000000.", text(notifications, 0, R.id.tvMessage));
        assertEquals("16/12/2026 09:30:00", text(notifications, 0, R.id.tvCreateDate));

        // The saved settings replace the earlier ones, so after the pull the only row is the away
        // alert. Its target equals the price, 2095, and it still fires because the server treats
        // BELOW as at or below.
        saveSettings("[{\"productId\":2,\"targetPrice\":\"2095\",\"triggerType\":\"BELOW\",\"awayPriceInd\":\"Y\"}]");
        pullToRefresh(main.findViewById(R.id.srlNotificationList));
        waitUntil(() -> text(notifications, 0, R.id.tvMessage).equals("Away USD is 2095, below your alert at 2095."));
    }

    @Test
    @Config(qualifiers = "h1000dp") // all the two-line rows on screen at once
    public void priceAlertSettingsAreEditedSavedAndNotified() {
        openMain();
        saveSettings("[{\"productId\":3,\"targetPrice\":\"1000000\",\"triggerType\":\"BELOW\",\"awayPriceInd\":\"N\"}]");
        click(main, R.id.settingTab);
        RecyclerView settings = list(R.id.rvNotificationSetting, 2);
        NotificationSettingAdapter adapter = (NotificationSettingAdapter) settings.getAdapter();
        waitUntil(() -> adapter.productPriceList.size() == 4);
        // Position 2 in the product spinner is Away USD, which the edited row selects below.
        assertEquals("Away USD", adapter.productPriceList.get(2).getProductName());
        // The saved alert shows as product position 3, trigger position 1 and its target.
        assertSetting(settings.getChildAt(0), 3, 1, "1000000");

        // Each click is on the current last row and adds one row: child 1 of 2 gives 3 rows, child
        // 2 gives 4 and child 3 gives 5. The list is looked up again each time so the wait covers
        // the new child.
        for (int rows = 2; rows < 5; rows++) {
            settings.getChildAt(rows - 1).findViewById(R.id.rlAdd).performClick();
            settings = list(R.id.rvNotificationSetting, rows + 1);
        }
        // The delete happens only once the dialog's confirm button is pressed, leaving four rows.
        settings.getChildAt(2).findViewById(R.id.rlDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        settings = list(R.id.rvNotificationSetting, 4);
        // Robolectric's Spinner reports programmatic selections at once, so a rebind would re-pick
        // an away row: this one is set after the last rebind.
        View added = settings.getChildAt(1);
        ((Spinner) added.findViewById(R.id.spProductName)).setSelection(2);
        ((Spinner) added.findViewById(R.id.spTriggerType)).setSelection(0);
        ((EditText) added.findViewById(R.id.etPrice)).setText("2000");
        // The Save button is on the last of the four rows.
        settings.getChildAt(3).findViewById(R.id.btnSave).performClick();
        assertEquals("Your price alerts are saved.", alert());

        click(main, R.id.notificationTab);
        RecyclerView notifications = list(R.id.rvNotificationList, 1);
        // Away USD at 2095 meets ABOVE 2000, and the BELOW alert from the start is not met, so
        // there is one row.
        assertEquals("Away USD is 2095, above your alert at 2000.", text(notifications, 0, R.id.tvMessage));

        click(main, R.id.settingTab);
        // Three rows come back after the reload, not the four that were edited. The first two keep
        // their values.
        RecyclerView again = list(R.id.rvNotificationSetting, 3);
        assertSetting(again.getChildAt(0), 3, 1, "1000000");
        assertEquals("2000", ((EditText) again.getChildAt(1).findViewById(R.id.etPrice)).getText().toString());
    }

    /**
     * Waits only on the product spinner; the trigger and price are read at once after it.
     */
    private static void assertSetting(View row, int product, int trigger, String price) {
        waitUntil(() -> ((Spinner) row.findViewById(R.id.spProductName)).getSelectedItemPosition() == product);
        assertEquals(trigger, ((Spinner) row.findViewById(R.id.spTriggerType)).getSelectedItemPosition());
        assertEquals(price, ((EditText) row.findViewById(R.id.etPrice)).getText().toString());
    }
}
