/*
 * Forwards full-screen content events from an AdMob interstitial or rewarded ad to one mediation
 * agent: clicks, dismissal as a close, impressions, show failures and paid events. An agent
 * creates a single instance and attaches it to its ad just before showing.
 */
package com.velvovik.adapters.admob;

import com.velvovik.mediation.MediationAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import logging.Logger;
import util.Checks;

public final class AdMobFullScreenListener extends FullScreenContentCallback implements OnPaidEventListener {
    public final MediationAd agent;

    @Override 
    public void onAdClicked() {
        this.agent.notifyClicked();
    }

    @Override 
    public void onAdDismissedFullScreenContent() {
        // Dismissing the full-screen content is reported as a close.
        this.agent.notifyClosed();
    }

    @Override 
    public void onAdFailedToShowFullScreenContent(AdError p0) {
        Checks.checkNotNullParameter(p0, "p0");
        // The string form of the AdError becomes the failure message, so its details reach
        // notifyShowFailed as a single string.
        String obj = p0.toString();
        Checks.checkNotNullExpressionValue(obj, "p0.toString()");
        this.agent.notifyShowFailed(obj);
    }

    @Override 
    public void onAdImpression() {
        this.agent.notifyImpression();
    }

    @Override 
    public void onPaidEvent(AdValue value) {
        Checks.checkNotNullParameter(value, "value");
        Logger.logPaidEvent(this.agent, value);
    }

    public AdMobFullScreenListener(MediationAd agent) {
        super();
        Checks.checkNotNullParameter(agent, "agent");
        this.agent = agent;
    }
}
