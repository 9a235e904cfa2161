// Stand-in for Google Mobile Ads' interstitial (not served here): no ad is ever loaded, so a()
// (is loaded) is always false and b() (show) has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Every request ends without an ad (error code 3, no fill). */
    public void loadAd(AdRequest request) {
        // The failure is reported at once inside loadAd, unlike Google Mobile Ads, which reports
        // load results later.
        if (listener != null)
            listener.onAdFailedToLoad(3);
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
