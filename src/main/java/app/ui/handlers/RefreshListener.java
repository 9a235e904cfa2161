/*
 * Swipe-to-refresh handler that reloads TrackRecordActivity's records for the activity's current
 * startTime and endTime, so each pull repeats the last chosen window.
 */
package app.ui.handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvafen.ui.TrackRecordActivity;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TrackRecordActivity activity;
    @Override public final void onRefresh() {
        activity.loadRecords(activity.startTime, activity.endTime);
    }

    public RefreshListener(TrackRecordActivity trackRecordActivity) {
        activity = trackRecordActivity;
    }
}
