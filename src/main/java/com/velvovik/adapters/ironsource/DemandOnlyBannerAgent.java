/*
 * Wraps an IronSource demand-only banner, loaded by placementId, as a BannerAd. onLoad creates a
 * layout sized from sizeType, attaches this agent as its listener and requests the banner. The
 * loaded flag, set by the load callback, gates destroyISDemandOnlyBanner, so the banner is
 * destroyed at most once whether the view is shown first or the agent is disposed first. Once the
 * view is shown, the agent posts failure 1001 "Impression done".
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;
import android.view.View;

import com.velvovik.mediation.BannerAd;
import com.google.android.gms.internal.measurement.m3_2;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class DemandOnlyBannerAgent extends BannerAd implements ISDemandOnlyBannerListener {
    /**
     * True from the load callback until the first destroy; it is cleared before destroy is called.
     */
    public boolean loaded;
    public ISDemandOnlyBannerLayout layout;

    public DemandOnlyBannerAgent(String str) {
        super(str);
    }

    @Override
    public View getView() {
        return this.layout;
    }

    @Override
    public void onLoad() {
        ISBannerSize iSBannerSize;
        Activity activity = requireActivity();
        // Uses the same mapping as BannerAgent: 1 gives LARGE, 2 gives RECTANGLE, and anything
        // else gives BANNER.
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
        ISDemandOnlyBannerLayout layout = IronSource.createBannerForDemandOnly(activity, iSBannerSize);
        layout.setLayoutParams(createLayoutParams());
        layout.setBannerDemandOnlyListener(this);
        // Loads using the layout's own activity and this agent's placementId, the same key later
        // passed to destroyISDemandOnlyBanner.
        IronSource.loadISDemandOnlyBanner(layout.getActivity(), layout, this.placementId);
        this.layout = layout;
    }

    @Override
    public void onBannerAdShown(String instanceId) {
    }

    @Override
    public void onBannerAdLeftApplication(String instanceId) {
    }

    @Override
    public void onBannerAdLoadFailed(String instanceId, IronSourceError error) {
        m3_2.b(this, error);
    }

    @Override
    public void onBannerAdLoaded(String instanceId) {
        this.loaded = true;
        notifyReady();
    }

    @Override
    public void onViewShown() {
        if (this.loaded) {
            this.loaded = false;
            IronSource.destroyISDemandOnlyBanner(this.placementId);
        }
        // Posted even when nothing was loaded, so this failure does not depend on the flag.
        postFailure(1001, 0, "Impression done");
    }

    @Override
    public void dispose() {
        super.dispose();
        if (this.loaded) {
            this.loaded = false;
            IronSource.destroyISDemandOnlyBanner(this.placementId);
        }
        // Only the layout reference is dropped here; destroying the banner depends on the flag
        // above.
        this.layout = null;
    }
}
