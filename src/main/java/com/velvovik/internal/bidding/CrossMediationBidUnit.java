/*
 * Stands in for a unit served by another mediation network. hasBid is always false, so
 * findHighestBid and loss notices skip it. bid() only logs the network name, and createAgent
 * throws, so it must never reach loadWinner.
 */
package com.velvovik.internal.bidding;

import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.MediationData;
import com.velvovik.mediation.bidding.BidderBase;

public final class CrossMediationBidUnit extends BidderBase {

    public final String crossNetwork;

    public CrossMediationBidUnit(MediationData data, String crossNetwork) {
        super(0, data, "");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        this.crossNetwork = crossNetwork;
    }

    @Override
    public boolean hasBid() {
        return false;
    }

    @Override
    public void bid(BidRequest request) {
        log("Cross mediation: " + crossNetwork);
    }

    @Override
    public MediationAd createAgent() {
        throw new UnsupportedOperationException();
    }
}
