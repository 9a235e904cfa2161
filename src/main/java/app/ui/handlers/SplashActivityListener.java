package app.ui.handlers;

import android.content.Intent;

import com.renvafen.ui.MaintenanceActivity;
import com.renvafen.ui.WTrackSplashActivity;

/**
 * Listens to the "server_maintenance" database value; true opens the maintenance screen.
 */
public final class SplashActivityListener implements b.d.b.p.o {
    public final WTrackSplashActivity activity;

    @Override public final void a(Object value) {
        if (Boolean.TRUE.equals(value)) {
            activity.startActivity(new Intent(activity, MaintenanceActivity.class));
        }
    }

    public SplashActivityListener(WTrackSplashActivity wTrackSplashActivity) {
        activity = wTrackSplashActivity;
    }
}
