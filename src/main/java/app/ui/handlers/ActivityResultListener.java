package app.ui.handlers;

import android.app.Activity;

import com.renvafen.ui.TrackerHomeActivity;

public final class ActivityResultListener implements a.a.e.b_2 {
    public final TrackerHomeActivity activity;
    @Override public final void a(Object obj) {
        a.a.e.a_2 result = (a.a.e.a_2) obj;
        // Only RESULT_OK reloads the contacts; any other result leaves the list unchanged.
        if (result.b_4 == Activity.RESULT_OK) {
            activity.reloadContacts();
        }
    }

    public ActivityResultListener(TrackerHomeActivity trackerHomeActivity) {
        activity = trackerHomeActivity;
    }
}
