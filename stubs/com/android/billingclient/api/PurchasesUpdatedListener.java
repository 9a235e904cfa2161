/* Stands in for Play Billing's PurchasesUpdatedListener: told each result of a purchase flow. */
package com.android.billingclient.api;

import java.util.List;

import b.a.a.a.g;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(g result, List<Purchase> purchases);
}
