package com.renvafen.Activity;

import android.app.Activity;
import android.content.Context;

import com.renvafen.config.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

/**
 * Loads one Google interstitial for the whole process; showAd falls back to Unity Ads when it is
 * not loaded.
 */
public class AdHelper {
    static InterstitialAd interstitialAd;

    public AdHelper(Context context) {
        if (AdConfig.adsEnabled) {
            MobileAds.initialize(context, AdConfig.appId);
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void showAd(Activity activity) {
        if (interstitialAd != null && interstitialAd.a())
            interstitialAd.b();
        else if (UnityAds.isReady())
            UnityAds.show(activity);
    }
}
