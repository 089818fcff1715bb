/*
 * Manages one AdMob banner view for the mediation layer. setupAd creates an AdView on the
 * application context if none exists, sets the short-refresh flag when auto refresh is off, then
 * calls requestLoad. loadAd configures the size, unit id and listeners on that view and sends the
 * request. Pause, resume and dispose all act on the same view, and disposeAd clears it so a later
 * setupAd builds a fresh one. Loads are flagged to run on the main thread.
 */
package com.velvovik.adapters.admob;

import android.app.Application;
import android.view.View;

import com.velvovik.internal.services.AdServices;
import com.velvovik.internal.services.AppContextHolder;
import com.velvovik.mediation.MediationBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;
import logging.Logger;
import adtypes.AdSize2;
import util.Checks;
import config.AdsContext;

public final class AdMobBannerAgent extends MediationBannerAd implements OnPaidEventListener {
    public BaseAdView bannerView;
    public final boolean autoRefresh;

    @Override 
    public void loadAd() {
        String str;
        AdSize build;
        BaseAdView loadView = this.bannerView;
        Checks.checkNotNull(loadView);
        // 0 is View.VISIBLE. If the view still is not visible after being set visible, loading
        // stops with an Error instead of requesting an ad.
        loadView.setVisibility(0);
        if (loadView.getVisibility() != 0) {
            throw new Error("Ad blocked by OS");
        } else {
            // 0 is a fully transparent color.
            loadView.setBackgroundColor(0);
            AdSize2 size = this.size;
            int sizeId = size.mode;
            // Size mode 2 picks an anchored adaptive size for the current orientation from the
            // width alone. Mode 3 picks an inline adaptive size from width and height. Any other
            // mode falls back to a fixed size.
            boolean isAdaptive = sizeId == 2;
            int width = size.width;
            if (isAdaptive) {
                build = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(((AppContextHolder) AdServices.contextService).getApplication(), width);
                str = "{\n            AdSize.get\u2026h\n            )\n        }";
            } else if (sizeId == 3) {
                build = AdSize.getInlineAdaptiveBannerAdSize(width, size.height);
                str = "{\n            AdSize.get\u2026h, size.height)\n        }";
            } else {
                // This branch reads the agent's sizeId field, not the size mode: 1 gives
                // LEADERBOARD, 2 gives MEDIUM_RECTANGLE, and any other value gives BANNER. For
                // example, mode 0 with sizeId 2 yields a 300x250 medium rectangle.
                int i = this.sizeId;
                if (i != 1) {
                    if (i != 2) {
                        build = AdSize.BANNER;
                    } else {
                        build = AdSize.MEDIUM_RECTANGLE;
                    }
                } else {
                    build = AdSize.LEADERBOARD;
                }
                str = "when (sizeId) {\n        \u2026> AdSize.BANNER\n        }";
            }
            Checks.checkNotNullExpressionValue(build, str);
            loadView.setAdSize(build);
            loadView.setAdUnitId(this.unitId);
            // A new banner-type AdMobAdListener is attached on every load, so a successful load
            // copies the response id back into this agent.
            loadView.setAdListener(new AdMobAdListener(this));
            loadView.setOnPaidEventListener(this);
            AdRequest.Builder builder = Logger.newRequestBuilder(this);
            // The field is read again here, and the request goes to the view currently stored in
            // bannerView.
            BaseAdView currentView = this.bannerView;
            Checks.checkNotNull(currentView);
            currentView.loadAd(builder.build());
        }
    }

    @Override 
    public void setupAd() {
        // An existing view is reused, so repeated setup calls do not create a second AdView.
        if (this.bannerView == null) {
            Application application = ((AppContextHolder) AdServices.contextService).getApplication();
            this.bannerView = new AdView(application);
        }
        boolean autoRefresh = this.autoRefresh;
        if (!autoRefresh) {
            // a negative interval falls back to 30
            int interval = AdsContext.shared.refreshInterval;
            // The flag is true only for intervals below 30. For example, 15 gives true, while 45
            // gives false, and so does -1, which counts as 30.
            this.shortRefreshInterval = (interval < 0 ? 30 : interval) < 30;
        }
        requestLoad();
    }

    @Override 
    public void onPause() {
        BaseAdView baseAdView = this.bannerView;
        if (baseAdView != null) {
            baseAdView.pause();
        }
    }

    @Override 
    public void onResume() {
        BaseAdView baseAdView = this.bannerView;
        if (baseAdView != null) {
            baseAdView.resume();
        }
    }

    @Override 
    public void disposeAd() {
        super.disposeAd();
        // releaseView gets the current view, then the reference is dropped, so getView returns
        // null until setupAd runs again.
        releaseView(this.bannerView);
        this.bannerView = null;
    }

    @Override 
    public void destroyAdView(Object view) {
        super.destroyAdView(view);
        // Only AdView instances get destroy(); other objects are left to the base class alone.
        if (view instanceof AdView) {
            ((AdView) view).destroy();
        }
    }

    @Override 
    public View getView() {
        return this.bannerView;
    }

    @Override 
    public void onPaidEvent(AdValue value) {
        Checks.checkNotNullParameter(value, "value");
        Logger.logPaidEvent(this, value);
    }

    public AdMobBannerAgent(String unitId, boolean autoRefresh) {
        super(unitId, autoRefresh);
        this.autoRefresh = autoRefresh;
        this.loadOnMainThread = true;
    }
}
