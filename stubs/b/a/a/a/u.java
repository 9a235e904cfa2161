/*
 * Stands in for Play Billing's buy-intent call (shrunk to b.a.a.a.u). The store here takes no
 * payment: it answers BILLING_UNAVAILABLE (3), never a buy intent.
 */
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class u implements Callable<Bundle> {
    public final SkuDetails b;

    public u(d_2 client, SkuDetails sku, String itemType) {
        b = sku;
    }

    @Override
    public Bundle call() {
        Bundle response = new Bundle();
        // This is always 3 here. The real call asks the Play Store's billing service for a buy
        // intent.
        response.putInt("RESPONSE_CODE", 3);
        response.putString("DEBUG_MESSAGE", "No payment can be taken for " + b.a() + ".");
        return response;
    }
}
