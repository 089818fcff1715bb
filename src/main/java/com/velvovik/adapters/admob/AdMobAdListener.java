/*
 * Relays Google Mobile Ads callbacks for banners and native ads to the owning mediation agent. For
 * every agent, clicks, load failures and paid events are forwarded. Before a load is reported, the
 * banner-type listener copies the response id from the banner view into the agent; other agent
 * types fall through to the base AdListener handling. Native ads that arrive here are wrapped in a
 * NativeAdLoadTask and posted to the shared TaskExecutor, not handled inside the callback.
 */
package com.velvovik.adapters.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.velvovik.mediation.MediationAd;
import com.velvovik.sdk.base.TaskExecutor;
import logging.Logger;
import tasks.NativeAdLoadTask;
import util.Checks;

public final class AdMobAdListener extends AdListener implements NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {
    // 0: listener of a banner agent, 1: listener of any other agent
    public final int listenerType;
    public final MediationAd agent;

    @Override 
    public void onAdClicked() {
        this.agent.notifyClicked();
    }

    @Override 
    public void onAdFailedToLoad(LoadAdError error) {
        Checks.checkNotNullParameter(error, "error");
        Logger.logLoadError(this.agent, error);
    }

    @Override 
    public void onAdLoaded() {
        // Type 0 is set only by the banner constructor, which takes an AdMobBannerAgent, so the
        // cast below holds. The response id stays null when there is no banner view or it has no
        // response info.
        switch (this.listenerType) {
            case 0:
                {
                    AdMobBannerAgent banner = (AdMobBannerAgent) this.agent;
                    BaseAdView bannerView = banner.bannerView;
                    ResponseInfo responseInfo;
                    String responseId;
                    if (bannerView != null && (responseInfo = bannerView.getResponseInfo()) != null) {
                        responseId = responseInfo.getResponseId();
                    } else {
                        responseId = null;
                    }
                    // The id is stored before notifyLoaded, so it is already on the agent when the
                    // load is reported.
                    banner.responseId = responseId;
                    banner.notifyLoaded();
                    return;
                }
            default:
                super.onAdLoaded();
                return;
        }
    }

    @Override 
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Checks.checkNotNullParameter(nativeAd, "nativeAd");
        // The native ad is not bound here: this listener is handed to the task, which is posted to
        // the executor.
        NativeAdLoadTask task = new NativeAdLoadTask(8, nativeAd, this);
        TaskExecutor.instance.post(10, task);
    }

    /**
     * Banner constructor: type 0 makes onAdLoaded take the response-id path instead of the base
     * handling.
     */
    public AdMobAdListener(AdMobBannerAgent banner) {
        super();
        this.listenerType = 0;
        this.agent = banner;
    }

    public AdMobAdListener(MediationAd agent) {
        super();
        this.listenerType = 1;
        Checks.checkNotNullParameter(agent, "agent");
        this.agent = agent;
    }

    @Override 
    public void onPaidEvent(AdValue value) {
        Checks.checkNotNullParameter(value, "value");
        Logger.logPaidEvent(this.agent, value);
    }
}
