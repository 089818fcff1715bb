package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's SkuDetails (billing is not available here): the parsed JSON of one SKU. */
public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        b = new JSONObject(json);
    }
}
