/*
 * Describes an AdMob mediation unit for one placement id. It registers under an "AdMob" network,
 * never bids, reports an eCPM of zero and has no specific ad format.
 */
package com.velvovik.adapters.admob;

import com.velvovik.internal.mediation.MediationNetwork;
import com.velvovik.mediation.MediationUnit;
import com.velvovik.mediation.MediationUnitInfo;
import adtypes.AdFormat;
import util.Checks;

public final class AdMobAgent extends MediationUnit implements MediationUnitInfo {
    private static String checkPlacementId(String placementId) {
        Checks.checkNotNullParameter(placementId, "placementId");
        return placementId;
    }

    @Override 
    public double getEcpm() {
        return 0.0;
    }

    public AdMobAgent(String placementId) {
        // A static helper is used because code cannot run before super(); this way the null check
        // runs while the super arguments are evaluated.
        super(new MediationNetwork("AdMob", null, 14), checkPlacementId(placementId));
        this.unitType = 2;
    }

    @Override 
    public boolean isBidding() {
        return false;
    }

    @Override 
    public AdFormat getAdType() {
        return AdFormat.None;
    }
}
