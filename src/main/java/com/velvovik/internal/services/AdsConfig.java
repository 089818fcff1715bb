package com.velvovik.internal.services;

import android.os.Bundle;
import android.util.Log;

/** Analytics and revenue setup; events are only logged, no analytics service is linked. */
public final class AdsConfig {
    public int eventMask;
    public int setups;
    public float mediationRevenueScale = 1f;
    public int mode = 4;
    public float discount = 1f;

    public void logEvent(Bundle bundle, String name) {
        if (AdServices.debug) Log.d("CAS.AI", "Event " + name + ": " + bundle);
    }
}
