package com.velvovik.internal.impl;

import com.velvovik.internal.content.HiddenViewAgent;
import com.velvovik.sdk.base.AdsExecutor;

import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzq;

import n3.c3_2;
import n3.d1_2;
import n3.v1_2;
import n3.x0_2;

import ads.AdError2;

/**
 * Runnable with two actions. Action 0 finishes a banner ad swap or error on the main thread.
 * Action 1 writes a measurement user property.
 */
public final class CallbackRunnable implements Runnable {

    public int action;
    public final Object target;
    public final Object content;
    public final Object payload;
    public final boolean flag;

    public CallbackRunnable(BannerView bannerView, HiddenViewAgent hiddenViewAgent, AdError2 adError, boolean reload) {
        this.action = 0;
        this.target = bannerView;
        this.content = hiddenViewAgent;
        this.payload = adError;
        this.flag = reload;
    }

    @Override
    public final void run() {
        zzlj userProperty = null;
        int action = this.action;
        boolean flag = this.flag;
        Object payload = this.payload;
        Object target = this.target;
        Object content = this.content;
        switch (action) {
            case 0:
                HiddenViewAgent hiddenViewAgent = (HiddenViewAgent) content;
                if (hiddenViewAgent != null) {
                    hiddenViewAgent.hide((BannerView) target);
                    // The old wrapper is hidden and unlinked before its release is handed to the
                    // background.
                    hiddenViewAgent.listener = null;
                    AdsExecutor.runInBackground(new androidx.activity.b_2(hiddenViewAgent, 9));
                }
                AdError2 adError = (AdError2) payload;
                BannerView bannerView = (BannerView) target;
                if (adError != null) {
                    // On error with reload requested the next ad loads. Otherwise only the
                    // listener is fetched.
                    if (flag) bannerView.loadNextAd();
                    else bannerView.getAdListener();
                } else {
                    HiddenViewAgent currentAd = bannerView.currentAd;
                    // Without an error the current ad, if still present, is delivered as ready.
                    if (currentAd != null) bannerView.onBannerReady(currentAd);
                }
                return;
            default:
                c3_2 task = (c3_2) target;
                x0_2 service = task.f;
                if (service == null) {
                    d1_2 logger = ((v1_2) task.c).k;
                    v1_2.k(logger);
                    // No service is bound, so the user property is dropped and only logged.
                    logger.h.b("Discarding data. Failed to set user property");
                } else {
                    zzq metadata = (zzq) content;
                    b5.f_2.r(metadata);
                    // When flag is set, a null property is passed.
                    if (!flag) userProperty = (zzlj) payload;
                    task.m(service, userProperty, metadata);
                    task.t();
                }
                return;
        }
    }

    public CallbackRunnable(BannerView bannerView, AdError2 adError, int mask) {
        // Mask bit 2 drops the error, so the run is treated as ready instead of failed. For
        // example, mask 7 goes the ready path and mask 5 keeps the error.
        this(bannerView, null, (mask & 2) != 0 ? null : adError, false);
    }

    public CallbackRunnable(c3_2 task, zzq metadata, boolean flag, zzlj userProperty) {
        this.action = 1;
        this.target = task;
        this.content = metadata;
        this.flag = flag;
        this.payload = userProperty;
    }
}
