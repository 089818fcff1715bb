/*
 * Exposes the AdInfo an agent received on load and accepts the MediationData that a bidder matched
 * to it.
 */
package com.velvovik.adapters.ironsource;

import com.velvovik.mediation.MediationData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public interface AdInfoAgent {
    AdInfo getAdInfo();

    void setMediationData(MediationData mediationData);
}
