/*
 * Key listener for the splash screen's dialog: the Back key dismisses activity.dialog and finishes
 * WTrackSplashActivity.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.renvafen.ui.WTrackSplashActivity;

public final class SplashKeyListener implements DialogInterface.OnKeyListener {
    public final WTrackSplashActivity activity;
    @Override public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.dialog.dismiss();
            activity.finish();
        }
        // Every key, Back or not, returns true, so the event counts as consumed and the dialog
        // does nothing more with it.
        return true;
    }

    public SplashKeyListener(WTrackSplashActivity wTrackSplashActivity) {
        activity = wTrackSplashActivity;
    }
}
