/*
 * Click handler that passes the click to TrackRecordActivity.onBackPressed, so an on-screen back
 * button acts like the system back key.
 */
package app.ui.handlers;

import android.view.View;

import com.renvafen.ui.TrackRecordActivity;

public final class BackClickListener implements View.OnClickListener {
    public final TrackRecordActivity activity;
    @Override public final void onClick(View v) {
        activity.onBackPressed();
    }

    public BackClickListener(TrackRecordActivity activity) {
        this.activity = activity;
    }
}
