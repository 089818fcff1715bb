/*
 * Hides a banner unit held in a BannerView, registering itself at construction as the unit's
 * listener, with no callback of its own. hide notifies the unit, sets its view to GONE and clears
 * the container. Each failure is reported to the unit instead of being thrown.
 */
package com.velvovik.internal.content;

import android.view.View;

import com.velvovik.internal.impl.BannerView;
import com.velvovik.internal.mediation.MediationAdRequest;
import com.velvovik.mediation.BannerAd;
import com.velvovik.mediation.MediationAd;

public final class HiddenViewAgent
extends AdEventTracker {
    public final BannerAd agent;

    public HiddenViewAgent(BannerAd bannerAd, MediationAdRequest controller) {
        super(controller, null);
        this.agent = bannerAd;
        bannerAd.contentHolder.setValue(MediationAd.listenerProperties[0], this);
    }

    public final void hide(BannerView container) {
        BannerAd bannerAd = this.agent;
        View view = bannerAd.getView();
        // A view that is already GONE is treated as hidden and nothing is done; a missing view
        // still gets the callback.
        if (view == null || view.getVisibility() != View.GONE) {
            try {
                bannerAd.logEvent("Hidden agent", true);
                bannerAd.onViewHidden();
            }
            catch (Throwable e) {
                bannerAd.reportError("Exception on pause: " + e);
            }
            // Read again after onViewHidden, which may replace or drop the view.
            view = bannerAd.getView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            try {
                container.removeAllViewsInLayout();
            }
            catch (Throwable e) {
                bannerAd.reportError("Remove all child: " + e);
            }
        }
    }
}
