/*
 * Loads and shows one IronSource ad, as an interstitial when adType is 0 or a rewarded video for
 * any other value, registering this object as the SDK listener so callbacks reach the base class.
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;

public final class IronSourceAd extends IronSourceAdBase {
    public final int adType;

    public IronSourceAd(@NonNull String placement, int adType) {
        super(placement);
        this.adType = adType;
    }

    @Override
    public final void loadAd() {
        switch (adType) {
            case 0:
                // Dropping the previous AdInfo means getAdInfo returns null until onAdReady stores
                // the new one.
                adInfo = null;
                // The listener is registered before loading so the ready or failure callback for
                // this load reaches this instance.
                IronSource.setLevelPlayInterstitialListener(this);
                IronSource.loadInterstitial();
                return;
            default:
                adInfo = null;
                IronSource.setLevelPlayRewardedVideoManualListener(this);
                IronSource.loadRewardedVideo();
                return;
        }
    }

    @Override
    public final void showAd(Activity activity) {
        switch (adType) {
            case 0:
                if (IronSource.isInterstitialReady()) {
                    // The impression listener is attached only when a show actually starts. The
                    // base class removes it when the show fails or the ad closes.
                    IronSource.addImpressionDataListener(this);
                    IronSource.showInterstitial(activity);
                    return;
                } else {
                    // When nothing is ready, the SDK show call is skipped and not-ready is
                    // reported instead.
                    onAdNotReady();
                    return;
                }
            default:
                if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.addImpressionDataListener(this);
                    IronSource.showRewardedVideo(activity);
                    return;
                } else {
                    onAdNotReady();
                    return;
                }
        }
    }
}
