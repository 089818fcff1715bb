package com.velvovik.mediation.bidding;

import com.velvovik.internal.services.NetworkResponse;

/** A win (code 0) or loss notice with the clearing price, sent to one network. */
public abstract class BidNoticeBase {
    public final String network;
    public final int code;
    public final double price;

    public BidNoticeBase(String network, int code, double price) {
        this.network = network;
        this.code = code;
        this.price = price;
    }

    public abstract void onResponse(NetworkResponse response);

    public void finish() {
    }
}
