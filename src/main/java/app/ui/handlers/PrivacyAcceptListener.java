package app.ui.handlers;

import android.view.View;

import app.util.AppHelper;

import com.renvafen.ui.WTrackSplashActivity;

/**
 * Stores the consent, hides the policy and goes on as a launch with consent does.
 */
public final class PrivacyAcceptListener implements View.OnClickListener {
    public final WTrackSplashActivity activity;

    @Override public final void onClick(View view) {
        AppHelper.putBoolean(activity, "agree_policy", Boolean.TRUE);
        activity.binding.privacyLayout.setVisibility(View.GONE);
        activity.checkConnectionAndFetch();
    }

    public PrivacyAcceptListener(WTrackSplashActivity wTrackSplashActivity) {
        activity = wTrackSplashActivity;
    }
}
