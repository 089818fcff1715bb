package com.velvovik.internal.content;

import android.view.View;

import com.velvovik.internal.impl.BannerContainer;
import com.velvovik.internal.mediation.MediationAdRequest;
import com.velvovik.mediation.BannerAd;
import com.velvovik.mediation.MediationAd;

public final class HiddenViewAgent
extends AdEventTracker {
    public final BannerAd agent;

    public HiddenViewAgent(BannerAd bannerAd, MediationAdRequest controller) {
        super(controller, null);
        this.agent = bannerAd;
        bannerAd.trackerRef.setValue(MediationAd.delegatedProperties[0], this);
    }

    public final void hide(BannerContainer container) {
        BannerAd bannerAd = this.agent;
        View view = bannerAd.getView();
        if (view == null || view.getVisibility() != 8) {
            try {
                bannerAd.logVerbose("Hidden agent", true);
                bannerAd.pause();
            }
            catch (Throwable e) {
                bannerAd.logError("Exception on pause: " + e);
            }
            view = bannerAd.getView();
            if (view != null) {
                view.setVisibility(8);
            }
            try {
                container.removeAllViewsInLayout();
            }
            catch (Throwable e) {
                bannerAd.logError("Remove all child: " + e);
            }
        }
    }
}
