package com.velvovik.internal.mediation;

import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import com.velvovik.internal.bidding.BiddingContainer;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.bidding.BidderBase;

/**
 * Runs with a weakly held target and does nothing once the target is collected.
 */
public final class RetryTask implements Runnable {
    // 0 - retry a mediation request, otherwise expire a loaded bid.
    public final int mode;

    public final WeakReference weakRef;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Reference ref = weakRef;
                y4.c_2.k(ref, "$weak");
                MediationAdRequest request = (MediationAdRequest) ref.get();
                if (request != null) {
                    String typeName = request.getTypeName();
                    if (AdServices.debugMode) {
                        String message = "Automatic request retry " + request.retryCount;
                        Log.println(3, "CAS.AI", typeName + " " + message);
                    }

                    request.requestIfEnabled();
                }
                return;
            }
            default: {
                int state = BidderBase.STATE;
                y4.c_2.k(this.weakRef, "$weak");
                BidderBase bidder = (BidderBase) this.weakRef.get();
                if (bidder != null) {
                    // Marks the bid expired, then reports failure to its bidding container and
                    // restarts that container's request.
                    bidder.setStatus(2);
                    AdContainer container = bidder.getContainer();
                    BiddingContainer biddingContainer = null;
                    if (container instanceof BiddingContainer) {
                        biddingContainer = (BiddingContainer) container;
                    }

                    if (biddingContainer != null) {
                        biddingContainer.onLoadFailed("Loaded ads is expired after 30 minutes", bidder);
                        MediationAdRequest request = biddingContainer.request;
                        request.startRequest();
                    }
                }
                return;
            }
        }
    }

    public RetryTask(WeakReference reference, int mode) {
        this.mode = mode;
        this.weakRef = reference;
    }
}
