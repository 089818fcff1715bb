/*
 * Holds one ad network's bid state for a bidding round: the price, its expiry and a pending
 * timeout task, while subclasses place the bid and build the ad agent. A positive price is what
 * makes the bidder ready. clearState zeroes the price and expiry and cancels the timeout, and
 * setFailure always runs clearState before applyFailure. attachAgent keeps the agent and hands it
 * the bid price, and the agent's ready and expired callbacks come back through the
 * MediationListener methods.
 */
package com.velvovik.mediation.bidding;

import android.content.Context;
import android.util.Log;

import com.velvovik.internal.bidding.BidNotice;
import com.velvovik.internal.bidding.BidRequest;
import com.velvovik.internal.mediation.AdContainer;
import com.velvovik.internal.mediation.MediationListener;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.BaseAgent;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.MediationData;
import com.velvovik.sdk.base.CancellableTask;

/** One network's bid in a bidding round; the winner loads its ad through createAgent. */
public abstract class BidderBase extends BaseAgent implements MediationListener {
    public final int format;
    public MediationAd ad;
    public Context context;
    public CancellableTask timeoutTask;
    public long expiresAt;
    public String bidId;
    public long delayUntil;
    public double price;

    public BidderBase(int format, MediationData data, String placementId) {
        super(data, placementId);
        this.format = format;
    }

    public abstract void bid(BidRequest request);

    public abstract MediationAd createAgent();

    /**
     * Zero is the no-bid state that clearState restores, so a bidder that is cleared or never
     * priced reports false; a negative price also counts as no bid.
     */
    public boolean hasBid() {
        return price > 0.0;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        return hasBid();
    }

    public void attachAgent(MediationAd agent, AdContainer owner) {
        this.ad = agent;
        agent.attachManager(owner, price, networkInfo);
    }

    public void detachAd(MediationAd agent, AdContainer owner) {
        agent.setLoadListener(null);
    }

    public void clearState() {
        price = 0.0;
        expiresAt = 0;
        // The task is read into a local so that the cancel and the null-out act on the same
        // object.
        CancellableTask task = timeoutTask;
        if (task != null) task.cancel();
        timeoutTask = null;
    }

    public boolean matchesNetwork(Context context, String code) {
        return getNetworkKey().equalsIgnoreCase(code);
    }

    public void setFailure(int errorCode, int retryDelay, String message) {
        clearState();
        applyFailure(retryDelay, message);
    }

    public void retryLoad() {
        if (ad != null) ad.markLoading();
    }

    /** No auction server is called: a notice is answered at once. */
    public void onNotice(BidNotice notice) {
        notice.finish();
    }

    public void log(String message) {
        if (AdServices.debug) Log.d("CAS.AI", getNetworkKey() + " " + message);
    }

    @Override
    public void onAdReady(MediationAd agent) {
        // The manager is told only if it also implements MediationListener; otherwise the ready
        // signal stops here.
        AdContainer owner = getManager();
        if (owner instanceof MediationListener) ((MediationListener) owner).onAdReady(agent);
    }

    @Override
    public void onAdExpired(MediationAd agent) {
        // An expired ad is turned into a failure that carries the ad's own error code and status
        // message, with a retry delay of 360000 passed on as given.
        setFailure(agent.errorCode, 360000, agent.statusMessage);
    }
}
