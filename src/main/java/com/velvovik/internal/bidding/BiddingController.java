/*
 * Runs a bid auction over a fixed array of bidder units for one ad format and reports to the
 * owning MediationAdRequest. A BiddingFlowTask asks the units for bids, and onBidResponse re-posts
 * that flow after each answer. notifyWinner gives the winner a 30-minute expiry, computes a
 * clearing price and sends a code-0 BidNotice whose finish calls loadWinner. loadWinner attaches
 * an agent and either waits, reports it ready, or schedules it on contentLoader. onAdReady sends
 * loss notices to the others and stops the request, while onAdExpired retries the agent or records
 * a failure and restarts the request.
 */
package com.velvovik.internal.bidding;

import android.content.Context;
import android.util.Log;

import com.velvovik.internal.mediation.AdContainer;
import com.velvovik.internal.mediation.DelayedTask;
import com.velvovik.internal.mediation.MediationAdRequest;
import com.velvovik.internal.mediation.MediationListener;
import com.velvovik.internal.mediation.RetryTask;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.BaseAgent;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.bidding.BidderBase;
import com.velvovik.sdk.base.AdsExecutor;

import java.lang.ref.WeakReference;

import ads.AdFormat;
import ads.AdSize;

public final class BiddingController implements AdContainer, MediationListener {

    /**
     * Array order decides ties in findHighestBid and which unit onAdReady and onAdExpired match
     * first.
     */
    public final BidderBase[] units;
    public final AdFormat format;
    /**
     * A single task reused for each winner load. It is scheduled in loadWinner and cancelled when
     * the agent reports ready or expired.
     */
    public final DelayedTask contentLoader;
    public final MediationAdRequest controller;
    /**
     * The flow currently allowed to pick a winner. BiddingFlowTask clears it before calling
     * selectWinner.
     */
    public BiddingFlowTask flow;

    public BiddingController(AdFormat type, BidderBase[] units, MediationAdRequest controller) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(units, "units");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "controller");
        format = type;
        this.units = units;
        this.controller = controller;
        contentLoader = new DelayedTask();
    }

    @Override
    public AdFormat getAdType() {
        return format;
    }

    @Override
    public Context getContext() {
        return controller.getWeakContext();
    }

    @Override
    public AdSize getAdSize() {
        return controller.getAdSize();
    }

    @Override
    public void warn(String message, BaseAgent unit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
        StringBuilder sb = new StringBuilder();
        sb.append(getLogTag());
        sb.append(" [");
        sb.append(unit.getNetworkKey());
        sb.append("] ");
        sb.append(message);
        Log.println(Log.WARN, "CAS.AI", sb.toString());
    }

    @Override
    public void onUnitChanged(BaseAgent unit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
        controller.dispatchUnitEvent(unit);
    }

    @Override
    public void log(String message, BaseAgent unit, boolean verbose) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
        if (AdServices.debug) {
            int level = verbose ? Log.VERBOSE : Log.DEBUG;
            String line = getLogTag() +
                    " [" + unit.getNetworkKey() + "] " +
                    message;
            Log.println(level, "CAS.AI", line);
        }
    }

    /**
     * Every response re-posts the flow, so it resumes even when the response is stale. Only the
     * unit the pending request targets cancels that request's timer. Any other unit is logged as
     * "not actual".
     */
    public void onBidResponse(BidderBase unit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
        onUnitChanged(unit);
        BiddingFlowTask flowTask = flow;
        if (flowTask != null) {
            AdsExecutor.post(flowTask);
            final DelayedTask requestTask = flowTask.bidRequest;
            if (requestTask.isTargetOf(unit)) {
                requestTask.cancel();
                return;
            }
            final BiddingController owner = flowTask.owner;
            if (owner == null) {
                return;
            }
            String line = owner.getLogTag() +
                    " [" + unit.getNetworkKey() + "] " +
                    "Bid response is not actual";
            if (AdServices.debug) {
                Log.println(Log.VERBOSE, "CAS.AI", line);
            }
        }
    }

    /**
     * Units without a bid are skipped, and null is returned when none has one. Because an equal
     * price replaces the current best, the last unit wins ties. Example: A 1.0, B 2.0, C 2.0
     * returns C.
     */
    public BidderBase findHighestBid() {
        BidderBase bestUnit = null;
        for (BidderBase unit : units) {
            if (!unit.hasBid()) {
                continue;
            }
            if (bestUnit == null || !(bestUnit.getPrice() > unit.getPrice())) {
                bestUnit = unit;
            }
        }
        return bestUnit;
    }

    /**
     * A null timeoutTask marks the first win. That sets expiresAt and schedules a RetryTask after
     * 1,800,000 ms, holding only a weak reference so the timer does not keep the unit reachable. A
     * unit that already has a timer skips the win notice and is loaded directly.
     */
    public void notifyWinner(BidderBase winner, double secondPrice) {
        boolean cacheMode;
        if (winner.timeoutTask == null) {
            cacheMode = false;
            // The bid stays valid for 30 minutes
            winner.expiresAt = System.currentTimeMillis() + 1800000L;
            WeakReference<BidderBase> reference = new WeakReference<>(winner);
            winner.timeoutTask = AdsExecutor.schedule(1800000, new RetryTask(reference, 1));
        } else {
            cacheMode = true;
        }
        if (cacheMode) {
            loadWinner(winner);
            return;
        }
        // The clearing price starts at secondPrice and rises to the highest other price strictly
        // below the winner's. Example: winner 3.0, others 2.5, 3.0 and 1.0, secondPrice 0 gives
        // 2.5.
        double clearingPrice = secondPrice;
        for (BidderBase item : units) {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(item, winner)) {
                if (clearingPrice < item.getPrice() &&
                        item.getPrice() < winner.getPrice()) {
                    clearingPrice = item.getPrice();
                }
            }
        }
        // Without a competing bid the winner clears at 80% of its own price
        if (clearingPrice < 0.0001) {
            // Example: a winner at 2.0 with no lower bid clears at 1.6.
            clearingPrice = winner.getPrice() * 0.8;
        }
        BidNotice notice = new BidNotice(this, winner, 0,
                clearingPrice, winner.getNetworkKey());

        String logTag = getLogTag();
        if (AdServices.debug) {
            String formatPrice = AdServices.formatForPrice.format(clearingPrice);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatPrice, "Session.formatForPrice.format(this)");
            Log.println(Log.VERBOSE, "CAS.AI", logTag + " [" + winner.getNetworkKey() + "] " +
                    "Send Win notice, clearing price: " + formatPrice);
        }
        // Loading does not start here. It waits until the unit's onNotice leads to
        // BidNotice.finish, or until sendNotice catches a failure.
        notice.sendNotice(winner);
    }

    /**
     * Reuses the unit's existing agent or creates one. Agent state 2 means a load is already
     * running, so the method only waits. A ready agent goes straight to onAdReady, and any other
     * agent is scheduled on contentLoader. Any throw marks the unit failed and restarts the
     * request.
     */
    public void loadWinner(final BidderBase unit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "winner");
        try {
            MediationAd ad = unit.ad;
            if (ad == null) {
                ad = unit.createAgent();
            }
            unit.attachAgent(ad, this);
            // The listener is set before the state checks, so a load that completes reaches
            // onAdReady or onAdExpired.
            ad.setLoadListener(this);

            String logTag = getLogTag();
            int adapterState = ad.state;
            if (adapterState == 2) {
                if (AdServices.debug) {
                    String line = logTag + " [" + unit.getNetworkKey() + "] " +
                            "Wait of Ad content loaded";
                    Log.println(Log.VERBOSE, "CAS.AI", line);
                }
            } else if (ad.isReady()) {
                if (AdServices.debug) {
                    String line = logTag + " [" + unit.getNetworkKey() + "] " +
                            "Ready to present Ad content";
                    Log.println(Log.VERBOSE, "CAS.AI", line);
                }
                onAdReady(ad);
            } else {
                if (AdServices.debug) {
                    String line = logTag + " [" + unit.getNetworkKey() + "] " +
                            "Begin load Ad content";
                    Log.println(Log.VERBOSE, "CAS.AI", line);
                }
                contentLoader.schedule(ad);
            }
        } catch (Throwable e) {
            warn("Load content failed: " + e, unit);
            unit.setFailure(0, 360000, e.toString());
            controller.dispatchUnitEvent(unit);
            controller.startRequest();
        }
    }

    @Override
    public void onAdReady(MediationAd agent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(agent, "agent");

        String logTag = getLogTag();
        if (AdServices.debug) {
            String line = logTag + " [" + agent.getNetworkKey() + "] " +
                    "Winner content loaded";
            Log.println(Log.DEBUG, "CAS.AI", line);
        }
        contentLoader.cancel();
        agent.setLoadListener(null);
        BidderBase winner = null;
        for (BidderBase unit : units) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(unit.ad, agent)) {
                winner = unit;
                break;
            }
        }
        if (winner != null) {
            new BidNotice(this, winner, 102, winner.getPrice(),
                    winner.getNetworkKey()).sendLossNotices(units);
        }
        controller.stop();
    }

    @Override
    public void onAdExpired(MediationAd agent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(agent, "agent");

        String logTag = getLogTag();
        if (AdServices.debug) {
            String line = logTag + " [" + agent.getNetworkKey() + "] " +
                    "Winner content failed to load: " + agent.statusMessage;
            Log.println(Log.DEBUG, "CAS.AI", line);
        }
        contentLoader.cancel();
        agent.setLoadListener(null);
        BidderBase expiredUnit = null;
        for (BidderBase unit : units) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(unit.ad, agent)) {
                expiredUnit = unit;
                break;
            }
        }
        if (expiredUnit != null) {
            if (agent.state == 4) {
                agent.setLoadListener(expiredUnit);
                expiredUnit.retryLoad();
            } else {
                String message = agent.statusMessage;
                expiredUnit.setFailure(agent.errorCode, 360000, message);
            }
        }
        controller.startRequest();
    }

    public String getLogTag() {
        return controller.getTypeName() + " Bidding";
    }
}
