package app.common.util;

import android.content.Context;

import app.thermo.core.billing.BillingManager;

/** Whether the user has bought premium, which also removes the ads. */
public final class PremiumUtils {
    private PremiumUtils() {
    }

    public static boolean isPremium(Context context) {
        return BillingManager.getInstance().activePurchase != null;
    }

    public static boolean isAdFree(Context context) {
        return isPremium(context);
    }
}
