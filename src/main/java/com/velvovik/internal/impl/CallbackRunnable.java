/*
 * Main-thread step run after a banner ad is replaced or fails. Action 0, which both constructors
 * set, hides and releases a given ad, then reloads, reports the error, or calls onBannerReady for
 * the view's current ad, depending on the error and the reload flag.
 */
package com.velvovik.internal.impl;

import com.velvovik.internal.content.HiddenViewAgent;
import com.velvovik.sdk.base.AdsExecutor;



import ads.AdError;

public final class CallbackRunnable implements Runnable {

    public int action;
    public final Object target;
    public final Object content;
    public final Object payload;
    public final boolean flag;

    public CallbackRunnable(BannerView bannerView, HiddenViewAgent hiddenViewAgent, AdError adError, boolean reload) {
        this.action = 0;
        this.target = bannerView;
        this.content = hiddenViewAgent;
        this.payload = adError;
        this.flag = reload;
    }

    @Override
    public final void run() {
        // Copied to locals because run reads every field once and the cast depends on the action.
        int action = this.action;
        boolean flag = this.flag;
        Object payload = this.payload;
        Object target = this.target;
        Object content = this.content;
        switch (action) {
            case 0:
                HiddenViewAgent hiddenViewAgent = (HiddenViewAgent) content;
                if (hiddenViewAgent != null) {
                    // The removed ad is hidden from this view, unhooked, and released on a
                    // background thread.
                    hiddenViewAgent.hide((BannerView) target);
                    hiddenViewAgent.listener = null;
                    AdsExecutor.runInBackground(new androidx.activity.TaskDispatcher(hiddenViewAgent, 9));
                }
                AdError adError = (AdError) payload;
                BannerView bannerView = (BannerView) target;
                if (adError != null) {
                    // With an error, flag true reloads through loadNextAd, bypassing loadAd's
                    // loading guard.
                    if (flag) bannerView.loadNextAd();
                    else bannerView.getAdListener();
                } else {
                    // Without an error, the view's current ad at run time is finished as ready.
                    HiddenViewAgent currentAd = bannerView.currentAd;
                    if (currentAd != null) bannerView.onBannerReady(currentAd);
                }
                return;
        }
    }

    /**
     * Bit 2 of mask drops the error: 7 leads to onBannerReady, while 5 keeps the error and ends at
     * getAdListener, since flag is false.
     */
    public CallbackRunnable(BannerView bannerView, AdError adError, int mask) {
        this(bannerView, null, (mask & 2) != 0 ? null : adError, false);
    }
}
