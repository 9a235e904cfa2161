package app.ui.handlers;

import app.usage.network.ApiResponseHandler;
import app.util.AppHelper;

import com.loopj.android.http.RequestParams;
import com.renvafen.ui.WTrackSplashActivity;

/**
 * Runs once the remote config is fetched and activated: takes the API base URL from it and sends
 * the launch plan check (request type 1), whose answer picks the next screen.
 */
public final class SplashConfigListener implements b.d.a.b.i.e {
    public final WTrackSplashActivity activity;

    @Override public final void a(Object result) {
        AppHelper.baseUrl = activity.remoteConfig.e("base_url");
        RequestParams params = new RequestParams();
        params.put("user_id", AppHelper.getUserId(activity));
        new ApiResponseHandler(1, activity, false).sendRequest("check_plan", params, activity);
    }

    public SplashConfigListener(WTrackSplashActivity wTrackSplashActivity) {
        activity = wTrackSplashActivity;
    }
}
