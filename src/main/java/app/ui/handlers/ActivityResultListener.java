/*
 * Callback for an activity result. It asks TrackerHomeActivity to reload its contacts only when
 * the launched screen finished with RESULT_OK, so a cancelled or any other result code changes
 * nothing.
 */
package app.ui.handlers;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvafen.ui.TrackerHomeActivity;

public final class ActivityResultListener implements ActivityResultCallback<ActivityResult> {
    public final TrackerHomeActivity activity;
    @Override public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.reloadContacts();
        }
    }

    public ActivityResultListener(TrackerHomeActivity trackerHomeActivity) {
        activity = trackerHomeActivity;
    }
}
