/*
 * Turns IronSource LevelPlay interstitial, rewarded-video and impression callbacks into
 * MediationAd lifecycle calls. The latest AdInfo is kept in adInfo. It is set when the ad becomes
 * ready and again when it opens, passed along with impressions, and cleared by clear(). Names come
 * from the attached MediationData when present and non-null, with fallbacks otherwise.
 */
package com.velvovik.adapters.ironsource;

import androidx.annotation.NonNull;

import com.velvovik.internal.mediation.MediationNetwork;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.MediationData;
import com.google.android.gms.internal.measurement.m3_2;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public abstract class IronSourceAdBase extends MediationAd implements LevelPlayRewardedVideoManualListener, LevelPlayInterstitialListener,
        IronSourceAdListener, ImpressionDataListener {

    public MediationData mediationAd;
    public AdInfo adInfo;

    public IronSourceAdBase(@NonNull String sourceId) {
        super(sourceId);
        manualLoad = true;
    }

    @NonNull
    @Override
    public final String getFullName() {
        MediationData mediationAd = this.mediationAd;
        if (mediationAd != null) {
            // The cast requires any MediationData given to setMediationData to be a
            // MediationNetwork. Any other type throws ClassCastException.
            String result = ((MediationNetwork) mediationAd).getFullName();
            if (result != null) {
                return result;
            }
        }
        return super.getFullName();
    }

    @NonNull
    @Override
    public final String getNetwork() {
        String result;
        MediationData mediationAd = this.mediationAd;
        if (mediationAd != null) {
            result = ((MediationNetwork) mediationAd).getNetwork();
            if (result != null) {
                return result;
            }
        }
        // This label is used when no mediation data is attached or it reports no network.
        return "IronSource";
    }

    @Override
    public final void onAdReady(AdInfo adInfo) {
        this.adInfo = adInfo;
        // The auction id is copied before onAdLoaded runs, so it is already set during the load
        // notification. It is null when the SDK passes no AdInfo.
        auctionId = adInfo != null ? adInfo.getAuctionId() : null;
        onAdLoaded();
    }

    @Override
    public final void onAdLoadFailed(IronSourceError error) {
        m3_2.b(this, error);
    }

    @Override
    public final void onAdOpened(AdInfo adInfo) {
        this.adInfo = adInfo;
        onAdShown();
    }

    /**
     * Nothing happens here because the shown state is reported from onAdOpened.
     */
    @Override
    public final void onAdShowSucceeded(AdInfo adInfo) {

    }

    @Override
    public final void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        // Detaching first stops this ad from receiving impression data after its show has ended.
        IronSource.removeImpressionDataListener(this);
        String error = ironSourceError != null ? ironSourceError.getErrorMessage() : null;
        // A null error or message becomes "Empty error", so onShowError always gets a non-null
        // text.
        onShowError(error != null ? error : "Empty error");
    }

    @Override
    public final void onAdClosed(AdInfo adInfo) {
        IronSource.removeImpressionDataListener(this);
        onAdHidden();
    }

    @Override
    public final void onImpressionSuccess(@NonNull ImpressionData data) {
        // This passes the AdInfo stored by onAdReady or onAdOpened, which is null after clear().
        m3_2.a(this, data, adInfo);
    }

    @Override
    public final void clear() {
        super.clear();
        // This runs after the superclass reset, so getAdInfo returns null until the next
        // onAdReady.
        adInfo = null;
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final void setMediationData(MediationData mediationAd) {
        this.mediationAd = mediationAd;
    }
}
