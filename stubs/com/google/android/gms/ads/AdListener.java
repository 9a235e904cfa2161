// Stand-in for Google Mobile Ads' ad listener (not served here): a() closed, b() loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
