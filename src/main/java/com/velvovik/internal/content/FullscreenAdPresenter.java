package com.velvovik.internal.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.e_2;

import ads.AdCallback;
import ads.AdFormat;
import ads.LastPageContent;

import com.velvovik.internal.HandlerScheduler;
import com.velvovik.internal.bidding.BiddingController;
import com.velvovik.internal.impl.MediationManager;
import com.velvovik.internal.integration.IntegrationAgent;
import com.velvovik.internal.lastpagead.LastPageAgent;
import com.velvovik.internal.mediation.AdUnitManager;
import com.velvovik.internal.mediation.MediationAdRequest;
import com.velvovik.internal.mediation.Waterfall;
import com.velvovik.internal.services.ActivityTracker;
import com.velvovik.internal.services.AdServices;
import com.velvovik.internal.services.AdsConfig;
import com.velvovik.internal.services.SessionTracker;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.MediationUnit;
import com.velvovik.sdk.base.CancellableTask;
import com.velvovik.sdk.base.TaskScheduler;

import java.util.concurrent.atomic.AtomicLong;

import nodes.EventNode;

import queue.EventQueue;

import settings.AdSettings;

import tasks.NativeAdLoadTask;

import util.TypeChecks;

import z8.i_2;

public final class FullscreenAdPresenter
extends AdEventTracker {
    public static FullscreenAdPresenter current;
    public static final AtomicLong lastShownMillis = new AtomicLong(0L);
    public static CancellableTask pendingAd;
    public MediationAd agent;
    public int attempt;
    public final EventQueue eventQueue;
    public long shownTimestamp;

    public FullscreenAdPresenter(MediationAdRequest controller, AdCallback listener) {
        super(controller, listener);
        this.eventQueue = new EventQueue(25);
    }

    public final void clearState() {
        current = null;
        this.agent = null;
        CancellableTask cancellableTask = pendingAd;
        if (cancellableTask != null) {
            cancellableTask.cancel();
        }
        pendingAd = null;
        EventQueue queue = this.eventQueue;
        EventNode node = (EventNode) queue.head;
        queue.head = null;
        EventNode nextNode;
        for (; node != null; node = nextNode) {
            nextNode = (EventNode) node.next;
            try {
                ((Runnable) node.value).run();
            }
            catch (Throwable throwable) {
                Log.e("AdsMediationCore", "From event", throwable);
            }
        }
        int loadingMode = AdSettings.INSTANCE.loadingMode;
        if ((loadingMode < 0 ? 2 : loadingMode) == 5) {
            MediationAdRequest controller = this.controller;
            controller.state = 3;
            MediationManager manager = controller.manager;
            if (manager != null) {
                EventQueue events = manager.events;
                if (events != null) {
                    EventNode event = (EventNode) events.head;
                    while (event != null) {
                        EventNode nextEvent = (EventNode) event.next;
                        try {
                            TypeChecks.checkCast(event.value);
                            throw null;
                        }
                        catch (Throwable throwable) {
                            Log.e("AdsMediationCore", "From event", throwable);
                            event = nextEvent;
                        }
                    }
                }
            }
        }
    }

    public final void reportFailure(int code, String reason) {
        String message = y4.c_2.u0(code);
        MediationAdRequest controller = this.controller;
        if (code != 0) {
            String tag = controller.getTypeName();
            if (AdServices.debugMode) {
                Log.println(3, "AdsMediation", tag + " " + "Show Failed: ".concat(message));
            }
        }
        new e_2(this.listener).a(3, message);
        if (reason != null) {
            AdsConfig analytics = AdServices.analytics;
            String ad = controller.type.name();
            if ((analytics.eventMask & 0x10) == 16) {
                Bundle bundle = new Bundle();
                bundle.putString("ad", ad);
                bundle.putString("action", "ShowSkipped");
                bundle.putString("msg", reason);
                analytics.logEvent(bundle, "CAS_Fail");
            }
        }
    }

    public final void release(MediationAd agent) {
        if (agent != null) {
            agent.trackerRef.setValue(MediationAd.delegatedProperties[0], null);
            agent.onDetached();
            AdUnitManager unitManager = agent.getManager();
            if (unitManager != null) {
                unitManager.onUnitClosed(agent);
            }
        }
        int loadingMode = AdSettings.INSTANCE.loadingMode;
        if ((loadingMode < 0 ? 2 : loadingMode) != 5) {
            MediationAdRequest controller = this.controller;
            if (controller.state != 4) {
                controller.state = 0;
            }
            controller.startRequest();
        }
    }

    public final void show(Activity activity) {
        MediationAdRequest controller = this.controller;
        if (activity != null) {
            controller.weakContext.setValue(MediationAdRequest.delegatedProperties[0], activity);
        } else {
            Context context = controller.getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = null;
            }
            if (activity == null) {
                activity = ((ActivityTracker) AdServices.activityProvider).getActivity();
                if (activity == null) {
                    Log.e("AdsMediation", controller.getTypeName() + " Activity to present ads are lost.");
                    this.reportFailure(0, "NoContext");
                    return;
                }
            }
        }
        MediationManager manager = controller.manager;
        if (manager != null && manager.initialized) {
            AdFormat format = controller.type;
            if (manager.isEnabled(format)) {
                long now = this.shownTimestamp = System.currentTimeMillis();
                FullscreenAdPresenter visible = current;
                if (visible != null) {
                    if (visible.shownTimestamp + 10000L >= now) {
                        StringBuilder builder = new StringBuilder("Displayed:");
                        MediationUnit visibleAgent = visible.agent;
                        this.reportFailure(2002, builder.append(visibleAgent != null ? visibleAgent.getNetwork() : null).toString());
                        return;
                    }
                    Log.e("AdsMediation", "Visible ads skipped after timeout: " + (this.shownTimestamp - visible.shownTimestamp));
                    visible.reportFailure(0, null);
                }
                if (AdServices.isAppPaused()) {
                    this.reportFailure(2003, "AppPaused");
                    return;
                }
                MediationAd readyAgent = controller.takeReadyUnit(false);
                if (readyAgent != null) {
                    this.showAgent(readyAgent, activity);
                    return;
                }
                if (y4.c_2.c(AdServices.integrationMode, Boolean.TRUE)) {
                    this.showAgent(new IntegrationAgent(activity, controller, manager), activity);
                    return;
                }
                if (format == AdFormat.Rewarded && !y4.c_2.c(AdSettings.INSTANCE.interstitialFallback, Boolean.FALSE) && manager.isEnabled(AdFormat.Interstitial)) {
                    String tag = controller.getTypeName();
                    if (AdServices.debugMode) {
                        Log.println(3, "AdsMediation", tag + " Ad not ready. But impression redirected to Interstitial Ad");
                    }
                    FullscreenAdPresenter redirect = new FullscreenAdPresenter(manager.interstitialController, this.listener);
                    redirect.attempt = this.attempt;
                    redirect.show(activity);
                    return;
                }
                LastPageContent lastPageContent = manager.lastPageContent;
                Waterfall waterfall = controller.waterfall;
                if (lastPageContent != null) {
                    this.showAgent(new LastPageAgent(lastPageContent, waterfall), activity);
                    return;
                }
                this.clearState();
                MediationUnit[] units = waterfall.units;
                BiddingController bidding = controller.bidding;
                if (units.length != 0 || bidding.units.length != 0) {
                    if (waterfall.nextIndex >= units.length && bidding.pendingRequest == null && !bidding.loadJob.isActive()) {
                        if (!AdServices.network.isConnected()) {
                            this.reportFailure(2, "NoNet");
                        } else {
                            this.reportFailure(1001, "NoFill");
                        }
                    } else {
                        this.reportFailure(1001, "Loading");
                    }
                } else {
                    this.reportFailure(6, "NoConfig");
                }
                this.release(null);
                return;
            }
        }
        this.reportFailure(1002, null);
    }

    public final void showAgent(MediationAd agent, Activity activity) {
        current = this;
        this.agent = agent;
        this.sendAnalytics(agent, "TryShow");
        agent.logVerbose("Try show", true);
        agent.showState = 0;
        agent.trackerRef.setValue(MediationAd.delegatedProperties[0], this);
        HandlerScheduler mainScheduler = TaskScheduler.main;
        int delay = this.attempt;
        NativeAdLoadTask task = new NativeAdLoadTask(11, agent, activity);
        TaskScheduler.worker.post(delay, task);
    }

    @Override
    public final void onAdClosed(MediationAd agent) {
        if (!y4.c_2.c(this, current)) {
            return;
        }
        SessionTracker sessionTracker = AdServices.sessionTracker;
        if (sessionTracker != null) {
            sessionTracker.resumeGuardUntil = System.currentTimeMillis() + 10000L;
        }
        MediationAdRequest controller = this.controller;
        AdFormat interstitial = AdFormat.Interstitial;
        if (controller.type == interstitial) {
            lastShownMillis.set(System.currentTimeMillis());
        }
        this.clearState();
        this.recordImpressionIfNeeded(agent);
        boolean completed = (this.state & 4) == 4;
        i_2 unit = i_2.a;
        if (completed || controller.type == interstitial) {
            agent.log("Completed");
            new e_2(this.listener).a(1, unit);
        }
        agent.log("Closed");
        this.sendAnalytics(agent, "Closed");
        new e_2(this.listener).a(2, unit);
        this.release(agent);
    }

    @Override
    public final void onShowFailed(MediationAd agent, String error) {
        super.onShowFailed(agent, error);
        if (!y4.c_2.c(this, current)) {
            return;
        }
        agent.logError("Show failed: ".concat(error));
        agent.notifyFailed(-1, error);
        boolean lastPage = agent instanceof LastPageAgent;
        MediationAdRequest controller = this.controller;
        if (lastPage) {
            MediationManager manager = controller.manager;
            if (manager != null) {
                manager.setLastPageAd(null);
            }
        }
        this.clearState();
        if (error.length() > 0) {
            this.sendAnalytics(agent, "Fail:".concat(error));
        }
        this.release(agent);
        FullscreenAdPresenter retry = new FullscreenAdPresenter(controller, this.listener);
        retry.attempt = this.attempt;
        retry.show(null);
    }
}
