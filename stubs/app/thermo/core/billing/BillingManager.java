package app.thermo.core.billing;

import android.app.Activity;
import android.content.Context;

import app.thermo.core.events.PurchasesUpdatedEvent;

import com.android.billingclient.api.SkuDetails;
import com.dornetec.therm.App;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

import util.ErrorReporter;

/**
 * Stand-in for the Play Billing manager: the user is unpaid (no active purchase) and a purchase
 * launch grants nothing. The SKU details offered are a setting: "sku_details" in the "billing"
 * preferences, a JSON array of SKU objects ({"productId": ..., "price": ...}), empty by default.
 */
public final class BillingManager {
    private static BillingManager instance;

    public final Context context;
    public Object activePurchase;
    public final Map<String, SkuDetails> skuDetails = new HashMap<>();

    private BillingManager(Context context) {
        this.context = context;
        try {
            JSONArray skus = new JSONArray(context.getSharedPreferences("billing", Context.MODE_PRIVATE).getString("sku_details", "[]"));
            for (int i = 0; i < skus.length(); i++) {
                SkuDetails details = new SkuDetails(skus.getJSONObject(i).toString());
                skuDetails.put(details.b.optString("productId"), details);
            }
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
    }

    /** One manager per running application. */
    public static BillingManager getInstance() {
        if (instance == null || instance.context != App.context) {
            instance = new BillingManager(App.context);
        }
        return instance;
    }

    /** The store cannot be reached: the flow ends with no purchase made. */
    public void launchPurchase(Activity activity, String sku) {
        ErrorReporter.post(new PurchasesUpdatedEvent());
    }
}
