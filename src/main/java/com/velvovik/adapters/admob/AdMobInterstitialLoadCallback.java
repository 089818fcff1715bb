/*
 * Receives the result of InterstitialAd.load for an AdMobFullScreenAgent. On success, it stores
 * the ad and its response id on the agent and then reports the load. On failure, it only logs the
 * error through Logger.
 */
package com.velvovik.adapters.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import logging.Logger;
import util.Checks;

public final class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobFullScreenAgent owner;

    @Override 
    public void onAdFailedToLoad(LoadAdError error) {
        Checks.checkNotNullParameter(error, "error");
        Logger.logLoadError(this.owner, error);
    }

    @Override 
    public void onAdLoaded(InterstitialAd ad) {
        Checks.checkNotNullParameter(ad, "ad");
        AdMobFullScreenAgent agent = this.owner;
        // The ad and responseId are set before notifyLoaded, so isAdReady and showAd find the ad
        // once the load is reported.
        agent.ad = ad;
        agent.responseId = ad.getResponseInfo().getResponseId();
        agent.notifyLoaded();
    }

    public AdMobInterstitialLoadCallback(AdMobFullScreenAgent owner) {
        super();
        this.owner = owner;
    }
}
