/*
 * Callbacks for a mediation ad becoming ready or expiring.
 */
package com.velvovik.internal.mediation;

import com.velvovik.mediation.MediationAd;

public interface MediationListener {

    void onAdReady(MediationAd ad);

    void onAdExpired(MediationAd ad);
}
