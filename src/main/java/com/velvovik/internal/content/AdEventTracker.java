/*
 * Tracks the shown and impression events of one ad display as bit flags, so each is recorded and
 * reported to the listener at most once, and logs ad events to the analytics config. Bit 1 marks
 * shown and bit 2 marks impression, while subclasses read bit 4 as completion. onShowFailed sets
 * bits 1 and 2, so later shown or impression calls do nothing. Subclasses override onAdClosed and
 * onShowFailed and call the record methods.
 */
package com.velvovik.internal.content;

import android.os.Bundle;

import ads.AdCallback;
import ads.ImpressionCallback;

import com.velvovik.internal.impl.AdsInitializer;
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
        // The bit is set before any callback, so a re-entrant call from onImpression or the
        // listener returns early.
        this.state = state | 2;
        ImpressionData2 impression = new ImpressionData2(agent, revenue, priceAccuracy);
        String price = AdServices.formatForPrice.format(impression.revenue);
        agent.logMessage("Impression: ".concat(price));
        agent.onImpression();
        impression.recordImpression();
        AdCallback callback = this.listener;
        if (callback instanceof ImpressionCallback) {
            // Only listeners that implement ImpressionCallback get event 6 here.
            new CallbackDispatcher(callback).dispatch(6, impression);
        }
    }

    public final void recordImpressionIfNeeded(MediationAd agent) {
        if ((this.state & 2) != 2) {
            // lastRevenue is divided by 1000 before recording, so 2.5 becomes 0.0025.
            this.recordImpression(agent, agent.lastRevenue / 1000.0, agent.priceAccuracy);
        }
    }

    public final void recordShown(MediationAd agent) {
        int state = this.state;
        if ((state & 1) == 1) {
            return;
        }
        this.state = state | 1;
        ImpressionData2 impression = new ImpressionData2(agent, agent.lastRevenue / 1000.0, agent.priceAccuracy);
        agent.logMessage("Shown");
        CallbackDispatcher dispatcher = new CallbackDispatcher(this.listener);
        int event;
        // Without a delayed impression, the impression is recorded here too and a single event 7
        // replaces event 5; event 6 is not sent on this path. If the impression was already
        // recorded or is delayed, only event 5 goes out.
        if (!agent.delayedImpression) {
            int current = this.state;
            if ((current & 2) != 2) {
                this.state = current | 2;
                String price = AdServices.formatForPrice.format(impression.revenue);
                agent.logMessage("Impression: ".concat(price));
                agent.onImpression();
                impression.recordImpression();
                event = 7;
            } else {
                event = 5;
            }
        } else {
            event = 5;
        }
        dispatcher.dispatch(event, impression);
    }

    public final void sendAnalytics(MediationAd agent, String action) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(AdServices.integrationMode, Boolean.TRUE)) {
            return;
        }
        // Ads with an empty network key are never reported.
        if (agent.getNetworkKey().length() == 0) {
            return;
        }
        AdsInitializer manager = this.controller.manager;
        if (manager == null) {
            return;
        }
        String waterfall = manager.settings.waterfallId;
        AdsConfig analytics = AdServices.config;
        int eventFlag;
        // Picks the eventMask bit that must be set for this ad to be logged: 4 for the LastPage
        // key, 2 for banners, 1 for everything else.
        if (kotlin.jvm.internal.Intrinsics.areEqual(agent.getNetworkKey(), "LastPage")) {
            eventFlag = 4;
        } else if (agent instanceof BannerAd) {
            eventFlag = 2;
        } else {
            eventFlag = 1;
        }
        if ((analytics.eventMask & eventFlag) == eventFlag) {
            Bundle bundle = new Bundle();
            bundle.putString("ad", agent.getBidType().name());
            bundle.putString("action", action);
            bundle.putString("adapter", agent.getNetworkName());
            if (kotlin.jvm.internal.Intrinsics.areEqual(action, "TryShow")) {
                try {
                    if (agent.priceAccuracy == 2) {
                        bundle.putLong("price", 0L);
                    } else {
                        // Scaled the other way from recordImpression: lastRevenue 0.0025 gives
                        // 2.5, which Math.round turns into 3.
                        double price = agent.lastRevenue * 1000.0;
                        if (Double.isNaN(price)) {
                            throw new IllegalArgumentException("Cannot round NaN value.");
                        }
                        bundle.putLong("price", Math.round(price));
                    }
                }
                catch (Throwable throwable) {
                    // A failure here only drops the price; the event is still logged.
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
        // Marks both shown and impression as done, so a failed show is never later reported as
        // shown.
        this.state = 3;
    }
}
