package app.usage.model;

import com.android.billingclient.api.SkuDetails;

/**
 * Pairs a Play Billing SkuDetails with its sku id and the price text shown to the user.
 */
public class PurchaseSku {
    public String sku;
    public String price;
    public SkuDetails skuDetails;
}
