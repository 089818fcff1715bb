/*
 * Carries one auction outcome (network key, code and clearing price) from BiddingController to
 * bidder units. For a win, the controller builds it with code 0 and calls sendNotice(winner). The
 * unit's onNotice reports upstream and calls finish, which asks the controller to load the winner.
 * For losses, code 102 is used and sendLossNotices delivers the notice to every other unit that
 * still holds a bid. If a unit's onNotice throws, sendNotice logs a warning and calls finish
 * itself.
 */
package com.velvovik.internal.bidding;

import android.util.Log;

import com.velvovik.internal.services.AdServices;
import com.velvovik.internal.services.NetworkResponse;
import com.velvovik.mediation.bidding.BidNoticeBase;
import com.velvovik.mediation.bidding.BidderBase;


import org.json.JSONException;
import org.json.JSONObject;

public final class BidNotice extends BidNoticeBase {

    /**
     * Supplies the log tag and warnings, and loadWinner for the win path.
     */
    public final BiddingController handler;
    /**
     * The winning unit. It is excluded from loss notices, and finish does nothing when it is null.
     */
    public final BidderBase unit;

    public BidNotice(BiddingController handler, BidderBase unit, int code, double price, String network) {
        super(network, code, price);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "handler");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
        this.handler = handler;
        this.unit = unit;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        // A missing body is not treated as an error for control flow; finish() runs either way.
        if (response.getBody() == null) {
            try {
                new JSONObject().put("error", String.valueOf(response.error)).put("code", response.code);
            } catch (JSONException ignored) {
            }
        }
        finish();
    }

    @Override
    public void finish() {
        // Only a win notice (code 0) triggers content loading. Loss notices finish without effect.
        if (code == 0) {
            final BidderBase winner = unit;
            if (winner != null) {
                String logTag = handler.getLogTag();
                String networkKey = winner.getNetworkKey();
                if (AdServices.debug) {
                    Log.println(Log.VERBOSE, "CAS.AI", logTag + " [" + networkKey + "] Response Win notice");
                }
                handler.loadWinner(winner);
            }
        }
    }

    /**
     * Example: with units A (the winner), B holding a bid and C without one, only B is notified
     * and named in the log line.
     */
    public void sendLossNotices(BidderBase[] units) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(units, "units");
        StringBuilder logMessage = new StringBuilder("Send Loss notice, clearing price ");
        String formatPrice = AdServices.formatForPrice.format(price);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatPrice, "Session.formatForPrice.format(this)");
        logMessage.append(formatPrice).append(":");

        int i = 0;
        final int length = units.length;
        while (i < length) {
            BidderBase item = units[i];
            i++;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(item, unit)) {
                if (!item.hasBid()) continue;
                logMessage.append(" ").append(item.getNetworkKey());
                sendNotice(item);
            }
        }
        String logTag = handler.getLogTag();
        boolean debug = AdServices.debug;
        if (debug) {
            String message = logMessage.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "logMessage.toString()");
            Log.println(Log.VERBOSE, "CAS.AI", logTag + " " + message);
        }
    }

    /**
     * Catching the failure and calling finish() keeps a win notice from stalling: the winner is
     * still loaded even if its adapter throws.
     */
    public void sendNotice(BidderBase unit) {
        try {
            unit.onNotice(this);
        } catch (Throwable error) {
            handler.warn("Send notice failed: " + error, unit);
            finish();
        }
    }

}
