/*
 * Tests of WTrackSplashActivity's startup: privacy consent on first launch, the offline dialog and
 * its recovery, remote config fetching with retries, the plan check that picks the next screen,
 * and the maintenance redirect. failFetches switches the stub file read through b.d.b.b0.p.d_2 to
 * stubs/none.properties, and restoreConfig puts back stubs/remote-config.properties after every
 * test so the change never leaks. Screen launches are waited for by nextStarted, which alternates
 * main-looper idling with short sleeps because network answers arrive off the main thread.
 */
package com.renvafen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.util.AppHelper;
import apiserver.ApiServer;
import com.renvafen.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Only a key-down event is sent, and the same instance is reused across tests.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private static WTrackSplashActivity launch() {
        return Robolectric.buildActivity(WTrackSplashActivity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * At most 500 rounds of 20 ms, about 10 s, before giving up with an AssertionError.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(20);
        }
        throw new AssertionError("no screen started");
    }

    private static void failFetches() {
        // Under this stub file the retry test shows fetchCount climbing to its cap.
        b.d.b.b0.p.d_2.file = "stubs/none.properties";
    }

    @After
    public void restoreConfig() {
        b.d.b.b0.p.d_2.file = "stubs/remote-config.properties";
    }

    @Test
    public void firstLaunchAsksConsentOnce() {
        failFetches(); // no plan check request: no server runs here
        WTrackSplashActivity splash = launch();
        View policy = splash.findViewById(R.id.rly_policy);
        // The policy panel is hidden at launch and appears after one second of looper time.
        assertEquals(View.GONE, policy.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, policy.getVisibility());
        assertTrue(((TextView) splash.findViewById(R.id.txt_policy)).getText().toString().contains("Privacy policy"));
        splash.findViewById(R.id.btn_agree).performClick();
        // Agreeing stores "agree_policy", hides the panel and triggers exactly one fetch.
        assertTrue(AppHelper.getBoolean(app, "agree_policy", false));
        assertEquals(View.GONE, policy.getVisibility());
        assertEquals(1, splash.fetchCount);

        WTrackSplashActivity again = launch();
        // A second launch after consent also fetches once and never shows the panel.
        assertEquals(1, again.fetchCount);
        idle(1000);
        assertEquals(View.GONE, again.findViewById(R.id.rly_policy).getVisibility());
    }

    @Test
    public void offlineDialogUntilNetworkReturns() {
        failFetches();
        AppHelper.putBoolean(app, "agree_policy", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the offline dialog is showing after 500 ms.
        shadowOf(cm).setActiveNetworkInfo(null);
        WTrackSplashActivity splash = launch();
        idle(500);
        Dialog first = splash.dialog;
        assertTrue(first.isShowing());
        first.findViewById(R.id.txt_int_Ok).performClick();
        assertFalse(first.isShowing());
        // OK closes that dialog, but because the device is still offline a new dialog replaces it
        // in splash.dialog.
        assertTrue(splash.dialog.isShowing());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connectivity broadcast carrying a connected network closes the dialog and starts a
        // single fetch.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.dialog.isShowing());
        assertEquals(1, splash.fetchCount);

        splash.showNoNetworkDialog();
        // Back on the offline dialog closes it and finishes the splash.
        splash.dialog.dispatchKeyEvent(BACK);
        assertFalse(splash.dialog.isShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configThenPlanCheckPicksScreen() throws Exception {
        AppHelper.putBoolean(app, "agree_policy", true);
        // With baseUrl blank, the fetched config supplies the server address, as checked below.
        AppHelper.baseUrl = "";
        ApiServer server = ApiServer.start(8765);
        try {
            server.storePlan("active-user", "plan_1", true, "2");
            server.storePlan("expired-user", "plan_1", false, "2");
            // Setting the cached id directly chooses which stored plan the check finds. An unknown
            // user goes to PremiumActivity without "old_user", an active plan goes to
            // TrackerHomeActivity, and an expired plan goes to PremiumActivity with "old_user"
            // true.
            AppHelper.userId = "new-user";
            Intent next = nextStarted(launch());
            assertEquals("http://127.0.0.1:8765/", AppHelper.baseUrl);
            assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(next.hasExtra("old_user"));
            AppHelper.userId = "active-user";
            assertEquals(TrackerHomeActivity.class.getName(), nextStarted(launch()).getComponent().getClassName());
            AppHelper.userId = "expired-user";
            next = nextStarted(launch());
            assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("old_user", false));
        } finally {
            server.stop();
            // Cleared so that the ids set here do not reach other tests.
            AppHelper.userId = null;
        }
    }

    @Test
    public void failedFetchRetriedUntilFourTries() {
        AppHelper.putBoolean(app, "agree_policy", true);
        failFetches();
        WTrackSplashActivity splash = launch();
        // Twelve seconds of looper time pass, yet fetchCount stops at four tries.
        for (int i = 0; i < 6; i++) idle(2000);
        assertEquals(4, splash.fetchCount);
    }

    @Test
    public void maintenanceOpensFromLatestSplashOnly() {
        // Two splashes are launched. Flipping "server_maintenance" through b.d.b.p.s.m makes the
        // later one start MaintenanceActivity exactly once. The value is reset in finally so other
        // tests see it false.
        launch();
        WTrackSplashActivity splash = launch();
        Intent next;
        try {
            b.d.b.p.s.m.setValue("server_maintenance", true);
            next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            b.d.b.p.s.m.setValue("server_maintenance", false);
        }
        // Built from that intent, the maintenance screen shows its dialog, and Back closes it and
        // finishes the screen.
        MaintenanceActivity maintenance = Robolectric.buildActivity(MaintenanceActivity.class, next).setup().get();
        assertTrue(maintenance.dialog.isShowing());
        maintenance.dialog.dispatchKeyEvent(BACK);
        assertFalse(maintenance.dialog.isShowing());
        assertTrue(maintenance.isFinishing());
    }
}
