/*
 * Robolectric tests for AppHelper and TimeFormatter, all run against the one application context:
 * preference and serialized-list round trips, how the user id is resolved and kept, conversion of
 * UTC dates to the device zone, connectivity checks, event logging and duration text. Some tests
 * change process-wide state, namely the static AppHelper.userId, the default time zone and the
 * default locale, and they put it back so that later tests start from known values.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    /**
     * Every AppHelper call below reads and writes the preferences reached through this single
     * context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefsAndSerializedList() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        AppHelper.saveSerializable(context, "list", list);
        // assertEquals compares list contents, so the loaded value only has to be equal to the
        // saved list, not the same object.
        assertEquals(list, AppHelper.loadSerializable(context, "list"));
        // A key that was never saved gives null, not an empty list.
        assertNull(AppHelper.loadSerializable(context, "none"));
        AppHelper.putString(context, "s", "v");
        assertEquals("v", AppHelper.getString(context, "s", "d"));
        assertEquals("d", AppHelper.getString(context, "t", "d"));
        AppHelper.putBoolean(context, "b", true);
        assertTrue(AppHelper.getBoolean(context, "b", false));
        assertFalse(AppHelper.getBoolean(context, "c", false));
    }

    /**
     * Clearing the static cache makes the next getUserId resolve again from the stored "user_id"
     * preference and the ANDROID_ID planted here, instead of returning an earlier answer.
     */
    private String freshUserId(String stored, String androidId) {
        AppHelper.userId = null;
        AppHelper.putString(context, "user_id", stored);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        return AppHelper.getUserId(context);
    }

    @Test
    public void userIdStoredElseAndroidIdElseRandomThenKept() {
        assertEquals("stored", freshUserId("stored", "device"));
        // An empty stored id falls through to ANDROID_ID, and the next assert shows that this
        // value is written back under "user_id".
        assertEquals("device", freshUserId("", "device"));
        assertEquals("device", AppHelper.getString(context, "user_id", ""));
        // With neither source set, the result is a generated id of 36 characters.
        String random = freshUserId("", null);
        assertEquals(36, random.length());
        // The cache is cleared again, so getting the same value back proves that the generated id
        // was persisted and not only held in memory.
        AppHelper.userId = null;
        assertEquals(random, AppHelper.getUserId(context));
        // Reset so that tests which read AppHelper.userId do not inherit this value.
        AppHelper.userId = null;
    }

    @Test
    public void datesUtcInDeviceZone() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            // A fixed offset with no daylight saving keeps the expected text stable. "2024-03-05"
            // read as UTC midnight becomes 19:00 on the 4th locally, hence 04-03-24. 14:05:09 UTC
            // becomes 09:05:09, printed without a leading zero and with Locale.US's AM.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
            Locale.setDefault(Locale.US);
            assertEquals("04-03-24", AppHelper.formatDate("2024-03-05"));
            // Input that cannot be parsed gives an empty string instead of throwing.
            assertEquals("", AppHelper.formatDate("bad"));
            assertEquals("05-03-24 9:05:09 AM", AppHelper.formatDateTime("2024-03-05 14:05:09"));
            assertEquals("", AppHelper.formatDateTime("bad"));
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            // getCurrentDate is checked against today's date formatted in UTC, not in the GMT-5
            // default set above.
            assertEquals(utc.format(new Date()), AppHelper.getCurrentDate());
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void networkAndEvents() {
        // Robolectric's default active network counts as connected.
        assertTrue(AppHelper.isNetworkConnected(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A network that is present but DISCONNECTED reports false, and so does the null active
        // network set next.
        assertFalse(AppHelper.isNetworkConnected(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppHelper.isNetworkConnected(context));
        AppHelper.logEvent(context, "test_event");
        // The test reads this field as a list of strings and expects the event just logged to be
        // its last element.
        List<String> events = FirebaseAnalytics.getInstance(context).b_4.a;
        assertEquals("test_event", events.get(events.size() - 1));
    }

    @Test
    public void durations() {
        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, so one day, one hour, one minute and
        // one second. Under a day, 300000 ms prints only two-digit minutes, "05 min".
        assertEquals("1:01:01:01 days", TimeFormatter.formatDuration(90061000L));
        assertEquals("05 min", TimeFormatter.formatDuration(300000L));
        // The span from midnight to 01:01:01 on the next day gives the same 1d 1h 1m 1s, while an
        // unparsable endpoint gives "".
        assertEquals("1 days, 01:01:01 hrs", TimeFormatter.getTimeDifference("2024-01-01 00:00:00", "2024-01-02 01:01:01"));
        assertEquals("", TimeFormatter.getTimeDifference("bad", "2024-01-01 00:00:00"));
    }
}
