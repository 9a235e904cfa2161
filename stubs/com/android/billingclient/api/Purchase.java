/* Stands in for Play Billing's Purchase: one bought product, kept as its JSON text. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final JSONObject b;

    /**
     * Only the JSON text is taken here, unlike Play Billing's Purchase, whose constructor also
     * takes the signature.
     */
    public Purchase(String json) throws JSONException {
        a = json;
        b = new JSONObject(json);
    }
}
