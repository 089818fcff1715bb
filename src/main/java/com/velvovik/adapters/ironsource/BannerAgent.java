/*
 * Adapts an IronSource LevelPlay banner to the mediation BannerAd lifecycle. onLoad creates a
 * layout sized from sizeType, stores it in the static weak reference m3_2.b and starts the load.
 * It refuses to start while that reference still holds a live layout, so all instances share one
 * banner slot. A successful load keeps the AdInfo and registers for impression data, which is
 * forwarded together with that AdInfo. Both onViewShown and dispose go through releaseBanner. The
 * network key and name come from the matched MediationData when one is set, otherwise from the
 * IronSource defaults.
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;
import android.view.View;

import com.velvovik.internal.mediation.MediationNetwork;
import com.velvovik.mediation.BannerAd;
import com.velvovik.mediation.MediationData;
import com.google.android.gms.internal.measurement.m3_2;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class BannerAgent extends BannerAd implements LevelPlayBannerListener, AdInfoAgent, ImpressionDataListener {
    /**
     * AdInfo from the latest successful load. It is cleared at the start of each onLoad and on
     * dispose, so an earlier load's value does not survive a reload. IronSourceBiddingAgent reads
     * it through getAdInfo to price the bid.
     */
    public AdInfo adInfo;
    /**
     * Layout created by onLoad and returned as the view; it is not reassigned when onLoad bails
     * out because the slot is taken.
     */
    public IronSourceBannerLayout layout;
    public MediationData mediationData;

    public BannerAgent(String unitId) {
        super(unitId);
        this.ready = true;
    }

    @Override
    public String getNetworkKey() {
        MediationData mediationData = this.mediationData;
        // Casts any non-null MediationData to MediationNetwork. When no candidate matched,
        // setMediationData(null) leaves this method returning "IronSource".
        String network = mediationData != null ? ((MediationNetwork) mediationData).getNetwork() : null;
        return network == null ? "IronSource" : network;
    }

    @Override
    public String getNetworkName() {
        MediationData mediationData = this.mediationData;
        String fullName = mediationData != null ? ((MediationNetwork) mediationData).getFullName() : null;
        return fullName == null ? super.getNetworkName() : fullName;
    }

    @Override
    public View getView() {
        return this.layout;
    }

    @Override
    public void onLoad() {
        ISBannerSize iSBannerSize;
        this.adInfo = null;
        // m3_2.b is static and therefore shared by every BannerAgent. A WeakReference whose layout
        // has been garbage-collected counts as free, the same as null.
        Reference reference = m3_2.b;
        IronSourceBannerLayout activeBanner;
        if (reference != null) {
            activeBanner = (IronSourceBannerLayout) reference.get();
        } else {
            activeBanner = null;
        }
        // The shared banner slot is still held by another layout.
        if (activeBanner != null) {
            // Fails this load without creating a layout, so the layout already in the slot is left
            // untouched.
            postFailure(0, 5000, "Instance already used");
            return;
        }
        Activity activity = requireActivity();
        // sizeType 1 maps to LARGE, 2 to RECTANGLE, and any other value, 0 included, to the
        // standard BANNER size.
        int i = this.sizeType;
        if (i != 1) {
            if (i != 2) {
                iSBannerSize = ISBannerSize.BANNER;
            } else {
                iSBannerSize = ISBannerSize.RECTANGLE;
            }
        } else {
            iSBannerSize = ISBannerSize.LARGE;
        }
        IronSourceBannerLayout layout = IronSource.createBanner(activity, iSBannerSize);
        layout.setLayoutParams(createLayoutParams());
        layout.setLevelPlayBannerListener(this);
        // The slot is claimed before loadBanner, so an onLoad on another agent from this point on
        // sees it taken.
        m3_2.b = new WeakReference<>(layout);
        IronSource.loadBanner(layout);
        this.layout = layout;
    }

    @Override
    public void onViewShown() {
        // Tears the layout down after the view is shown, then posts a failure with code 1001 and
        // the message "Impression done".
        releaseBanner();
        postFailure(1001, 0, "Impression done");
    }

    public final void releaseBanner() {
        IronSourceBannerLayout bannerLayout = this.layout;
        if (bannerLayout != null) {
            IronSourceBannerLayout sharedLayout = null;
            Reference reference = m3_2.b;
            if (reference != null) {
                // sharedLayout stays null when the slot is empty or its layout has been collected.
                sharedLayout = (IronSourceBannerLayout) reference.get();
            }
            // Resetting the slot, removing the impression listener and destroying the layout all
            // depend on this y4.c_2.c check of the slot's layout against this agent's layout.
            if (y4.c_2.c(sharedLayout, bannerLayout)) {
                m3_2.b = null;
                IronSource.removeImpressionDataListener(this);
                // Skips destroyBanner for a layout the SDK already reports as destroyed.
                if (!bannerLayout.isDestroyed()) {
                    IronSource.destroyBanner(bannerLayout);
                }
            }
        }
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        this.adInfo = adInfo;
        // adId takes the auction id, or null when the SDK passes null AdInfo. In that case adInfo
        // is null as well, and the bidder fails the bid.
        this.adId = adInfo != null ? adInfo.getAuctionId() : null;
        // The impression listener is added only after a successful load, and releaseBanner removes
        // it.
        IronSource.addImpressionDataListener(this);
        notifyReady();
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
        m3_2.b(this, ironSourceError);
    }

    @Override
    public void onAdScreenPresented(AdInfo adInfo) {
    }

    @Override
    public void onAdScreenDismissed(AdInfo adInfo) {
    }

    @Override
    public void onAdLeftApplication(AdInfo adInfo) {
    }

    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {
        m3_2.a(this, impressionData, this.adInfo);
    }

    @Override
    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override
    public void setMediationData(MediationData mediationData) {
        this.mediationData = mediationData;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases the banner after super.dispose, then drops the layout and AdInfo references.
        releaseBanner();
        this.layout = null;
        this.adInfo = null;
    }
}
