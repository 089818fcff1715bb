/*
 * Steps through the owner's units in array order, doing at most one action per run. It is
 * re-posted by BiddingController.onBidResponse and by the network-init callback. A run stops early
 * when the owner is gone, the request is postponed, or a bid call is still active. A unit waiting
 * for a bid or for network initialization pauses the run. A uninitialized network starts
 * initializing, and an initialized one gets a bid call. Units that already have a bid raise the
 * floor, while delayed or failed units are passed over. When every unit is passed and this task is
 * still the owner's flow, the owner picks a winner.
 */
package com.velvovik.internal.bidding;

import android.content.Context;
import android.util.Log;

import com.velvovik.internal.mediation.MediationAdRequest;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.InitCallback;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.bidding.BidderBase;
import com.velvovik.sdk.base.AdsExecutor;

public final class BiddingFlowTask implements Runnable, InitCallback {

    /**
     * Nullable: run() does nothing once it is null.
     */
    public BiddingController owner;
    /**
     * Built once, so every unit asked in this flow gets the same bidId.
     */
    public final BidRequest bidRequest;
    /**
     * Filled only in debug mode and cleared on each flush.
     */
    public final StringBuilder logBuilder;

    public BiddingFlowTask(BiddingController owner, Context context) {
        this.owner = owner;
        owner.getAdSize();
        this.bidRequest = new BidRequest(context);
        this.logBuilder = new StringBuilder();
    }

    @Override
    public void attachWrapper(NetworkAdapter wrapper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrapper, "wrapper");
        AdsExecutor.post(this);
    }

    @Override
    public void run() {
        BiddingController bidding = this.owner;
        if (bidding == null) {
            return;
        }
        if (AdServices.isRequestPostponed(this)) {
            String logTag = bidding.getLogTag();
            if (AdServices.debug) {
                Log.println(Log.VERBOSE, "CAS.AI", logTag + " Flow was postponed.");
                return;
            }
            return;
        }

        BidRequest request = bidRequest;
        // Only one bid call may be outstanding at a time.
        if (request.isActive()) {
            String logTag = bidding.getLogTag();
            if (AdServices.debug) {
                Log.println(Log.VERBOSE, "CAS.AI", logTag + " Flow is already running");
            }
            return;
        }

        if (AdServices.debug) {
            logBuilder.append("Flow state").append('\n');
        }

        for (BidderBase unit : bidding.units) {
            int state = unit.state;
            // State 2 means the unit is waiting for a bid response. The flow halts until
            // onBidResponse re-posts it.
            if (state == 2) {
                logUnit(unit, "[PAUSED] Wait of bid response");
                flushLog(bidding);
                return;
            }
            // A unit qualifies only below state 4 and once delayUntil is past. For example, a
            // delayUntil one minute ahead skips the unit on this pass.
            boolean delayEnd = state < 4 &&
                    unit.delayUntil < System.currentTimeMillis();
            if (!delayEnd) {
                logUnit(unit, "Delay has not yet passed");
            } else if (unit.hasBid()) {
                logUnit(unit, "Bid already received");
                double price = unit.getPrice();
                BiddingController current = owner;
                if (current != null) {
                    MediationAdRequest requestController = current.controller;
                    if (requestController != null) {
                        // The existing price goes to applyFloor before later units are asked.
                        // Those units' requests copy floorPrice.
                        requestController.applyFloor(price);
                    }
                }
            } else {
                // A unit whose network has no adapter is skipped without a status change.
                NetworkAdapter network = registry.NetworkRegistry.findAdapter(unit.getNetworkKey());
                if (network != null) {
                    try {
                        if (network.isInitialized()) {
                            logUnit(unit, "[PAUSED] Begin call bid");
                            flushLog(bidding);
                            // The manager, floor, schedule and bidId are all set before bid(), so
                            // a quick response finds the request targeted at this unit.
                            unit.setManager(owner);
                            request.price = bidding.controller.floorPrice;
                            request.schedule(unit);
                            unit.bidId = request.id;
                            unit.bid(request);
                            return;
                        }
                        // States 1 and 2 count as initialization in progress. Any other state is
                        // reported as an error, using errorCodeToMessage when no message is
                        // present.
                        if (network.getState$com_velvovik_sdk_android() != 2
                                && network.getState$com_velvovik_sdk_android() != 1) {
                            String line = "Initialization error: " +
                                    network.getErrorMessage$com_velvovik_sdk_android();
                            logUnit(unit, line);
                            String message = network.getErrorMessage$com_velvovik_sdk_android();
                            if (message == null) {
                                message = util.SdkUtils.errorCodeToMessage(network.getState$com_velvovik_sdk_android());
                            }
                            unit.statusMessage = message;
                            continue;
                        }
                        logUnit(unit, "[PAUSED] Wait of initialize network");
                        flushLog(bidding);
                        unit.statusMessage = "Initialize";
                        // State 1 marks the unit as waiting for its network. attachWrapper resumes
                        // the flow when initialization ends.
                        unit.state = 1;
                        network.initialize$com_velvovik_sdk_android(this);
                        return;
                    } catch (Throwable e) {
                        unit.setFailure(0, 360000, e.toString());
                    } finally {
                        // This runs on the return and continue paths too, so every unit touched
                        // here is dispatched to the request.
                        bidding.onUnitChanged(unit);
                    }
                }
            }
        }

        flushLog(bidding);

        // A task that is no longer the owner's flow must not pick a winner.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this, bidding.flow)) {
            bidding.flow = null;
            bidding.controller.selectWinner();
        } else {
            String logTag = bidding.getLogTag();
            if (AdServices.debug) {
                Log.println(Log.VERBOSE, "CAS.AI", logTag + " Request Task mismatch");
            }
        }
    }

    public void logUnit(BidderBase unit, String message) {
        if (AdServices.debug) {
            logBuilder.append(" - ").append(unit.getNetworkName()).append("\t: ")
                    .append(message).append('\n');
        }
    }

    /**
     * Prints the buffered lines and clears them, so each block covers only the steps since the
     * last flush.
     */
    public void flushLog(BiddingController bidding) {
        if (AdServices.debug) {
            String logTag = bidding.getLogTag();
            if (AdServices.debug) {
                String message = logBuilder.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "logRequest.toString()");
                Log.println(Log.VERBOSE, "CAS.AI", logTag + " " + message);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logBuilder, "<this>");
            logBuilder.setLength(0);
        }
    }
}
