/*
 * When c receives an Exception, it schedules another activity.fetchRemoteConfig on the main looper
 * after 1500 ms, but only while fetchCount is below 4.
 */
package app.ui.handlers;

import android.os.Handler;
import android.os.Looper;

import com.renvafen.ui.WTrackSplashActivity;

public final class RetryFailureListener implements b.d.a.b.i.d_2 {
    public final WTrackSplashActivity activity;

    @Override public final void c(Exception e) {
        // fetchCount is only read here, never changed. Once it reaches 4, the exception is dropped
        // with no retry and no message.
        if (activity.fetchCount < 4) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> activity.fetchRemoteConfig(), 1500L);
        }
    }

    public RetryFailureListener(WTrackSplashActivity trackSplashActivity) {
        activity = trackSplashActivity;
    }
}
