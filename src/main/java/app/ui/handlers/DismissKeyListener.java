/*
 * Key listener for MaintenanceActivity's dialog: the Back key dismisses host.dialog and finishes
 * the activity.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.renvafen.ui.MaintenanceActivity;

public final class DismissKeyListener implements DialogInterface.OnKeyListener {
    public final MaintenanceActivity host;
    @Override public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            host.dialog.dismiss();
            host.finish();
        }
        // Returning true for every key, not just Back, marks each event as consumed, so the dialog
        // never runs its own key handling.
        return true;
    }

    public DismissKeyListener(MaintenanceActivity maintenanceActivity) {
        host = maintenanceActivity;
    }
}
