/*
 * Runnable that holds its target weakly, so a pending task does not keep a request or bidder alive
 * and does nothing after the target is collected. One mode retries a mediation request; the other
 * expires a loaded bid and asks for a new one.
 */
package com.velvovik.internal.mediation;

import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import com.velvovik.internal.bidding.BiddingController;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.bidding.BidderBase;

public final class RetryTask implements Runnable {
    // 0 - retry a mediation request, otherwise expire a loaded bid.
    public final int mode;

    public final WeakReference weakRef;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Reference ref = weakRef;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ref, "$weak");
                MediationAdRequest request = (MediationAdRequest) ref.get();
                if (request != null) {
                    String typeName = request.getTypeName();
                    if (AdServices.debug) {
                        String message = "Automatic request retry " + request.retryCount;
                        Log.println(Log.DEBUG, "CAS.AI", typeName + " " + message);
                    }

                    // requestIfEnabled decides whether a request really starts. For a banner
                    // request it starts one only while views are waiting.
                    request.requestIfEnabled();
                }
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.weakRef, "$weak");
                BidderBase bidder = (BidderBase) this.weakRef.get();
                if (bidder != null) {
                    // The bidder gets state 2 first. Only a manager that is a BiddingController
                    // then gets the expiry warning and a new request on its controller.
                    bidder.state = 2;
                    AdContainer container = bidder.getManager();
                    BiddingController biddingContainer = null;
                    if (container instanceof BiddingController) {
                        biddingContainer = (BiddingController) container;
                    }

                    if (biddingContainer != null) {
                        biddingContainer.warn("Loaded ads is expired after 30 minutes", bidder);
                        MediationAdRequest request = biddingContainer.controller;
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
