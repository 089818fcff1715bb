package com.velvovik.internal.content;

import android.os.Bundle;

import androidx.activity.e_2;

import ads.AdCallback;
import ads.ImpressionCallback;

import com.velvovik.internal.impl.MediationManager;
import com.velvovik.internal.mediation.MediationAdRequest;
import com.velvovik.internal.services.AdServices;
import com.velvovik.internal.services.AdsConfig;
import com.velvovik.mediation.BannerAd;
import com.velvovik.mediation.MediationAd;

import logging.Logger;

public abstract class AdEventTracker {
    public final MediationAdRequest controller;
    public AdCallback listener;
    public int state;

    public AdEventTracker(MediationAdRequest controller, AdCallback listener) {
        this.controller = controller;
        this.listener = listener;
    }

    public final void recordImpression(MediationAd agent, double revenue, int priceAccuracy) {
        int state = this.state;
        if ((state & 2) == 2) {
            return;
        }
        this.state = state | 2;
        ImpressionData impression = new ImpressionData(agent, revenue, priceAccuracy);
        String price = AdServices.formatForPrice.format(impression.revenue);
        agent.log("Impression: ".concat(price));
        agent.onImpression();
        impression.recordImpression();
        AdCallback callback = this.listener;
        if (callback instanceof ImpressionCallback) {
            new e_2(callback).a(6, impression);
        }
    }

    public final void recordImpressionIfNeeded(MediationAd agent) {
        if ((this.state & 2) != 2) {
            this.recordImpression(agent, agent.cpm / 1000.0, agent.priceAccuracy);
        }
    }

    public final void recordShown(MediationAd agent) {
        int state = this.state;
        if ((state & 1) == 1) {
            return;
        }
        this.state = state | 1;
        ImpressionData impression = new ImpressionData(agent, agent.cpm / 1000.0, agent.priceAccuracy);
        String creativeId = impression.creativeId;
        agent.log(creativeId != null ? "Shown creative: ".concat(creativeId) : "Shown");
        e_2 dispatcher = new e_2(this.listener);
        int event;
        if (!agent.delayedImpression) {
            int current = this.state;
            if ((current & 2) != 2) {
                this.state = current | 2;
                String price = AdServices.formatForPrice.format(impression.revenue);
                agent.log("Impression: ".concat(price));
                agent.onImpression();
                impression.recordImpression();
                event = 7;
            } else {
                event = 5;
            }
        } else {
            event = 5;
        }
        dispatcher.a(event, impression);
    }

    public final void sendAnalytics(MediationAd agent, String action) {
        if (y4.c_2.c(AdServices.integrationMode, Boolean.TRUE)) {
            return;
        }
        if (agent.getNetwork().length() == 0) {
            return;
        }
        MediationManager manager = this.controller.manager;
        if (manager == null) {
            return;
        }
        String waterfall = manager.config.waterfallId;
        AdsConfig analytics = AdServices.analytics;
        int eventFlag;
        if (y4.c_2.c(agent.getNetwork(), "LastPage")) {
            eventFlag = 4;
        } else if (agent instanceof BannerAd) {
            eventFlag = 2;
        } else {
            eventFlag = 1;
        }
        if ((analytics.eventMask & eventFlag) == eventFlag) {
            Bundle bundle = new Bundle();
            bundle.putString("ad", agent.getAdFormat().name());
            bundle.putString("action", action);
            bundle.putString("adapter", agent.getAdapterName());
            if (y4.c_2.c(action, "TryShow")) {
                try {
                    if (agent.priceAccuracy == 2) {
                        bundle.putLong("price", 0L);
                    } else {
                        double price = agent.cpm * 1000.0;
                        if (Double.isNaN(price)) {
                            throw new IllegalArgumentException("Cannot round NaN value.");
                        }
                        bundle.putLong("price", Math.round(price));
                    }
                }
                catch (Throwable throwable) {
                    Logger.logError(throwable, "Analytics cpm failed: ", throwable);
                }
            }
            if (waterfall != null && waterfall.length() != 0) {
                bundle.putString("waterfall", waterfall);
            }
            analytics.logEvent(bundle, "PSV_AdEvent");
        }
    }

    public void onAdClosed(MediationAd agent) {
    }

    public void onShowFailed(MediationAd agent, String error) {
        this.state = 3;
    }
}
