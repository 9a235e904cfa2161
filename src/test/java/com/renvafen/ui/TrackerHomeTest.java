package com.renvafen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import apiserver.ApiServer;
import app.usage.network.ApiResponseHandler;
import app.util.AppHelper;
import com.loopj.android.http.RequestParams;
import com.renvafen.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrackerHomeTest {
    ApiServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() throws Exception {
        server = ApiServer.start(8765);
        AppHelper.baseUrl = "http://127.0.0.1:8765/";
        AppHelper.userId = null;
        AppHelper.putString(app, "user_id", "u1");
    }

    @After public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The loop checks the condition, idles the main looper so posted reply callbacks run, then
        // sleeps 20 ms. It stops when the condition is true or 15000 ms have passed.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so that a timeout fails the test with an assertion error instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Relies on SwipeRefreshLayout's private field name "mListener". If the library renames
        // it, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    TrackerHomeActivity openHome(int count) throws Exception {
        TrackerHomeActivity home = Robolectric.buildActivity(TrackerHomeActivity.class).setup().get();
        // The list loads from the server after setup, so the wait checks both the count and the
        // empty view. Count 0 expects the empty view VISIBLE, and any other count expects it GONE.
        await(() -> home.adapter.getItemCount() == count && home.binding.emptyView.getVisibility() == (count == 0 ? View.VISIBLE : View.GONE));
        return home;
    }

    void send(ApiResponseHandler handler, String path, String... pairs) throws Exception {
        // Every request carries user_id "u1", so the server looks at this user's numbers. pairs
        // alternate name and value. An odd-length pairs array throws
        // ArrayIndexOutOfBoundsException at pairs[i + 1].
        RequestParams params = new RequestParams("user_id", "u1");
        for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
        handler.sendRequest(path, params, handler.trackerHomeActivity);
        // The request counts as handled once this handler's progress dialog is the latest dialog
        // and is no longer showing. If its dialog never becomes the latest one, the wait times
        // out.
        await(() -> ShadowDialog.getLatestDialog() == handler.progressDialog && !handler.progressDialog.isShowing());
    }

    @Test public void listShowsServerNumbersCachesThemAndPullReloads() throws Exception {
        // The list opens empty, and the number is added on the server only afterwards, so it can
        // appear only through the pull.
        TrackerHomeActivity home = openHome(0);
        server.addNumber("u1", "+15550001", "Ann");
        pull(home.binding.swipeRefresh);
        await(() -> home.adapter.getItemCount() == 1 && home.binding.emptyView.getVisibility() == View.GONE);
        // The RecyclerView needs another idle to bind row views before getChildAt can read them.
        shadowOf(Looper.getMainLooper()).idle();
        View row = home.binding.recyclerView.getChildAt(0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("+15550001", ((TextView) row.findViewById(R.id.txt_number)).getText().toString());
        // A reload also writes the list to "number_list", the cache that TrackRecordTest's picker
        // reads.
        assertEquals(1, ((ArrayList<?>) AppHelper.loadSerializable(app, "number_list")).size());
    }

    @Test public void addFollowsPlanRulesAndResultOkReloads() throws Exception {
        TrackerHomeActivity home = openHome(0);
        View add = home.findViewById(R.id.btn_add);
        // No plan is stored yet, so adding is refused with the add-contact trial message.
        add.performClick();
        assertEquals(app.getString(R.string.trial_expired_addcontact), ShadowToast.getTextOfLatestToast());
        // A plan sku without plan_isactive still counts as expired.
        AppHelper.putString(app, "plan_sku", "free_trial");
        add.performClick();
        assertEquals(app.getString(R.string.trial_expired), ShadowToast.getTextOfLatestToast());
        // An active plan allowing 1 number, with none on the list, lets the click open the add
        // screen.
        AppHelper.putString(app, "plan_isactive", "1");
        AppHelper.putString(app, "plan_mobile", "1");
        add.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AddTrackContactActivity.class.getName(), opened.getComponent().getClassName());
        server.addNumber("u1", "+15550001", "Ann");
        // RESULT_OK from the add screen triggers a reload. The wait checks both the new count and
        // that the spinner has stopped.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null);
        await(() -> home.adapter.getItemCount() == 1 && !home.binding.swipeRefresh.isRefreshing());
        // With 1 number already on a 1-number plan, the click is refused with a toast built from
        // plan_mobile, and no activity starts.
        add.performClick();
        assertEquals("You can add only 1 number with current plan.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test public void addNumberStoresRefusesDuplicateAndNeedsBothFields() throws Exception {
        // Round 0 stores the number. Round 1 sends the same number and name, and the server's
        // per-user duplicate check refuses it.
        for (int round = 0; round < 2; round++) {
            AddTrackContactActivity screen = Robolectric.buildActivity(AddTrackContactActivity.class).setup().get();
            // The checks run in order: name first, then number, and each blocks sending while it
            // fails.
            screen.binding.continueButton.performClick();
            assertEquals(app.getString(R.string.tracker_enter_name), screen.binding.nameInput.getError().toString());
            screen.binding.nameInput.setText("Ann");
            screen.binding.continueButton.performClick();
            assertEquals(app.getString(R.string.tracker_enter_number), screen.binding.phoneNumberInput.getError().toString());
            // Country code 1 plus "5550001" becomes the "+15550001" that is checked after the
            // loop.
            screen.binding.countryCodePicker.setCountryForPhoneCode(1);
            screen.binding.phoneNumberInput.setText("5550001");
            screen.binding.continueButton.performClick();
            if (round == 0) {
                // Success finishes the screen with RESULT_OK.
                await(screen::isFinishing);
                assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            } else {
                // The server's failure message is shown as a toast, and the screen stays open.
                await(() -> "Number already added".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(screen.isFinishing());
            }
        }
        // the empty fields sent nothing, the duplicate was not stored
        app.usage.model.TrackedContact stored = openHome(1).contactList.get(0);
        assertEquals("+15550001 Ann", stored.mobileNo + " " + stored.mobileName);
    }

    @Test public void failedReloadStopsSpinnerAndSaysSo() throws Exception {
        TrackerHomeActivity home = openHome(0);
        // With the server stopped the connection fails. The reload must still stop its spinner and
        // show the failure toast.
        server.stop();
        home.reloadContacts();
        await(() -> !home.binding.swipeRefresh.isRefreshing());
        assertEquals("Request failed, please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test public void premiumButtonOpensPremium() throws Exception {
        TrackerHomeActivity home = openHome(0);
        home.findViewById(R.id.btn_premium).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void notifyRemoveAndTokenRequests() throws Exception {
        // The number is added before the screen opens, so the first load already shows one row.
        server.addNumber("u1", "+15550001", "Ann");
        TrackerHomeActivity home = openHome(1);
        await(() -> home.binding.recyclerView.getChildCount() == 1);
        // a list reply with Result false empties the shown list too
        send(new ApiResponseHandler(6, home, true), "notify", "mobile_no", "+19999");
        await(() -> home.binding.recyclerView.getChildCount() == 0);
        // Type 7 for an unknown number: the server's failure shows no toast.
        send(new ApiResponseHandler(7, home, true), "notify", "mobile_no", "+19999", "mobile_isnotify", "0");
        assertEquals(0, ShadowToast.shownToastCount());
        // For a known number, the server's ResponseMsg is shown as a toast.
        send(new ApiResponseHandler(7, home, true), "notify", "mobile_no", "+15550001", "mobile_isnotify", "0");
        assertEquals("Notification setting updated", ShadowToast.getTextOfLatestToast());
        // Type 8 removes the number. After its toast the list reloads empty and the empty view
        // returns.
        send(new ApiResponseHandler(8, home, true), "remove_number", "mobile_no", "+15550001");
        assertEquals("Number removed", ShadowToast.getTextOfLatestToast());
        await(() -> home.adapter.getItemCount() == 0 && home.binding.emptyView.getVisibility() == View.VISIBLE);
        AppHelper.putBoolean(app, "user_token_updated", true);
        send(new ApiResponseHandler(9, home, true), "update_token", "token", "t1");
        // The default passed here is true, so only an explicit false, written after the type 9
        // reply, passes this check.
        assertFalse(AppHelper.getBoolean(app, "user_token_updated", true));
    }
}
