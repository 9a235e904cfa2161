/* Stands in for Play Billing's ProxyBillingActivity, which would show the store's buy intent. */
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
