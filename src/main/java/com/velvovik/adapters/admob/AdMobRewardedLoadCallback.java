/*
 * Receives the result of RewardedAd.load for an AdMobFullScreenAgent. On success, it stores the ad
 * and its response id on the agent and then reports the load. On failure, it only logs the error
 * through Logger.
 */
package com.velvovik.adapters.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import logging.Logger;
import util.Checks;

public final class AdMobRewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdMobFullScreenAgent owner;

    @Override 
    public void onAdFailedToLoad(LoadAdError error) {
        Checks.checkNotNullParameter(error, "error");
        Logger.logLoadError(this.owner, error);
    }

    @Override 
    public void onAdLoaded(RewardedAd ad) {
        Checks.checkNotNullParameter(ad, "ad");
        AdMobFullScreenAgent agent = this.owner;
        // The ad is stored before notifyLoaded, so isAdReady and showAd see it once the load is
        // reported.
        agent.ad = ad;
        agent.responseId = ad.getResponseInfo().getResponseId();
        agent.notifyLoaded();
    }

    public AdMobRewardedLoadCallback(AdMobFullScreenAgent owner) {
        super();
        this.owner = owner;
    }
}
