/*
 * Starts a purchase for the product the user picked in PremiumActivity. onClick wraps the selected
 * SkuDetails in a one-item list, runs the list checks and fills an f parameter object. It then
 * checks flags on the activity's billingClient, cast to d_2, to choose between an a0 callable
 * built from a Bundle and a plain u callable. The callable runs through billingClient.f, and
 * onClick waits up to 5000 ms for the result. A response code of 0 opens ProxyBillingActivity with
 * the returned BUY_INTENT; every other outcome reaches billingClient.d as a g value.
 */
package app.ui.handlers;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.renvafen.ui.PremiumActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import b.a.a.a.a0;
import b.a.a.a.d_2;
import b.a.a.a.f;
import b.a.a.a.g;
import b.a.a.a.o;
import b.a.a.a.u;
import b.d.a.b.f.g.a_2;

public final class BuyClickListener implements View.OnClickListener {
    public final PremiumActivity activity;
    @Override public final void onClick(View view) {
        PremiumActivity premiumActivity = activity;
        PremiumActivity.SkuSelection skuSelection = premiumActivity.selection;
        // With no selection the click does nothing at all, and no result is passed to
        // billingClient.d.
        if (skuSelection != null) {
            SkuDetails skuDetails = skuSelection.skuList.get(skuSelection.selectedIndex).skuDetails;

            // The list holds exactly one entry, so each size() > 1 block below is skipped, and a
            // null skuDetails throws IllegalArgumentException from the null loop that follows.
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);

            // Null SKUs.
            if (skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            int size = skuDetailsList.size();
            for (int i = 0; i < size; i++) {
                if (skuDetailsList.get(i) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }


            // Mixed SKU types and package names.
            if (skuDetailsList.size() > 1) {
                // If either the first entry's c() or another entry's c() is play_pass_subs, that
                // entry skips both the same-c() and the same-d() checks. For example, c() values
                // "subs" and "inapp" throw, while "play_pass_subs" and "inapp" pass.
                SkuDetails sku = skuDetailsList.get(0);
                String type = sku.c();

                int size2 = skuDetailsList.size();
                for (int i = 0; i < size2; i++) {
                    SkuDetails otherSku = skuDetailsList.get(i);
                    if (!type.equals("play_pass_subs") && !otherSku.c().equals("play_pass_subs") && !type.equals(otherSku.c())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }

                String packageName = sku.d();
                int size3 = skuDetailsList.size();
                for (int i = 0; i < size3; i++) {
                    SkuDetails otherSku = skuDetailsList.get(i);
                    if (!type.equals("play_pass_subs") && !otherSku.c().equals("play_pass_subs") && !packageName.equals(otherSku.d())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }

            f flowParams = new f();
            // flowParams.a is true when the first SKU's d() string is non-empty. It is the only
            // field here that can make hasExtraParams true, because b, c and d are null, e is 0
            // and g is false.
            flowParams.a = !skuDetailsList.get(0).d().isEmpty();
            flowParams.b = null;
            flowParams.c = null;
            flowParams.d = null;
            flowParams.e = 0;
            flowParams.f = skuDetailsList;
            flowParams.g = false;

            // The cast throws ClassCastException if the activity's billingClient is not a d_2.
            d_2 billingClient = (d_2) premiumActivity.billingClient;
            g result;
            // When b() is false no callable is built, and result becomes o.l, which is passed to
            // billingClient.d at the end.
            if (billingClient.b()) {
                ArrayList<SkuDetails> skuList = new ArrayList<>();
                skuList.addAll(flowParams.f);
                SkuDetails firstSku = skuList.get(0);
                String itemType = firstSku.c();
                // An item whose c() is "subs" needs billingClient.h to be set; any other item type
                // goes on regardless, and a blocked subs item falls to o.n.
                if (!itemType.equals("subs") || billingClient.h) {
                    boolean hasExtraParams = flowParams.g || flowParams.b != null || flowParams.d != null
                            || flowParams.e != 0 || flowParams.a;
                    // Given how flowParams is filled above, this branch means a first SKU with a
                    // non-empty d() yields o.g whenever j is false.
                    if (hasExtraParams && !billingClient.j) {
                        a_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                        result = o.g;
                    } else if (skuList.size() > 1 && !billingClient.o_2) {
                        a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                        result = o.o;
                    } else {
                        // Joins String.valueOf of each SKU with ", " between them; for example,
                        // two SKUs printing X and Y give "X, Y". The same string is reused in the
                        // failure messages in the catch blocks.
                        String skuNames = "";
                        for (int i = 0; i < skuList.size(); i++) {
                            String previous = String.valueOf(skuNames);
                            String skuText = String.valueOf(skuList.get(i));
                            StringBuilder sb = new StringBuilder(previous.length() + skuText.length());
                            sb.append(previous);
                            sb.append(skuText);
                            skuNames = sb.toString();
                            if (i < skuList.size() - 1) {
                                skuNames = String.valueOf(skuNames).concat(", ");
                            }
                        }
                        a_2.e("BillingClient", new StringBuilder(String.valueOf(skuNames).length() + 41 + itemType.length()).append("Constructing buy intent for ").append(skuNames).append(", item type: ").append(itemType).toString());
                        Callable callable;
                        // With j set, every request option travels in a Bundle handed to a0;
                        // otherwise u receives only the first SKU and its c() type, and none of
                        // the options are sent.
                        if (billingClient.j) {
                            boolean supportsPendingPurchases = billingClient.k_2;
                            boolean pendingPurchasesEnabled = billingClient.p;
                            String libraryVersion = billingClient.b_4;
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationMode = flowParams.e;
                            // Each optional key is added only when its value is non-zero or
                            // non-empty, so unused options are left out of the Bundle rather than
                            // sent as blanks.
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(flowParams.b)) {
                                bundle.putString("accountId", flowParams.b);
                            }
                            if (!TextUtils.isEmpty(flowParams.d)) {
                                bundle.putString("obfuscatedProfileId", flowParams.d);
                            }
                            if (flowParams.g) {
                                bundle.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(flowParams.c)) {
                                bundle.putString("oldSkuPurchaseToken", flowParams.c);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // enablePendingPurchases is added only when both k_2 and p are set on
                            // the client.
                            if (supportsPendingPurchases && pendingPurchasesEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            ArrayList<Integer> offerTypes = new ArrayList<>();
                            ArrayList<String> serializedDocIds = new ArrayList<>();
                            boolean hasOfferIdToken = false;
                            boolean hasOfferId = false;
                            boolean hasOfferType = false;
                            boolean hasSerializedDocId = false;
                            int skuCount = skuList.size();
                            // Every list gets one slot per SKU, even for empty or zero values, so
                            // index i of each list matches entry i of skuList. skuDetailsTokens is
                            // the exception and holds only the non-empty tokens. offer_id_token is
                            // read by parsing sku.a again; a JSONException leaves it as "".
                            for (int i = 0; i < skuCount; i++) {
                                SkuDetails sku = skuList.get(i);
                                if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                                    skuDetailsTokens.add(sku.b.optString("skuDetailsToken"));
                                }
                                String originalJson = sku.a;
                                String offerIdToken = "";
                                try {
                                    offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                } catch (JSONException ignored) {
                                }
                                String offerId = sku.b.optString("offer_id");
                                int offerType = sku.b.optInt("offer_type");
                                String serializedDocId = sku.b.optString("serializedDocid");
                                offerIdTokens.add(offerIdToken);
                                // Each has flag turns true once any SKU has a non-empty value, or
                                // a non-zero offer_type, and only then is the matching list put
                                // into the Bundle.
                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                offerIds.add(offerId);
                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                offerTypes.add(Integer.valueOf(offerType));
                                hasOfferType |= offerType != 0;
                                hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                serializedDocIds.add(serializedDocId);
                            }
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (hasOfferIdToken) {
                                // An offer id token with m false passes o.h to billingClient.d and
                                // returns at once. No request is made, and the final
                                // billingClient.d call is skipped.
                                if (!billingClient.m) {
                                    billingClient.d(o.h);
                                    return;
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            }
                            if (hasOfferId) {
                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                            }
                            if (hasOfferType) {
                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                            }
                            if (hasSerializedDocId) {
                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                            }
                            boolean hasPackageName = !TextUtils.isEmpty(firstSku.d());
                            if (hasPackageName) {
                                bundle.putString("skuPackageName", firstSku.d());
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            if (skuList.size() > 1) {
                                // Entries after the first are added by a() and c() to
                                // additionalSkus and additionalSkuTypes, because the first SKU is
                                // handed to a0 on its own.
                                ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                for (int i = 1; i < skuList.size(); i++) {
                                    additionalSkus.add(skuList.get(i).a());
                                    additionalSkuTypes.add(skuList.get(i).c());
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                            // PROXY_PACKAGE is read from PremiumActivity's launch intent. Its
                            // versionName comes from the package manager of billingClient.e, and
                            // the text "package not found" is stored when that package is not
                            // installed.
                            if (!TextUtils.isEmpty(premiumActivity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String stringExtra = premiumActivity.getIntent().getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", stringExtra);
                                try {
                                    bundle.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                } catch (PackageManager.NameNotFoundException ignored) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            int apiVersion;
                            // The version is picked in order: n with a non-empty first d() gives
                            // 15, otherwise k_2 gives 9, otherwise flowParams.g chooses 7 or 6.
                            // Since g is false here, the last case always gives 6.
                            if (billingClient.n && hasPackageName) {
                                apiVersion = 15;
                            } else if (billingClient.k_2) {
                                apiVersion = 9;
                            } else {
                                apiVersion = flowParams.g ? 7 : 6;
                            }
                            callable = new a0(billingClient, apiVersion, firstSku, itemType, flowParams, bundle);
                        } else {
                            callable = new u(billingClient, firstSku, itemType);
                        }
                        Future future = billingClient.f(callable, 5000L, null, billingClient.c);

                        try {
                            // The same 5000 ms limit handed to billingClient.f also bounds this
                            // get, so the click handler waits at most about five seconds for the
                            // Bundle.
                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = a_2.a(response, "BillingClient");
                            String debugMessage = a_2.d(response, "BillingClient");
                            // A code of 0 starts ProxyBillingActivity carrying the BUY_INTENT
                            // parcelable. Any other code is copied with its debugMessage into a
                            // new g and passed to billingClient.d. Both branches return, so the
                            // final billingClient.d(result) is never reached once a response
                            // arrives.
                            if (responseCode == 0) {
                                Intent intent = new Intent(premiumActivity, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                premiumActivity.startActivity(intent);
                                return;
                            } else {
                                a_2.f("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                g errorResult = new g();
                                errorResult.a = responseCode;
                                errorResult.b = debugMessage;
                                billingClient.d(errorResult);
                                return;
                            }
                        } catch (TimeoutException e) {
                            String skuText = String.valueOf(skuNames);
                            a_2.f("BillingClient", new StringBuilder(skuText.length() + 68).append("Time out while launching billing flow: ; for sku: ").append(skuText).append("; try to reconnect").toString());
                            result = o.m;
                        } catch (CancellationException e) {
                            String skuText = String.valueOf(skuNames);
                            a_2.f("BillingClient", new StringBuilder(skuText.length() + 68).append("Time out while launching billing flow: ; for sku: ").append(skuText).append("; try to reconnect").toString());
                            result = o.m;
                        } catch (Exception e) {
                            String skuText = String.valueOf(skuNames);
                            a_2.f("BillingClient", new StringBuilder(skuText.length() + 69).append("Exception while launching billing flow: ; for sku: ").append(skuText).append("; try to reconnect").toString());
                            result = o.l;
                        }
                    }
                } else {
                    a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                    result = o.n;
                }
            } else {
                result = o.l;
            }
            // Reached only on paths that set result without returning: b() false, subs blocked,
            // extra params or multiple items not allowed, or an exception while waiting.
            billingClient.d(result);
        }
    }

    public BuyClickListener(PremiumActivity premiumActivity) {
        activity = premiumActivity;
    }
}
