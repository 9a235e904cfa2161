package com.renvafen.ui;

import static com.renvafen.ui.TrackerHomeTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import apiserver.ApiServer;
import app.usage.model.TrackedContact;
import app.util.AppHelper;
import com.renvafen.R;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackRecordTest {
    ApiServer server;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once, when the test object is made. The second test expects a log at today's 10:00:00
     * to fall inside the range the screen asks for, and a 2020-01-01 log to fall outside it.
     */
    String today = AppHelper.getCurrentDate();
    TrackRecordActivity screen;

    @Before public void setUp() throws Exception {
        // This must be the same port as baseUrl on the next line. A server from an earlier test
        // that was not stopped would make this bind fail.
        server = ApiServer.start(8765);
        AppHelper.baseUrl = "http://127.0.0.1:8765/";
        AppHelper.userId = null;
        AppHelper.putString(app, "user_id", "u1");
        ArrayList<TrackedContact> cached = new ArrayList<>();
        // "Both" holds two numbers joined by a comma. ApiServer's logs reply splits that on the
        // comma into two lists, and that is what fills the second records layout.
        for (String[] c : new String[][] {{"Ann", "+1555"}, {"Both", "+1555,+1666"}}) {
            TrackedContact contact = new TrackedContact();
            contact.mobileName = c[0];
            contact.mobileNo = c[1];
            cached.add(contact);
        }
        // Saved before the activity is built, because the picker lists this cached "number_list".
        // The first test expects exactly these 2 rows.
        AppHelper.saveSerializable(app, "number_list", cached);
        // setup() takes the activity through create, start and resume, so the picker dialog is
        // already showing when a test begins.
        screen = Robolectric.buildActivity(TrackRecordActivity.class).setup().get();
    }

    @After public void tearDown() {
        server.stop();
    }

    RecyclerView picker() {
        // Idling lets the dialog's RecyclerView lay out and bind its rows before any child is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is taken as the first child of the dialog's appcompat custom-view container. A
        // different dialog layout breaks this cast.
        return (RecyclerView) ((ViewGroup) screen.dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    void awaitStatus(String status) throws Exception {
        // The text must match exactly. Otherwise await fails after its 15-second limit.
        await(() -> status.equals(screen.binding.statusView.getText().toString()));
    }

    @Test public void pickingANumberShowsItAndLoadsItsRecords() throws Exception {
        assertTrue(screen.dialog.isShowing());
        RecyclerView picker = picker();
        assertEquals(2, picker.getChildCount());
        assertEquals("Ann", text(picker.getChildAt(0), R.id.txt_name));
        // Closing the dialog and filling in name and number are asserted at once, with no wait.
        // Only the record status needs awaitStatus, because it depends on the HTTP reply.
        picker.getChildAt(0).performClick();
        assertFalse(screen.dialog.isShowing());
        assertEquals(View.VISIBLE, screen.binding.detailsLayout.getVisibility());
        assertEquals("Ann", screen.binding.nameText.getText().toString());
        assertEquals("+1555", screen.binding.numberText.getText().toString());
        awaitStatus(app.getString(R.string.tracker_no_records));
    }

    @Test public void recordsInRangeShowWithDurationsAndVerifiedFlags() throws Exception {
        // The log from 10:00:00 to 10:05:30 lasts 330 s, which shows as "05:30 min". The 2020 log
        // that follows is out of range, so exactly one row is expected.
        server.addLog("+1555", today + " 10:00:00", today + " 10:05:30");
        server.addLog("+1555", "2020-01-01 10:00:00", "2020-01-01 11:00:00");
        // ApiServer's flag gives 1 for this number, which shows as the verified text.
        server.setVerified("+1555", true);
        RecyclerView picker = picker();
        picker.getChildAt(0).performClick();
        await(() -> screen.binding.firstRecordsLayout.getChildCount() == 1);
        View row = screen.binding.firstRecordsLayout.getChildAt(0);
        assertEquals(AppHelper.formatDateTime(today + " 10:00:00"), text(row, R.id.txt_online));
        assertEquals(AppHelper.formatDateTime(today + " 10:05:30"), text(row, R.id.txt_offline));
        assertEquals("05:30 min", text(row, R.id.txt_duration));
        // When rows are shown, the status line is empty.
        assertEquals("", screen.binding.statusView.getText().toString());
        assertEquals(app.getString(R.string.tracker_verified), screen.binding.firstVerifiedText.getText().toString());
        assertEquals(View.GONE, screen.binding.secondRecordsLayout.getVisibility());

        // The two-number contact: the first list keeps the single +1555 row. +1666 has no logs and
        // no verified flag, so its list is empty and it reads not verified. The status still shows
        // no records, as the last assertion requires.
        picker.getChildAt(1).performClick();
        await(() -> screen.binding.secondRecordsLayout.getVisibility() == View.VISIBLE);
        assertEquals(1, screen.binding.firstRecordsLayout.getChildCount());
        assertEquals(0, screen.binding.secondRecordsLayout.getChildCount());
        assertEquals(app.getString(R.string.tracker_not_verified), screen.binding.secondVerifiedText.getText().toString());
        assertEquals(app.getString(R.string.tracker_no_records), screen.binding.statusView.getText().toString());
    }

    @Test public void pullReloadsTheSameRangeAndBackLeaves() throws Exception {
        picker().getChildAt(0).performClick();
        awaitStatus(app.getString(R.string.tracker_no_records));
        // The range is kept so the test can show that a pull reuses it instead of computing a new
        // one.
        String start = screen.startTime, end = screen.endTime;
        server.addLog("+1555", today + " 10:00:00", today + " 10:05:30");
        // This calls the layout's refresh listener directly instead of simulating a swipe gesture.
        TrackerHomeTest.pull(screen.binding.swipeRefresh);
        await(() -> screen.binding.firstRecordsLayout.getChildCount() == 1);
        assertEquals(start, screen.startTime);
        assertEquals(end, screen.endTime);
        screen.binding.backButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
