/*
 * Passes a bid-token result to AdColonyBidding by posting an n_2 built from the adapter and the
 * bid request to AdsExecutor; the two outcomes differ only in the token they carry.
 */
package com.velvovik.adapters.adcolony;

import androidx.emoji2.text.n_2;

import callbacks.BidResultCallback;
import com.velvovik.internal.bidding.BidRequest;
import com.velvovik.sdk.base.AdsExecutor;

public final class AdColonyBidTokenCallback extends BidResultCallback {

    public final AdColonyBidding adapter;
    public final BidRequest bidRequest;

    public AdColonyBidTokenCallback(AdColonyBidding adapter, BidRequest bidRequest) {
        super(null);
        this.adapter = adapter;
        this.bidRequest = bidRequest;
    }

    @Override
    public final void onFailure() {
        AdColonyBidding adapter = this.adapter;
        // Failure passes null where onSuccess passes the received token.
        AdsExecutor.post(new n_2(adapter, bidRequest, null, 5));
    }

    @Override
    public final void onSuccess(String token) {
        AdColonyBidding adapter = this.adapter;
        AdsExecutor.post(new n_2(adapter, bidRequest, token, 5));
    }

}
