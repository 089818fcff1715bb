/*
 * Holds the input for one bid call: the caller's context, a floor price that the flow sets before
 * each call, and a random UUID id that the flow copies onto the unit as bidId. As a DelayedTask,
 * it is scheduled against the unit being asked, so responses can be matched to it.
 */
package com.velvovik.internal.bidding;

import android.content.Context;

import com.velvovik.internal.mediation.DelayedTask;

import java.util.UUID;

public final class BidRequest extends DelayedTask {

    public double price;
    public final Context context;
    public final String id;

    public BidRequest(Context context) {
        this.context = context;
        final String uuid = UUID.randomUUID().toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        id = uuid;
    }
}
