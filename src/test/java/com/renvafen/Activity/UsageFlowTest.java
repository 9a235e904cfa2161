/*
 * End-to-end Robolectric tests for the usage-tracking screens: the start gate with its
 * usage-access check, the five-slide intro, the main menu, today's WhatsApp use, the six-day chart
 * with its app picker, the limit setting screen, and MyService, which warns once the limit is
 * passed. Usage data is injected through the shadow UsageStatsManager with seed and seedDay, and
 * launcher or store handlers through resolves on the shadow PackageManager. Each navigation is
 * checked by taking the application's next started activity in order. The "use_limit" value in
 * PrefrenceMaster is the state shared by the settings screen and the service.
 */
package com.renvafen.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvafen.R;
import com.renvafen.Utility.PrefrenceMaster;

import java.util.Calendar;

import org.eazegraph.lib.charts.BarChart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class UsageFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Seeds foreground time for a package over [first, last]. */
    private void seed(String pkg, long first, long last, long foregroundMs) {
        // Each call adds one more INTERVAL_BEST entry, so several calls for one package create
        // separate days of data.
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(first).setLastTimeStamp(last)
                .setLastTimeUsed(last).setTotalTimeInForeground(foregroundMs).build());
    }

    /** Seeds foreground time on the local day dayOffset days from today. */
    private void seedDay(String pkg, int dayOffset, long foregroundMs) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        // Pinning the time to local noon keeps the one-second window inside the intended calendar
        // day whatever the current hour is.
        day.set(Calendar.HOUR_OF_DAY, 12);
        seed(pkg, day.getTimeInMillis(), day.getTimeInMillis() + 1000, foregroundMs);
    }

    /**
     * Registers a fake activity that handles the intent. Because nonLocalizedLabel is set, that
     * text is what loadLabel returns for this entry.
     */
    private void resolves(Intent intent, String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = "Main";
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Each call removes one intent from the started-activity queue and returns null when the queue
     * is empty, so asserts must follow launch order.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startGateAsksForAccessThenRoutesFirstLaunchToIntro() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED denies usage access, so the start button must explain the need for it
        // instead of moving on.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Start_Activity gate = Robolectric.setupActivity(Start_Activity.class);
        gate.findViewById(R.id.btn_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is launched while the explanation dialog is waiting for the user.
        assertNull(next());
        dialog.findViewById(R.id.txtok).performClick();
        // Confirming opens the system usage-access settings and closes the dialog.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next().getAction());
        assertFalse(dialog.isShowing());

        // With access granted, the first launch goes to the intro and clears the first-launch flag
        // kept by PrefStore.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        gate.findViewById(R.id.btn_start).performClick();
        assertEquals(IntroActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(new PrefStore(app).isFirstTimeLaunch());

        // A fresh gate reads that flag and now routes straight to Main_Activity.
        Start_Activity later = Robolectric.setupActivity(Start_Activity.class);
        later.findViewById(R.id.btn_start).performClick();
        assertEquals(Main_Activity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void introHasFiveSlidesAndDoneOnlyOnTheLast() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        LinearLayout dots = intro.findViewById(R.id.layoutDots);
        View done = intro.findViewById(R.id.rly_done);
        // Colours are indexed by page: on page i, dot i takes active[i] and the others take
        // inactive[i]. The next dot, (i + 1) % 5, wrapping from 4 to 0, is the one checked as an
        // inactive example.
        int[] active = app.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = app.getResources().getIntArray(R.array.array_dot_inactive);
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 0; page < 5; page++) {
            pager.setCurrentItem(page);
            assertEquals(5, dots.getChildCount());
            assertEquals(active[page], ((TextView) dots.getChildAt(page)).getCurrentTextColor());
            assertEquals(inactive[page], ((TextView) dots.getChildAt((page + 1) % 5)).getCurrentTextColor());
            // The done button is visible only on the fifth page, index 4.
            assertEquals(page == 4 ? View.VISIBLE : View.GONE, done.getVisibility());
        }
        done.performClick();
        assertEquals(Main_Activity.class.getName(), next().getComponent().getClassName());
        // After it opens Main_Activity, the intro finishes itself.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void mainMenuOpensScreensStoreAndShare() {
        Main_Activity menu = Robolectric.setupActivity(Main_Activity.class);
        // Parallel arrays: clicking entries[i] must open screens[i].
        int[] entries = {R.id.ly_use, R.id.ly_timer, R.id.ly_howtouse, R.id.ly_chart};
        Class<?>[] screens = {InstaUsage_Activity.class, Timer_Setting_Activity.class, IntroActivity.class, ChartDetail_Activity.class};
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        String web = "https://play.google.com/store/apps/details?id=com.renvafen";
        shadowOf(app).checkActivities(true);
        resolves(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(web)), "com.browser", "Browser");
        menu.findViewById(R.id.ly_rateus).performClick();
        assertEquals(web, next().getData().toString());
        resolves(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.renvafen")), "com.android.vending", "Store");
        menu.findViewById(R.id.ly_rateus).performClick();
        assertEquals("market://details?id=com.renvafen", next().getData().toString());

        // Checking is switched off so that the share chooser can start without a registered
        // handler.
        shadowOf(app).checkActivities(false);
        menu.findViewById(R.id.ly_shareapp).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser as EXTRA_INTENT and ends with the app's store
        // details query.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.renvafen"));
    }

    @Test
    public void todaysWhatsAppUseShowsLastAndTotalTime() {
        long now = System.currentTimeMillis();
        // 125000 ms is 2 min 5 s, giving "2m 5s". The last-used stamp, now - 1000, is shown in the
        // default date-time format.
        seed("com.whatsapp", now - 60_000, now - 1000, 125_000);
        InstaUsage_Activity screen = Robolectric.setupActivity(InstaUsage_Activity.class);
        assertEquals("2m 5s", ((TextView) screen.findViewById(R.id.textview_total_time)).getText().toString());
        assertEquals(java.text.SimpleDateFormat.getDateTimeInstance().format(new java.util.Date(now - 1000)),
                ((TextView) screen.findViewById(R.id.textview_last_time)).getText().toString());
        screen.findViewById(R.id.btn_chart).performClick();
        assertEquals(ChartDetail_Activity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void chartShowsSixDaysAndRedrawsForThePickedApp() {
        // Seeded data: today 90 s, two days ago 754 s, six days ago 999 s, and another app
        // yesterday 61 s. The asserts show that index n means n days before today, and that the
        // six-days-ago entry falls outside the window.
        seedDay("com.whatsapp", 0, 90_000);
        seedDay("com.whatsapp", -2, 754_000);
        seedDay("com.whatsapp", -6, 999_000);
        seedDay("org.example.other", -1, 61_000);
        // Gives the picker a launcher entry labelled "Other".
        resolves(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), "org.example.other", "Other");

        ChartDetail_Activity chart = Robolectric.setupActivity(ChartDetail_Activity.class);
        BarChart bars = chart.findViewById(R.id.barchart);
        String text = ((TextView) chart.findViewById(R.id.txt_chart)).getText().toString();
        assertEquals(6, bars.getData().size());
        assertEquals(6, text.split("\n").length);
        assertTrue(text.split("\n")[0].endsWith("-->  1m 30s "));
        assertTrue(text.split("\n")[2].endsWith("-->  12m 34s "));
        assertEquals(12.567f, bars.getData().get(2).getValue(), 0.001f);
        assertEquals(0f, bars.getData().get(5).getValue(), 0.001f);

        chart.findViewById(R.id.btn_other_app).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.rec_other_all_apps);
        // Without measure and layout the RecyclerView creates no child rows, and the search would
        // find nothing.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_app_name);
            if (name.getText().toString().equals("Other")) row = list.getChildAt(i);
        }
        // Picking a row closes the dialog and redraws for that app: yesterday's 61000 ms gives 61
        // / 60 ≈ 1.017 at index 1, and today is 0.
        row.performClick();
        assertFalse(picker.isShowing());
        assertEquals(6, bars.getData().size());
        assertEquals(1.017f, bars.getData().get(1).getValue(), 0.001f);
        assertEquals(0f, bars.getData().get(0).getValue(), 0.001f);
    }

    @Test
    public void limitIsSavedAndServiceStartedAndStopped() {
        Timer_Setting_Activity screen = Robolectric.setupActivity(Timer_Setting_Activity.class);
        EditText input = screen.findViewById(R.id.edt_time_set);
        TextView label = screen.findViewById(R.id.txt_alert_time_show);
        View start = screen.findViewById(R.id.btn_start_service);

        // An empty input starts no service.
        start.performClick();
        assertNull(shadowOf(app).getNextStartedService());

        input.setText("45");
        start.performClick();
        // A valid number is saved as the limit in minutes, shown in the label, and MyService is
        // started.
        assertEquals(45, PrefrenceMaster.loadInt("use_limit"));
        assertEquals("Alert You After Cross Time : 45m", label.getText().toString());
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Non-numeric input shows the toast and stores a limit of 20.
        input.setText("lots");
        start.performClick();
        assertEquals("Please Select Smaller Time! (Ex.- 20)", ShadowToast.getTextOfLatestToast());
        assertEquals(20, PrefrenceMaster.loadInt("use_limit"));

        screen.findViewById(R.id.btn_stop_service).performClick();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Stopping the service also resets the label to a limit of 0.
        assertEquals("Use Limit = 0", label.getText().toString());
    }

    @Test
    public void serviceNotifiesPastTheLimitAndStopsAfterTheSecondNotice() throws Exception {
        long now = System.currentTimeMillis();
        // 31 minutes of WhatsApp use, one more than the limit of 30 set below.
        seed("com.whatsapp", now - 60_000, now - 1000, 31 * 60_000);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A limit of 0 makes checkUsage post nothing, even with usage present.
        PrefrenceMaster.saveInt("use_limit", 0);
        ServiceController<MyService> idle = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        idle.get().checkUsage();
        assertEquals(0, shadowOf(nm).size());
        idle.destroy();

        PrefrenceMaster.saveInt("use_limit", 30);
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create().startCommand(0, 2);
        // The sleep and the main-looper idle let the newly started service run its own first check
        // and post a notification without an explicit checkUsage call.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).size());
        Notification notice = shadowOf(nm).getNotification(0);
        // Tapping the notification opens the limit settings, and it uses the custom
        // notification_view layout.
        assertEquals(Timer_Setting_Activity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(R.layout.notification_view, notice.contentView.getLayoutId());
        // The first notice leaves the limit unchanged.
        assertEquals(30, PrefrenceMaster.loadInt("use_limit"));

        // A second check past the limit resets "use_limit" to 0 and stops the service.
        controller.get().checkUsage();
        assertEquals(0, PrefrenceMaster.loadInt("use_limit"));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
    }
}
