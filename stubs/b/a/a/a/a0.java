/*
 * Stands in for Play Billing's buy-intent call with extra params (shrunk to b.a.a.a.a0). The store
 * reads none of them and answers as u does.
 */
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

public class a0 extends u {
    public a0(d_2 client, int apiVersion, SkuDetails sku, String itemType, f params, Bundle extras) {
        super(client, sku, itemType);
    }
}
