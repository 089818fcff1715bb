/*
 * Bids for a unit by loading an IronSource ad and pricing it from the AdInfo that arrives with the
 * load. acceptCandidate keeps a candidate when y4.c_2.c accepts its format with "is". requestBid
 * creates a BannerAgent or IronSourceAd according to bidType, attaches it to the container and
 * marks it loading. onAgentLoaded maps the serving network to a display name, derives a price,
 * picks a matching candidate and hands it to the agent. It then sets the bid settings and a
 * ten-minute expiry before delegating to BidderBase.
 */
package com.velvovik.adapters.ironsource;

import com.velvovik.internal.bidding.BidRequest;
import com.velvovik.internal.mediation.AdContainer;
import com.velvovik.internal.mediation.MediationNetwork;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.MediationData;
import com.velvovik.mediation.bidding.BidSettings;
import com.velvovik.mediation.bidding.BidderBase;
import com.google.android.gms.internal.ads.j21;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class IronSourceBiddingAgent extends BidderBase {
    /**
     * Candidates in the order they were accepted; onAgentLoaded takes the first one whose network
     * passes the check against networkName, so earlier entries win when several match.
     */
    public final ArrayList<MediationData> candidates;

    public IronSourceBiddingAgent(int bidType, MediationData data, String unitId) {
        super(bidType, data, unitId);
        this.candidates = new ArrayList<>(8);
    }

    @Override
    public boolean acceptCandidate(MediationData data, String format) {
        if (y4.c_2.c(format, "is")) {
            this.candidates.add(data);
            return true;
        }
        return false;
    }

    @Override
    public void requestBid(BidRequest request) {
        MediationAd ironSourceAd;
        // Reset to "IronSource" on each request; onAgentLoaded overwrites it with the network that
        // actually served the ad.
        this.networkName = "IronSource";
        String unitId = this.unitId;
        // bidType 1 builds a banner agent, 2 an IronSourceAd of kind 0, and 4 one of kind 1. Any
        // other type throws a j21 before anything is attached.
        int i = this.bidType;
        if (i == 1) {
            ironSourceAd = new BannerAgent(unitId);
        } else if (i == 2) {
            ironSourceAd = new IronSourceAd(unitId, 0);
        } else if (i == 4) {
            ironSourceAd = new IronSourceAd(unitId, 1);
        } else {
            throw new j21(0);
        }
        AdContainer manager = getManager();
        y4.c_2.h(manager);
        attach(ironSourceAd, manager);
        ironSourceAd.setLoadListener(this);
        ironSourceAd.markLoading();
    }

    @Override
    public void onAgentLoaded(MediationAd agent) {
        Number priceFor;
        String str;
        MediationData mediationData;
        // Returns without touching bid state unless the y4.c_2.c check pairs this agent with
        // loadedAgent.
        if (!y4.c_2.c(this.loadedAgent, agent)) {
            return;
        }
        AdInfoAgent adInfoAgent = agent instanceof AdInfoAgent ? (AdInfoAgent) agent : null;
        AdInfo adInfo = adInfoAgent != null ? adInfoAgent.getAdInfo() : null;
        // An agent that is not an AdInfoAgent, or one whose SDK info is null, fails the bid
        // instead of being priced.
        if (adInfo == null) {
            failBid("Loaded but ad info is null");
            return;
        }
        String adNetwork = adInfo.getAdNetwork();
        Locale ENGLISH = Locale.ENGLISH;
        // Locale.ENGLISH keeps the case folding independent of the device locale.
        String lowerCase = adNetwork.toLowerCase(ENGLISH);
        // Switches on the hash of the lowered name, then confirms with equals, so a string whose
        // hash collides still falls back to "IronSource". Both "meta" and "facebook" map to
        // "Facebook", and an unlisted name such as "applovin" becomes "IronSource".
        switch (lowerCase.hashCode()) {
            case -1249910051:
                if (lowerCase.equals("adcolony")) {
                    str = "AdColony";
                    break;
                }
                str = "IronSource";
                break;
            case -1183962098:
                if (lowerCase.equals("inmobi")) {
                    str = "InMobi";
                    break;
                }
                str = "IronSource";
                break;
            case -995541405:
                if (lowerCase.equals("pangle")) {
                    str = "Pangle";
                    break;
                }
                str = "IronSource";
                break;
            case -927389981:
                if (lowerCase.equals("ironsource")) {
                    str = "IronSource";
                    break;
                }
                str = "IronSource";
                break;
            case -805296079:
                if (lowerCase.equals("vungle")) {
                    str = "Vungle";
                    break;
                }
                str = "IronSource";
                break;
            case -291573477:
                if (lowerCase.equals("unityads")) {
                    str = "Unity";
                    break;
                }
                str = "IronSource";
                break;
            case 3347973:
                if (lowerCase.equals("meta")) {
                    str = "Facebook";
                    break;
                }
                str = "IronSource";
                break;
            case 92668925:
                if (lowerCase.equals("admob")) {
                    str = "AdMob";
                    break;
                }
                str = "IronSource";
                break;
            case 120622653:
                if (lowerCase.equals("mytarget")) {
                    str = "myTarget";
                    break;
                }
                str = "IronSource";
                break;
            case 497130182:
                if (lowerCase.equals("facebook")) {
                    str = "Facebook";
                    break;
                }
                str = "IronSource";
                break;
            case 1126045977:
                if (lowerCase.equals("mintegral")) {
                    str = "Mintegral";
                    break;
                }
                str = "IronSource";
                break;
            default:
                str = "IronSource";
                break;
        }
        this.networkName = str;
        Double revenue = adInfo.getRevenue();
        // Revenue is scaled by 1000 with priceSource 1; for example, a revenue of 0.0025 gives a
        // price of 2.5. Missing or non-positive revenue goes to the fallback branch with
        // priceSource 2.
        if (revenue != null && revenue.doubleValue() > 0.0d) {
            this.priceSource = 1;
            priceFor = Double.valueOf(revenue.doubleValue() * 1000);
        } else {
            agent.reportError("Loaded with unknown price from " + this.networkName + " with encrypted CPM " + adInfo.getEncryptedCPM());
            this.priceSource = 2;
            // Unless one of the three Facebook checks passes, the price is fallbackPrice, or 0.001
            // when that value is zero, negative or NaN, because !(d > 0) is true for all three.
            if (!y4.c_2.c(this.networkName, "Facebook") && !p9.i_2.Y0(lowerCase, "facebook", true) && !p9.i_2.Y0(lowerCase, "audience", true)) {
                double d = this.fallbackPrice;
                if (!(d > 0.0d)) {
                    d = 0.001d;
                }
                priceFor = Double.valueOf(d);
            } else {
                priceFor = BidderBase.getPriceFor(this.bidType, "Facebook");
            }
        }
        Iterator<MediationData> it = this.candidates.iterator();
        while (true) {
            if (!it.hasNext()) {
                mediationData = null;
                break;
            }
            MediationData next = it.next();
            if (y4.c_2.c(((MediationNetwork) next).getNetwork(), this.networkName)) {
                mediationData = next;
                break;
            }
        }
        // May pass null when no candidate matched; BannerAgent then keeps its IronSource defaults
        // for network key and name.
        adInfoAgent.setMediationData(mediationData);
        // Only the price comes from the loaded ad; the other BidSettings arguments are fixed.
        this.bidSettings = new BidSettings(null, null, priceFor.doubleValue(), "Not used", 15);
        // The bid expires 600000 ms, that is ten minutes, after the load completes.
        this.expiresAt = System.currentTimeMillis() + 600000;
        super.onAgentLoaded(agent);
    }

    @Override
    public boolean isReady() {
        MediationAd mediationAd;
        // Requires the base bidder to be ready, a loaded agent to exist, and that agent to report
        // ready itself.
        return super.isReady() && (mediationAd = this.loadedAgent) != null && mediationAd.isReady();
    }

    @Override
    public MediationAd getAgent() {
        MediationAd mediationAd = this.loadedAgent;
        y4.c_2.h(mediationAd);
        return mediationAd;
    }
}
